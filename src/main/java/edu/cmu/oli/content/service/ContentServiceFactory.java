package edu.cmu.oli.content.service;

import edu.cmu.oli.common.util.EJBHomeFactory;
import edu.cmu.oli.content.interfaces._ContentService;
import edu.cmu.oli.content.interfaces._ContentServiceHome;
import edu.cmu.oli.content.interfaces._RepositoryService;
import edu.cmu.oli.content.interfaces._RepositoryServiceHome;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Factory that initializes all the appropriate objects used to
 * access the OLI Content Service remotely.
 *
 * The default instance is created using the property
 * "oli.content.client.config".
 *
 * @see	edu.cmu.oli.common.util.EJBHomeFactory
 */
public final class ContentServiceFactory {
	
	/**
	 * Set once in each constructor; NamingException from its creation is wrapped in
	 * ContentServiceException.
	 */
	private final EJBHomeFactory ejbHomeFactory;
	private ContentService contentService;
	private RepositoryService rpstryService;
	
	/**
	 * The default instance of this factory used by the default
	 * getter methods.
	 */
	private static ContentServiceFactory instance;
	
	/**
	 * Creates a new ContentServiceFactory using a default EJBHomeFactory.
	 *
	 * @throws	ContentServiceException
	 * If an error occurs during the construction of this object.
	 *
	 * @see	edu.cmu.oli.common.util.EJBHomeFactory
	 */
	public ContentServiceFactory()
			throws ContentServiceException{
		try {
			ejbHomeFactory = new EJBHomeFactory();
		} catch(NamingException e) {
			throw new ContentServiceException(e);
		}
	}
	
	/**
	 * Creates a new ContentServiceFactory with the given property.
	 *
	 * @param	propertyName
	 * The property file to use.
	 *
	 * @throws	IOException
	 * If an I/O error occurs.
	 *
	 * @throws	ContentServiceException
	 * If an error occurs during the construction of this object.
	 *
	 * @throws	NullPointerException
	 * If "propertyName" is null.
	 *
	 * @see	edu.cmu.oli.common.util.EJBHomeFactory
	 */
	public ContentServiceFactory(String propertyName)
			throws IOException, ContentServiceException {
		// Checked before EJBHomeFactory is created so that a null name fails with a named message.
		if(propertyName == null) {
			throw new NullPointerException("'propertyName' cannot be null");
		}
		try {
			ejbHomeFactory = new EJBHomeFactory(propertyName);
		} catch(NamingException e) {
			throw new ContentServiceException(e);
		}
	}
	
	/**
	 * Creates a new ContentServiceFactory with the given property.
	 *
	 * @param	propertyFile
	 * The property file to use.
	 *
	 * @throws	IOException
	 * If an I/O error occurs.
	 *
	 * @throws	ContentServiceException
	 * If an error occurs during the construction of this object.
	 *
	 * @throws	NullPointerException
	 * If "propertyFile" is null.
	 *
	 * @see	edu.cmu.oli.common.util.EJBHomeFactory
	 */
	public ContentServiceFactory(File propertyFile)
			throws IOException, ContentServiceException {
		// Checked before EJBHomeFactory is created so that a null file fails with a named message.
		if(propertyFile == null) {
			throw new NullPointerException("'propertyFile' cannot be null");
		}
		try {
			ejbHomeFactory = new EJBHomeFactory(propertyFile);
		} catch(NamingException e) {
			throw new ContentServiceException(e);
		}
	}
	
	/**
	 * Returns the default instance of this factory, creating it with the
	 * property "oli.content.client.config" on first use.
	 *
	 * @return	The default instance of this factory.
	 *
	 * @throws	ContentServiceException
	 * If an error occurs during the construction of the default instance.
	 *
	 * @see	edu.cmu.oli.common.util.EJBHomeFactory
	 */
	public static synchronized ContentServiceFactory getDefaultInstance()
			throws ContentServiceException {
		try {
			// Synchronized, so concurrent first calls share one factory.
			if(instance == null) {
				String defaultProperty = "oli.content.client.config";
				instance = new ContentServiceFactory(defaultProperty);
			}
		} catch(IOException e) {
			// IOException from reading the client configuration is wrapped, so callers handle only
			// ContentServiceException.
			throw new ContentServiceException(e);
		}
		return instance;
	}
	
	/**
	 * Returns the ContentService, creating and caching it on first use.
	 *
	 * @throws	ContentServiceException
	 * If the bean cannot be found or created.
	 * @return ContentService
	 */
	public synchronized ContentService getContentService()
			throws ContentServiceException {
		// Cached per factory instance: after the first successful create, later calls return the
		// same wrapper without a lookup.
		if(contentService == null) {
			_ContentService ejb;
			try {
				ejb = getContentServiceHome().create();
			} catch(CreateException e) {
				throw new ContentServiceException(e);
			} catch(RemoteException e) {
				throw new ContentServiceException(e);
			}
			// Assigned only after create succeeds, so a failed attempt is retried on the next
			// call.
			contentService = new ContentService(ejb);
		}
		return contentService;
	}
	
	/**
	 * Looks up the ContentServiceHome interface.  Unlike
	 * getContentService, this method performs a new lookup every time
	 * it is invoked.
	 *
	 * @throws	ContentServiceException
	 * If the bean cannot be found.
	 * @return ContentServiceHome
	 */
	public _ContentServiceHome getContentServiceHome()
			throws ContentServiceException {
		try {
			// The JNDI name must match the name the bean is deployed under; a NamingException is
			// wrapped.
			return (_ContentServiceHome)ejbHomeFactory.lookup(
				"ejb/edu/cmu/oli/content/_ContentService",
				_ContentServiceHome.class);
		} catch(NamingException e) {
			throw new ContentServiceException(e);
		}
	}
	
	/**
	 * Returns the RepositoryService, creating and caching it on first use.
	 *
	 * @throws	ContentServiceException
	 * If the bean cannot be found or created.
	 * @return RepositoryService
	 */
	public synchronized RepositoryService getRepositoryService()
			throws ContentServiceException {
		// Cached the same way as contentService; a failed create leaves the field null so the next
		// call retries.
		if(rpstryService == null) {
			_RepositoryService ejb;
			try {
				ejb = getRepositoryServiceHome().create();
			} catch(CreateException e) {
				throw new ContentServiceException(e);
			} catch(RemoteException e) {
				throw new ContentServiceException(e);
			}
			rpstryService = new RepositoryService(ejb);
		}
		return rpstryService;
	}
	
	/**
	 * Looks up the RepositoryServiceHome interface.  Unlike
	 * getRepositoryService, this method performs a new lookup every time
	 * it is invoked.
	 *
	 * @throws	ContentServiceException
	 * If the bean cannot be found.
	 * @return RepositoryServiceHome
	 */
	public _RepositoryServiceHome getRepositoryServiceHome()
			throws ContentServiceException {
		try {
			// Performs a fresh lookup on every call and does no caching.
			return (_RepositoryServiceHome)ejbHomeFactory.lookup(
				"ejb/edu/cmu/oli/content/_RepositoryService",
				_RepositoryServiceHome.class);
		} catch(NamingException e) {
			throw new ContentServiceException(e);
		}
	}
}
