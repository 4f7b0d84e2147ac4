package edu.cmu.oli.content.service;

import java.rmi.RemoteException;

/**
 * Initializes PackageListeners.
 *
 * @see	PackageListener
 */
public interface PackageListenerFactory {
	
	/**
	 * Returns a PackageListener instance.
	 *
	 * @return	A PackageListener.
	 */
	public PackageListener getPackageListener()
		throws ContentServiceException, RemoteException;
}
