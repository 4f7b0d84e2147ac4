package edu.cmu.oli.content.service;

import java.rmi.RemoteException;

/**
 * Adds finish() to ResourceManager, for callers that need to end use of a manager explicitly.
 */
public interface ExtendedResourceManager
		extends ResourceManager {

	/**
	 * Finishes the use of this ResourceManager.
	 * 
	 * @throws	ContentServiceException
	 */
	public void finish() throws ContentServiceException, RemoteException;
}
