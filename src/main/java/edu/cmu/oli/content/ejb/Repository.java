package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ContentServiceLocal;
import edu.cmu.oli.content.interfaces._ContentServiceLocalHome;
import edu.cmu.oli.content.service.ContentServiceConfig;
import edu.cmu.oli.content.service.ContentServiceConfigFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * What the session beans share: the service configuration, homes that no util class looks up,
 * the content service's conversions to models, and the layout of the manifest and web-content
 * repositories, where each package or organization has a folder named by its id and version; in
 * the web-content repository the organizations' folders stand apart, under organizations/.
 */
final class Repository {

	private Repository() {
	}

	static ContentServiceConfig config() {
		try {
			return ContentServiceConfigFactory.getDefaultFactory().getContentServiceConfig();
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/** Looks up a home by its global JNDI name. */
	static Object home(String jndiName) {
		try {
			return new InitialContext().lookup(jndiName);
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	static _ContentServiceLocal contentService() {
		try {
			return ((_ContentServiceLocalHome) home(_ContentServiceLocalHome.JNDI_NAME)).create();
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/** The folder name of a package or organization in the repositories. */
	static String folder(String id, String version) {
		return id + "-" + version;
	}

	/** The folder of an organization in the web-content repository, apart from the packages' folders. */
	static String organizationFolder(String id, String version) {
		return "organizations/" + folder(id, version);
	}

	/** A folder in the web-content repository: a package's folder or an organization's. */
	static File webContentDir(String folder) {
		return new File(config().getWebContentRootDir(), folder);
	}

	static boolean expired(Date expiration) {
		return expiration != null && !expiration.after(new Date());
	}

	/** Copies a file, making the folders it goes in. */
	static void copy(File from, File to) throws IOException {
		to.getParentFile().mkdirs();
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Deletes a file or a folder with all it holds. */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				delete(children[i]);
			}
		}
		file.delete();
	}
}
