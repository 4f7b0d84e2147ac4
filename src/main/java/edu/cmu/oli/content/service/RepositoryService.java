/*
 * Gives local callers a view of a remote repository bean for adding, updating, checking and
 * removing packages, standalone resources and organizations. ContentServiceFactory builds an
 * instance from the bean it creates and caches it, so callers share one wrapper. Each method
 * forwards its arguments unchanged to the bean and returns its result. A RemoteException becomes
 * an unchecked RuntimeException, while the checked exceptions each method declares pass through.
 */
package edu.cmu.oli.content.service;

import edu.cmu.oli.common.remote.FileStore;
import edu.cmu.oli.content.interfaces._RepositoryService;
import edu.cmu.oli.content.model.Organization;
import edu.cmu.oli.content.model.Resource;

import java.io.File;
import java.io.FileNotFoundException;
import java.rmi.RemoteException;

public final class RepositoryService {
	
	/**
	 * The remote bean that every method delegates to; it is fixed at construction and never
	 * replaced.
	 */
	private final _RepositoryService rpstrySvcEjb;
	
	/**
	 * Custom constructor for package usage.
	 */
	RepositoryService(_RepositoryService rpstrySvcEjb) {
		// This check runs only when assertions are enabled; otherwise a null bean is stored and
		// the first method call fails with NullPointerException.
		assert(rpstrySvcEjb != null);
		this.rpstrySvcEjb = rpstrySvcEjb;
	}
	
////////////////////////////////////////////////////////////////////////////////
// Package Routines
	
	public boolean hasPackage(String name, String version) {
		try {
			return rpstrySvcEjb.hasPackage(name, version);
		} catch(RemoteException e) {
			// Wrapping keeps the RemoteException as the cause, so callers need not declare it but
			// can still inspect it.
			throw new RuntimeException(e);
		}
	}
	
	public edu.cmu.oli.content.model.Package insertPackage(File manifestFile)
			throws FileNotFoundException, DuplicatePackageException {
		try {
			// Only RemoteException is caught, so FileNotFoundException and
			// DuplicatePackageException from the bean reach the caller unchanged.
			return rpstrySvcEjb.insertPackage(manifestFile);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Updates the Package described by the given manifest file.
	 *
	 * @param manifestFile
	 * @throws FileNotFoundException
	 * @throws IncompatibleUpdateException 
	 * @throws NoSuchPackageException 
	 */
	public edu.cmu.oli.content.model.Package updatePackage(File manifestFile)
			throws FileNotFoundException, NoSuchPackageException,
			IncompatibleUpdateException{
		try {
			return rpstrySvcEjb.updatePackage(manifestFile);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void removePackage(String packageName, String version)
			throws NoSuchPackageException, ContentDependencyException {
		try {
			// ContentDependencyException from the bean is not caught here and reaches the caller
			// as thrown.
			rpstrySvcEjb.removePackage(packageName, version);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}
	
////////////////////////////////////////////////////////////////////////////////
// Resource Routines
	
	public boolean hasResource(String href) {
		try {
			return rpstrySvcEjb.hasResource(href);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}
	
	public Resource insertStandaloneResource(Resource resource, FileStore fileStore)
			throws DuplicateResourceException, FileNotFoundException {
		try {
			return rpstrySvcEjb.insertStandaloneResource(resource, fileStore);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void removeStandaloneResource(String href)
			throws NoSuchResourceException, ContentDependencyException {
		try {
			rpstrySvcEjb.removeStandaloneResource(href);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}
	
////////////////////////////////////////////////////////////////////////////////
// Organization Routines
	
	public boolean hasOrganization(
			String orgName, String version) {
		try {
			return rpstrySvcEjb.hasOrganization(orgName, version);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}
	
	public Organization insertOrganization(File manifestFile)
			throws FileNotFoundException, DuplicateOrganizationException {
		try {
			return rpstrySvcEjb.insertOrganization(manifestFile);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void removeOrganization(
		String orgName, String version)
		throws NoSuchOrganizationException{
		try {
			// Same pattern as the package routines: NoSuchOrganizationException passes through,
			// and remote failures become RuntimeException.
			rpstrySvcEjb.removeOrganization(orgName, version);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}
}
