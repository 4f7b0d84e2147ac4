/*
 * Inserts a package from its manifest file and removes a stored package with everything that hangs
 * off it. It reads manifests and stores entities through Packages and lays out folders through
 * Repository. The timestamp fixed when the bean is created is the date handed to every entity and
 * resource manager this bean creates, so one bean instance stamps all its work with one time. Each
 * operation converts the entity to a model through the content service and tells the package
 * listeners.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._FileVolumeLocal;
import edu.cmu.oli.content.interfaces._PackageLocal;
import edu.cmu.oli.content.interfaces._PackageLocalHome;
import edu.cmu.oli.content.interfaces._ResourceManagerLocal;
import edu.cmu.oli.content.model.Package;
import edu.cmu.oli.content.service.ContentDependencyException;
import edu.cmu.oli.content.service.DuplicatePackageException;
import edu.cmu.oli.content.service.NoSuchPackageException;
import edu.cmu.oli.content.util._OrganizationUtil;
import edu.cmu.oli.content.util._PackageUtil;
import edu.cmu.oli.content.util._ResourceManagerUtil;
import edu.cmu.oli.content.util._WebContentFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

/**
 * Stateful session bean behind {@link edu.cmu.oli.content.interfaces._PackageManagerLocal}: inserts
 * packages from their manifests and removes them again.
 */
public class PackageManagerBean extends SessionBeanSupport {

	private Date timestamp;

	/**
	 * The no-argument create stamps with the moment of creation.
	 */
	public void ejbCreate() {
		ejbCreate(new Date());
	}

	public void ejbCreate(Date time) {
		this.timestamp = time;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public Package insertPackage(File file) throws FileNotFoundException, DuplicatePackageException {
		Package pkg = Packages.read(file);
		try {
			_PackageLocalHome home = _PackageUtil.getLocalHome();
			try {
				// A hit means this id and version are already stored; only ObjectNotFoundException
				// lets insertion go on. The DuplicatePackageException thrown here passes the inner
				// catch and is rethrown unchanged by the outer one.
				home.findByIdAndVersion(pkg.getId(), pkg.getVersion());
				throw new DuplicatePackageException("package already held: " + pkg);
			} catch (ObjectNotFoundException e) {
				// not held yet
			}
			_PackageLocal local = home.create(pkg.getId(), pkg.getVersion(), timestamp);
			Packages.store(local, pkg, file, timestamp);
			Package stored = Repository.contentService().toPackage(local);
			Packages.tell("create", stored);
			return stored;
		} catch (DuplicatePackageException e) {
			throw e;
		} catch (EJBException e) {
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public void removePackage(String id, String version) throws NoSuchPackageException, ContentDependencyException {
		_PackageLocal local;
		try {
			local = _PackageUtil.getLocalHome().findByIdAndVersion(id, version);
		} catch (ObjectNotFoundException e) {
			// The message names the folder, so id intro with version 1.0 gives "no package
			// intro-1.0".
			throw new NoSuchPackageException("no package " + Repository.folder(id, version));
		} catch (Exception e) {
			throw new EJBException(e);
		}
		removePackage(local);
	}

	/**
	 * Removes a package with its resources, files and web content, unless an organization
	 * depends on it.
	 */
	public void removePackage(_PackageLocal packageLocal) throws ContentDependencyException {
		try {
			// Refuses removal when any organization depends on the package, before anything is
			// deleted.
			if (!_OrganizationUtil.getLocalHome().findByPkgDependency(packageLocal).isEmpty()) {
				throw new ContentDependencyException("an organization depends on package " + packageLocal.getId());
			}
			// The model is taken while the entity still exists, since its id and version name the
			// folders deleted below and it is what the listeners receive.
			Package pkg = Repository.contentService().toPackage(packageLocal);
			_ResourceManagerLocal manager = _ResourceManagerUtil.getLocalHome().create(timestamp);
			manager.removePackagedResources(packageLocal);
			// The volume is fetched before the package entity is removed, since a removed entity
			// can no longer be asked for it.
			_FileVolumeLocal volume = packageLocal.getFileVolumeLocal();
			// Clearing the icon first keeps the package from pointing at a web content file
			// removed on the next line.
			packageLocal.setIconLocal(null);
			ResourceManagerBean.removeAll(_WebContentFileUtil.getLocalHome().findByFileVolume(volume));
			packageLocal.remove();
			ResourceManagerBean.removeAll(volume.getFilesLocal());
			volume.remove();
			Repository.delete(Repository.webContentDir(Repository.folder(pkg.getId(), pkg.getVersion())));
			Repository.delete(Packages.manifestDir(pkg.getId(), pkg.getVersion()));
			Packages.tell("remove", pkg);
		} catch (ContentDependencyException e) {
			throw e;
		} catch (EJBException e) {
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}
}
