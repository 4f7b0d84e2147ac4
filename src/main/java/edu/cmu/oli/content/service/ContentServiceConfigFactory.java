package edu.cmu.oli.content.service;

import java.io.File;
import java.io.IOException;

/**
 * Initializes ContentServiceConfig objects.
 */
public final class ContentServiceConfigFactory {
	
	/**
	 * The default factory.
	 */
	private static final ContentServiceConfigFactory instance =
			new ContentServiceConfigFactory();
	
	/**
	 * Created lazily on the first getContentServiceConfig call; the reconfigure methods throw
	 * NullPointerException if they run before that.
	 */
	private ContentServiceConfig config;
	
	/**
	 * Returns the default ContentServiceConfigFactory.
	 *
	 * @return	The default factory.
	 */
	public static ContentServiceConfigFactory getDefaultFactory() {
		return instance;
	}
	
	/**
	 * Returns a reference to this Content Service configuration.
	 *
	 * @return	The Content Service configuration.
	 *
	 * @throws	IOException
	 * If an I/O error occurs.
	 *
	 * @throws	ContentServiceException
	 * If an error occurs while parsing the configuration file.
	 */
	public synchronized ContentServiceConfig getContentServiceConfig()
			throws IOException, ContentServiceException {
		// Synchronized lazy creation: threads that arrive together share one configuration.
		if(config == null) {
			config = new ContentServiceConfig();
		}
		return config;
	}
	
	/**
	 * Reloads the Content Service configuration using the file name
	 * located within the system property
	 * "oli.content.service.config".
	 *
	 * @throws	IOException
	 * If an I/O error occurs.
	 *
	 * @throws	ContentServiceException
	 * If an error occurs while parsing the configuration file.
	 */
	public synchronized void reconfigure()
			throws IOException, ContentServiceException {
		// Delegates to the cached instance, so all holders of that instance see the new values.
		if(config == null) {
			config = new ContentServiceConfig();
		} else {
			config.reconfigure();
		}
	}
	
	/**
	 * Reloads the Content Service configuration using the specified file.
	 *
	 * @param	file
	 * The configuration file.
	 *
	 * @throws	IOException
	 * If an I/O error occurs.
	 *
	 * @throws	ContentServiceException
	 * If an error occurs while parsing the configuration file.
	 */
	public synchronized void reconfigure(File file)
			throws IOException, ContentServiceException {
		if(config == null) {
			config = new ContentServiceConfig(file);
		} else {
			config.reconfigure(file);
		}
	}
}
