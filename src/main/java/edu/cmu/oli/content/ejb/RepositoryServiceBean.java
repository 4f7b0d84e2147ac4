/*
 * Answers whether a package, resource or organization is stored, and passes each insert or removal
 * to a freshly created manager bean, or an update to the package updater. The has methods share
 * one pattern: a finder hit means true, ObjectNotFoundException means false, and any other failure
 * becomes an EJBException. Managers are created per call, so no manager state carries from one
 * call to the next. The managers' declared checked exceptions pass through unchanged.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.common.remote.FileStore;
import edu.cmu.oli.content.interfaces._OrganizationManagerLocal;
import edu.cmu.oli.content.interfaces._PackageManagerLocal;
import edu.cmu.oli.content.interfaces._ResourceManagerLocal;
import edu.cmu.oli.content.model.Organization;
import edu.cmu.oli.content.model.Package;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.service.ContentDependencyException;
import edu.cmu.oli.content.service.DuplicateOrganizationException;
import edu.cmu.oli.content.service.DuplicatePackageException;
import edu.cmu.oli.content.service.DuplicateResourceException;
import edu.cmu.oli.content.service.IncompatibleUpdateException;
import edu.cmu.oli.content.service.NoSuchOrganizationException;
import edu.cmu.oli.content.service.NoSuchPackageException;
import edu.cmu.oli.content.service.NoSuchResourceException;
import edu.cmu.oli.content.util._OrganizationManagerUtil;
import edu.cmu.oli.content.util._OrganizationUtil;
import edu.cmu.oli.content.util._PackageManagerUtil;
import edu.cmu.oli.content.util._PackageUtil;
import edu.cmu.oli.content.util._ResourceManagerUtil;
import edu.cmu.oli.content.util._ResourceUtil;
import edu.cmu.oli.content.util._UpdatePackageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

/**
 * Stateless session bean behind {@link edu.cmu.oli.content.interfaces._RepositoryService} and
 * {@link edu.cmu.oli.content.interfaces._RepositoryServiceLocal}: hands each change of the
 * repository on to the package, resource and organization managers and the package updater.
 */
public class RepositoryServiceBean extends SessionBeanSupport {

	public void ejbCreate() {
	}

	public boolean hasPackage(String id, String version) {
		try {
			_PackageUtil.getLocalHome().findByIdAndVersion(id, version);
			return true;
		} catch (ObjectNotFoundException e) {
			return false;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * A new stateful manager per call, made through the no-argument create, so its timestamp is
	 * the moment of this call.
	 */
	private static _PackageManagerLocal packageManager() {
		try {
			return _PackageManagerUtil.getLocalHome().create();
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public Package insertPackage(File file) throws FileNotFoundException, DuplicatePackageException {
		return packageManager().insertPackage(file);
	}

	public Package updatePackage(File file)
			throws FileNotFoundException, NoSuchPackageException, IncompatibleUpdateException {
		try {
			// Only failures in creating the updater or looking up its home are wrapped. The
			// updater's own checked exceptions reach the caller as declared.
			return _UpdatePackageUtil.getLocalHome().create().updatePackage(file);
		} catch (javax.ejb.CreateException e) {
			throw new EJBException(e);
		} catch (javax.naming.NamingException e) {
			throw new EJBException(e);
		}
	}

	public void removePackage(String id, String version) throws NoSuchPackageException, ContentDependencyException {
		packageManager().removePackage(id, version);
	}

	public boolean hasResource(String guid) {
		try {
			// Resources are keyed by guid, so this looks one up by primary key rather than by id
			// and version.
			_ResourceUtil.getLocalHome().findByPrimaryKey(guid);
			return true;
		} catch (ObjectNotFoundException e) {
			return false;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	private static _ResourceManagerLocal resourceManager() {
		// Created anew for each call through the no-argument create, unlike organizationManager,
		// which passes in a time.
		try {
			return _ResourceManagerUtil.getLocalHome().create();
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public Resource insertStandaloneResource(Resource resource, FileStore store)
			throws DuplicateResourceException, FileNotFoundException {
		return resourceManager().insertStandaloneResource(resource, store);
	}

	public void removeStandaloneResource(String guid) throws NoSuchResourceException, ContentDependencyException {
		resourceManager().removeStandaloneResource(guid);
	}

	public boolean hasOrganization(String id, String version) {
		try {
			_OrganizationUtil.getLocalHome().findByIdAndVersion(id, version);
			return true;
		} catch (ObjectNotFoundException e) {
			return false;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	private static _OrganizationManagerLocal organizationManager() {
		try {
			// One instant is passed both to the organization manager and to the resource manager
			// handed to it.
			Date now = new Date();
			return _OrganizationManagerUtil.getLocalHome().create(now, _ResourceManagerUtil.getLocalHome().create(now));
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public Organization insertOrganization(File file) throws FileNotFoundException, DuplicateOrganizationException {
		return organizationManager().insertOrganization(file);
	}

	public void removeOrganization(String id, String version) throws NoSuchOrganizationException {
		organizationManager().removeOrganization(id, version);
	}
}
