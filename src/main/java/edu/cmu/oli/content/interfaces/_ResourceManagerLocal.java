package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.common.remote.FileStore;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.service.ContentDependencyException;
import edu.cmu.oli.content.service.DuplicateResourceException;
import edu.cmu.oli.content.service.NoSuchResourceException;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * Provides access to resource manager operations.  Each home method creates a fresh instance of the
 * bean, tied to a particular transactional context.  The bean maintains an
 * internal state in the form of an object cache, which is flushed at transaction commit time.  Thus,
 * the bean stores state which is accurate only with respect to active transactions.  Care must be
 * taken on the part of the bean user to ensure that <b>only</b> a single bean is assisting in a
 * single transaction.
 * 
 * @ejb.interface	local-class="edu.cmu.oli.content.interfaces._ResourceManagerLocal"
 * local-extends="javax.ejb.EJBLocalObject"
 */
public interface _ResourceManagerLocal extends EJBLocalObject
{
	/**
	 * Returns the current time (at the instant of the bean's creation).
	 * 
	 * @return a date/time representation
	 */
	public Date getTimestamp();
	
	/**
	 * Returns the model cache managed by this bean.
	 * 
	 * @return the model cache
	 */
	public Map getModelCache();
	
	/**
	 * Persists all resources, new and modified, found within the specified package to the database.
	 * 
	 * @param packageLocal	the package within which the resources reside
	 * @param resources		the resources to persist
	 * @param resourceFiles	the files required by the resources
	 * @return	a map of persisted resources, indexed by resource GUID
	 */
	public Map insertPackagedResources(_PackageLocal packageLocal, Set resources, FileStore resourceFiles);
	
	/**
	 * Removes all resources found within the specified package from the database.  Because resources
	 * contained within a package can not stand alone, this removal method should only be called if
	 * the enclosing package itself is being removed.
	 * 
	 * @param packageLocal	the package within which the resources reside
	 */
	public void removePackagedResources(_PackageLocal packageLocal);
	
	/**
	 * Inserts a new, standalone resource into the repository.
	 * 
	 * @param resource		the resource to insert
	 * @param resourceFiles	the files required by the resource
	 * @return the resource
	 * @throws DuplicateResourceException if a resource with the same GUID/version pair already exists
	 * @throws FileNotFoundException if resource depends upon content that cannot be found
	 */
	public Resource insertStandaloneResource(Resource resource, FileStore resourceFiles)
	throws
		DuplicateResourceException,
		FileNotFoundException;

	/**
	 * Removes a standalone resource from the repository.
	 * 
	 * @param resourceGuid	the guid of the resource
	 * @throws NoSuchResourceException if resource is not found
	 * @throws ContentDependencyException if the resource has dependencies that preclude its removal
	 */
	public void removeStandaloneResource(String resourceGuid)
	throws
		NoSuchResourceException,
		ContentDependencyException;
}
