/*
 * Holds the steps that inserting and updating a package share. Read parses a manifest and checks
 * its files; store writes the model into the package entity and its related entities and copies
 * files into the repositories; tell notifies the listeners. Store also writes entity guids back
 * into the model, so afterwards the caller's model names the stored files, web content files and
 * volume. Callers read first, then store, then tell, as insertPackage does.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.common.remote.FileStore;
import edu.cmu.oli.content.interfaces._FileLocal;
import edu.cmu.oli.content.interfaces._FileLocalHome;
import edu.cmu.oli.content.interfaces._FileVolumeLocal;
import edu.cmu.oli.content.interfaces._FileVolumeLocalHome;
import edu.cmu.oli.content.interfaces._PackageLocal;
import edu.cmu.oli.content.interfaces._ResourceManagerLocal;
import edu.cmu.oli.content.interfaces._WebContentFileLocal;
import edu.cmu.oli.content.model.Package;
import edu.cmu.oli.content.model.WebContentFile;
import edu.cmu.oli.content.model.manifest.PackageReader;
import edu.cmu.oli.content.service.ContentServiceConfig;
import edu.cmu.oli.content.service.PackageListener;
import edu.cmu.oli.content.util._PackageUtil;
import edu.cmu.oli.content.util._ResourceManagerUtil;
import edu.cmu.oli.content.util._WebContentFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

/**
 * What inserting and updating a package share: reading its manifest, storing its fields, files,
 * web content files and resources, copying its files into the web-content repository and its
 * manifest into the manifest repository, and telling the package listeners.
 */
final class Packages {

	private Packages() {
	}

	/**
	 * Reads a package manifest, checking that every file it lists is present beside it.
	 */
	static Package read(File manifest) throws FileNotFoundException {
		Package pkg;
		try {
			// A missing manifest keeps its FileNotFoundException for the caller; any other read
			// failure becomes an EJBException.
			pkg = PackageReader.documentToPackage(manifest, Repository.config().getResourceTypeResolver());
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new EJBException(e);
		}
		// Taking the absolute file first gives a parent even for a bare name such as package.xml,
		// whose getParentFile would be null. Each href is resolved against this folder: for
		// manifest /tmp/p/package.xml and href img/a.png, /tmp/p/img/a.png must be a regular file.
		File dir = manifest.getAbsoluteFile().getParentFile();
		for (Iterator i = pkg.getFileVolume().files(); i.hasNext(); ) {
			File file = new File(dir, ((edu.cmu.oli.content.model.File) i.next()).getHref());
			if (!file.isFile()) {
				throw new FileNotFoundException(file.toString());
			}
		}
		return pkg;
	}

	static File manifestDir(String id, String version) {
		return new File(Repository.config().getPackageManifestDir(), Repository.folder(id, version));
	}

	/** Stores a package read from the given manifest into its entity. */
	static void store(_PackageLocal local, Package pkg, File manifest, Date timestamp) throws Exception {
		local.setTitle(pkg.getTitle());
		local.setDescription(pkg.getDescription());
		local.setLanguage(pkg.getLanguage());
		local.setLicense(pkg.hasMetadata() ? pkg.getMetadata().getLicense() : null);
		local.setCopyright(pkg.hasMetadata() ? pkg.getMetadata().getCopyright() : null);
		local.setDateUpdated(timestamp);

		_FileVolumeLocal volume = local.getFileVolumeLocal();
		// An update reuses the package's volume; a new package gets one created and linked here.
		if (volume == null) {
			volume = ((_FileVolumeLocalHome) Repository.home(_FileVolumeLocalHome.JNDI_NAME)).create(timestamp);
			local.setFileVolumeLocal(volume);
		}
		_FileLocalHome fh = (_FileLocalHome) Repository.home(_FileLocalHome.JNDI_NAME);
		for (Iterator i = pkg.getFileVolume().files(); i.hasNext(); ) {
			edu.cmu.oli.content.model.File file = (edu.cmu.oli.content.model.File) i.next();
			_FileLocal fl;
			try {
				// A file already held under this href in this volume keeps its guid and is
				// re-dated; otherwise a new entity is made with a fresh guid. Either way the mime
				// type follows the manifest and the model file takes the entity's guid.
				fl = fh.findByHref(file.getHref(), volume.getGuid());
				fl.setDateUpdated(timestamp);
			} catch (ObjectNotFoundException e) {
				fl = fh.create(volume, _PackageUtil.generateGUID(file), file.getHref(), timestamp);
			}
			fl.setMimeType(file.getMimeType());
			file.setGuid(fl.getGuid());
		}
		pkg.getFileVolume().setGuid(volume.getGuid());

		// The icon is unlinked, then all web content files of the volume are removed and one is
		// created for each listed in the model. As a result none survive from an earlier version,
		// and the icon points at a new one.
		local.setIconLocal(null);
		ResourceManagerBean.removeAll(_WebContentFileUtil.getLocalHome().findByFileVolume(volume));
		for (Iterator i = pkg.webContentFiles(); i.hasNext(); ) {
			WebContentFile wcf = (WebContentFile) i.next();
			// Each web content file is tied to the file entity with the same href in this volume.
			// A href with no such entity makes the finder throw, which ends the whole store.
			_WebContentFileLocal wl = _WebContentFileUtil.getLocalHome().create(
					fh.findByHref(wcf.getFileHref(), volume.getGuid()), timestamp);
			wcf.setGuid(wl.getGuid());
			if (wcf.equals(pkg.getIcon())) {
				local.setIconLocal(wl);
			}
		}

		File dir = manifest.getAbsoluteFile().getParentFile();
		ContentServiceConfig config = Repository.config();
		// The package's web-content folder is emptied and refilled from the manifest's folder, so
		// files the manifest dropped do not linger there. The manifest itself is copied under the
		// name the configuration gives.
		File webDir = Repository.webContentDir(Repository.folder(pkg.getId(), pkg.getVersion()));
		Repository.delete(webDir);
		for (Iterator i = pkg.getFileVolume().files(); i.hasNext(); ) {
			String href = ((edu.cmu.oli.content.model.File) i.next()).getHref();
			Repository.copy(new File(dir, href), new File(webDir, href));
		}
		Repository.copy(manifest, new File(manifestDir(pkg.getId(), pkg.getVersion()), config.getPackageManifestHref()));

		_ResourceManagerLocal manager = _ResourceManagerUtil.getLocalHome().create(timestamp);
		// Resources read their files from the manifest's folder through this file store.
		manager.insertPackagedResources(local, pkg.getResources(), new FileStore(dir));

		// files the package no longer lists
		for (Iterator i = new ArrayList(volume.getFilesLocal()).iterator(); i.hasNext(); ) {
			// Iteration runs over a copy because removing a file entity changes the volume's
			// relationship collection, and iterating that collection directly while it changes
			// would fail.
			_FileLocal fl = (_FileLocal) i.next();
			if (!pkg.getFileVolume().hasFile(fl.getHref())) {
				fl.remove();
			}
		}
	}

	/** Tells each configured package listener of a change: "create", "update" or "remove". */
	static void tell(String change, Package pkg) {
		try {
			for (Iterator i = Repository.config().getPackageListeners().iterator(); i.hasNext(); ) {
				PackageListener listener = (PackageListener) i.next();
				// Any change other than create or update reaches onRemove. The first listener
				// failure stops the remaining listeners and leaves as an EJBException.
				if ("create".equals(change)) {
					listener.onCreate(pkg);
				} else if ("update".equals(change)) {
					listener.onUpdate(pkg);
				} else {
					listener.onRemove(pkg);
				}
			}
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}
}
