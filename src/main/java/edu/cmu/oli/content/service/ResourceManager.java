package edu.cmu.oli.content.service;

import edu.cmu.oli.common.remote.FileStore;
import edu.cmu.oli.content.model.Resource;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Monitors resource changes for a specific Content Service system.
 * This interface defines the required methods for any Resource Manager.  A
 * Resource Manager may be implemented as a proxy interface for other
 * subsystem.
 *
 * All methods in this interface are declared as "throws
 * ContentServiceException, RemoteException".
 *
 * @see	ResourceManagerFactory
 */
public interface ResourceManager {
	
	/**
	 * Starts this ResourceManager so that it is ready to accept Resources.
	 * 
	 * @param start
	 * The start date of the content being inserted.
	 *
	 * @throws	ContentServiceException
	 * If an error occurs.
	 */
	public void start (Date start)
		throws ContentServiceException, RemoteException;
	
	/**
	 * Inserts a Resource into this Resource Manager.
	 *
	 * @param resource
	 * The Resource to insert.
	 *
	 * @param fileStore
	 * The FileStore of the Resource to insert.
	 *
	 * @throws	ContentServiceException
	 * If the item to be inserted already exists or if an error occurs.
	 *
	 * @throws	RemoteException
	 * If a remote error occurs.
	 */
	public void insertResource(Resource resource, FileStore fileStore)
		throws ContentServiceException, RemoteException;
	
	/**
	 * Updates the specified Resource in the Resource Manager.
	 *
	 * @param resource
	 * The Resource to update.
	 *
	 * @param fileStore
	 * The FileStore of the Resource to update.
	 *
	 * @throws	ContentServiceException
	 * If the item to be updated does not exist or if an error occurs.
	 *
	 * @throws	RemoteException
	 * If a remote error occurs.
	 */
	public void updateResource(Resource resource, FileStore fileStore)
		throws ContentServiceException, RemoteException;
	
	/**
	 * Removes the Resource from this Resource Manager.
	 *
	 * @param resource
	 * The Resource to remove.
	 *
	 * @throws	ContentServiceException
	 * If the item to be removed does not exist or if an error occurs.
	 *
	 * @throws	RemoteException
	 * If a remote error occurs.
	 */
	public void removeResource(Resource resource)
		throws ContentServiceException, RemoteException;
}
