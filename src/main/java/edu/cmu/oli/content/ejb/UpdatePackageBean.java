/*
 * Replaces the stored contents of a held package with a newly read manifest of the same id and
 * version. The file is read first. Next the held package is found, and each of its resources is
 * checked against the new manifest. Only after every check passes are the package's edges and
 * dependencies removed, along with the resources that vanish or change type; those resources are
 * also handed to their managers. Packages.store then writes the manifest onto the same package
 * entity, and the result is read back and announced as an update.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._PackageLocal;
import edu.cmu.oli.content.interfaces._PackageLocalHome;
import edu.cmu.oli.content.interfaces._ResourceLocal;
import edu.cmu.oli.content.model.Package;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.service.IncompatibleUpdateException;
import edu.cmu.oli.content.service.NoSuchPackageException;
import edu.cmu.oli.content.util._ItemUtil;
import edu.cmu.oli.content.util._PackageUtil;
import edu.cmu.oli.content.util._ResourceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

/**
 * Stateless session bean behind {@link edu.cmu.oli.content.interfaces._UpdatePackageLocal}: replaces
 * a held package by a new manifest of the same id and version. The update is incompatible when
 * only another version of the package is held, or when it would drop or retype a resource that an
 * organization's item references.
 */
public class UpdatePackageBean extends SessionBeanSupport {

	public void ejbCreate() {
	}

	public Package updatePackage(File packageFile)
			throws FileNotFoundException, NoSuchPackageException, IncompatibleUpdateException {
		// This read is outside the try, so its exceptions reach the caller as thrown instead of
		// wrapped in EJBException.
		Package pkg = Packages.read(packageFile);
		try {
			_PackageLocalHome home = _PackageUtil.getLocalHome();
			_PackageLocal local;
			try {
				local = home.findByIdAndVersion(pkg.getId(), pkg.getVersion());
			} catch (ObjectNotFoundException e) {
				// There is no exact id and version match. A package with the same id at another
				// version makes the update incompatible; for example, 1.0 held and 1.1 read gives
				// IncompatibleUpdateException. No package with that id gives
				// NoSuchPackageException.
				for (Iterator i = home.findAll().iterator(); i.hasNext(); ) {
					_PackageLocal other = (_PackageLocal) i.next();
					if (other.getId().equals(pkg.getId())) {
						throw new IncompatibleUpdateException("package " + pkg.getId() + " is held at version "
								+ other.getVersion() + ", not " + pkg.getVersion());
					}
				}
				throw new NoSuchPackageException("no package " + pkg);
			}
			List dropped = new ArrayList();
			for (Iterator i = _ResourceUtil.getLocalHome().findByPackage(local).iterator(); i.hasNext(); ) {
				_ResourceLocal old = (_ResourceLocal) i.next();
				Resource now = pkg.getResource(old.getId());
				// A resource is dropped when the manifest lacks its id or gives it another type.
				// If any item depends on a dropped resource, the whole update fails before
				// anything has been removed.
				if (now == null || !now.getResourceTypeId().equals(old.getType())) {
					if (_ItemUtil.getLocalHome().getNumItemsDependentOnResource(old.getGuid()) > 0) {
						throw new IncompatibleUpdateException("an item references resource " + old.getId());
					}
					dropped.add(old);
				}
			}
			// Every check has passed by here, so removal starts only for an update already judged
			// compatible.
			Date timestamp = new Date();
			ResourceManagerBean.removeEdgesAndDependencies(local.getGuid());
			ResourceManagers managers = new ResourceManagers(timestamp);
			for (Iterator i = dropped.iterator(); i.hasNext(); ) {
				_ResourceLocal old = (_ResourceLocal) i.next();
				// A fresh map serves as the model cache for each converted resource.
				managers.remove(Repository.contentService().toResource(old, new HashMap()));
				ResourceManagerBean.removeAll(old.getResourceFilesLocal());
				old.remove();
			}
			// Managers are finished before the new manifest is stored over the package.
			managers.finish();
			Packages.store(local, pkg, packageFile, timestamp);
			Package stored = Repository.contentService().toPackage(local);
			Packages.tell("update", stored);
			return stored;
		} catch (NoSuchPackageException e) {
			throw e;
		} catch (IncompatibleUpdateException e) {
			throw e;
		} catch (EJBException e) {
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}
}
