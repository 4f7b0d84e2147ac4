package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.common.remote.FileStore;
import edu.cmu.oli.content.model.Organization;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.service.ContentDependencyException;
import edu.cmu.oli.content.service.DuplicateOrganizationException;
import edu.cmu.oli.content.service.DuplicatePackageException;
import edu.cmu.oli.content.service.DuplicateResourceException;
import edu.cmu.oli.content.service.IncompatibleUpdateException;
import edu.cmu.oli.content.service.NoSuchOrganizationException;
import edu.cmu.oli.content.service.NoSuchPackageException;
import edu.cmu.oli.content.service.NoSuchResourceException;

import java.io.File;
import java.io.FileNotFoundException;

import javax.ejb.EJBLocalObject;

/**
 * Provides access to repository service operations.
 * 
 * @ejb.interface	local-class="edu.cmu.oli.content.interfaces._RepositoryServiceLocal"
 * local-extends="javax.ejb.EJBLocalObject"
 */
public interface _RepositoryServiceLocal extends EJBLocalObject
{
	/**
	 * Checks to see whether a given package version is present in the repository.
	 * 
	 * @param packageGuid	the guid of the package
	 * @param packageVersion the version of the package
	 * @return <code>true</code> if the package exists
	 */
	public boolean hasPackage(String packageGuid, String packageVersion);
	
	//
	// Packages
	//
	/**
	 * Inserts a new package the repository.  The package may contain resources that have no
	 * previous entries in the repository.  It must NOT contain any new resources as standalone
	 * resources in the repository.  The objects corresponding to the various resources contained in
	 * the package will be persisted.
	 * 
	 * @param packageFile	a file object containing the package
	 * @return the package
	 * @throws FileNotFoundException if packageFile is not found
	 * @throws DuplicatePackageException if package has been previously inserted in the repository
	 */
	public edu.cmu.oli.content.model.Package insertPackage(File packageFile)
	throws 
		FileNotFoundException,
		DuplicatePackageException;
	
	/**
	 * Updates the existing version (if present) of the package located at packageFile and
	 * corresponding to similarly identified resources that exist as standalone resource entries.
	 * 
	 * @param packageFile	a file object containing the package that is to be updated
	 * @return the package, updated
	 * @throws FileNotFoundException if package content is not found
	 * @throws NoSuchPackageException if previous version of package cannot be found
	 * @throws IncompatibleUpdateException if package updates include changes which would disrupt
	 * references to standalone resources
	 */
	public edu.cmu.oli.content.model.Package updatePackage(File packageFile)
	throws 
		FileNotFoundException,
		NoSuchPackageException,
		IncompatibleUpdateException;
	
	/**
	 * Removes a package from the repository.
	 * 
	 * @param packageGuid	the guid of the package
	 * @param packageVersion the version of the package
	 * @throws NoSuchPackageException if package is not found
	 * @throws ContentDependencyException if package contains standalone resources referenced by
	 * other resources
	 */
	public void removePackage(String packageGuid, String packageVersion)
	throws
		NoSuchPackageException,
		ContentDependencyException;
	
	//
	// Standalone Resources
	//
	/**
	 * Checks to see whether a given resource is present in the repository.
	 * 
	 * @param resourceGuid	the guid of the resource
	 * @return <code>true</code> if the resource exists
	 */
	public boolean hasResource(String resourceGuid);
	
	/**
	 * Inserts a single resource into the repository as a standalone resource.
	 * 
	 * @param resource		the resource to be inserted
	 * @param resourceFiles	a file store containing any files required by the resource
	 * @return the resource (as persisted in the repository)
	 * @throws DuplicateResourceException if resource has been previously imported into the repository
	 * @throws FileNotFoundException if any required content is not locally accessible
	 */
	public Resource insertStandaloneResource(Resource resource, FileStore resourceFiles)
	throws
		DuplicateResourceException,
		FileNotFoundException;
	
	/**
	 * Removes a resource from the repository.  The resource must be removable (i.e. it must not be
	 * depended upon by any other content, it must not be part of a package in the repository).
	 * 
	 * @param resourceGuid	the guid of the resource
	 * @throws NoSuchResourceException if resource is not found
	 * @throws ContentDependencyException if resource has dependencies that preclude its removal
	 */
	public void removeStandaloneResource(String resourceGuid)
	throws
		NoSuchResourceException,
		ContentDependencyException;
	
	//
	// Organizations
	//
	/**
	 * Checks to see whether a given organization version is present in the repository.
	 * 
	 * @param organizationGuid the guid of the organization
	 * @param organizationVersion the version of the organization
	 * @return <code>true</code> if the organization exists
	 */
	public boolean hasOrganization(String organizationGuid, String organizationVersion);
	
	/**
	 * Inserts an organization into the repository.
	 * 
	 * @param organizationFile a file object containing the organization content
	 * @return the organization, as persisted
	 * @throws FileNotFoundException if organization content is not found
	 * @throws DuplicateOrganizationException if organization has been previously inserted
	 */
	public Organization insertOrganization(File organizationFile)
	throws
		FileNotFoundException,
		DuplicateOrganizationException;
	
	/**
	 * Removes an organization from the repository.
	 * 
	 * @param organizationGuid the organization GUID
	 * @param organizationVersion the organization version
	 * @throws NoSuchOrganizationException only if organization is not found
	 */
	public void removeOrganization(String organizationGuid, String organizationVersion)
	throws
		NoSuchOrganizationException;
}
