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
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote service entry point for the repository; every method can throw RemoteException.
 */
public interface _RepositoryService extends EJBObject {
	
	/* packages */
	// return true iff package with id & version is in repository
	public boolean hasPackage (String id, String version) throws RemoteException;
	
	// insert (new) package file
	public edu.cmu.oli.content.model.Package insertPackage (File file)
		throws FileNotFoundException, DuplicatePackageException, RemoteException;
	
	// update (existing) package file
	public edu.cmu.oli.content.model.Package updatePackage (File file) 
		throws FileNotFoundException, NoSuchPackageException, IncompatibleUpdateException, RemoteException;
	
	// removePackage (with subcase: dependent on organization under some version)
	public void removePackage (String id, String version) 
		throws NoSuchPackageException, ContentDependencyException, RemoteException;
	
	/* resources */
	// return true iff resource with guid is in repository
	public boolean hasResource (String guid) throws RemoteException;
	
	// insert (new) standalone resource under given guid
	public Resource insertStandaloneResource (Resource resource, FileStore store)
		throws DuplicateResourceException, FileNotFoundException, RemoteException;
	
	// removeStandaloneResource (with subcase: dependent on package or organization)
	public void removeStandaloneResource (String guid)
		throws NoSuchResourceException, ContentDependencyException, RemoteException;
	
	/* organizations */
	// return true iff organization with id & version is in repository
	public boolean hasOrganization (String id, String version) throws RemoteException;
	
	// insert (new) organization file
	public Organization insertOrganization (File file)
		throws FileNotFoundException, DuplicateOrganizationException, RemoteException;
		
	// removeOrganization (with subcase: dependent on progress constraint states)
	public void removeOrganization (String id, String version)
		throws NoSuchOrganizationException, RemoteException;

}
