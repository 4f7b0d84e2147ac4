package edu.cmu.oli.content.service;

import java.rmi.RemoteException;

/**
 * Initializes ResourceManager objects for specific resource types supported
 * by the Content Service.
 *
 * @see	ResourceManager
 */
public interface ResourceManagerFactory {
	
	/**
	 * Called once per ContentServiceConfig.getResourceManager call, so each call may return a new
	 * manager.
	 */
	public ResourceManager getResourceManager()
		throws ContentServiceException, RemoteException;
}
