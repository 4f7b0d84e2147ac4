package edu.cmu.oli.content.service;

import java.rmi.RemoteException;

/**
 * Listens for changes to the Content Service Packages.  Package
 * creations, deletions, and updates are monitored.
 *
 * @see	ResourceManager
 */
public interface PackageListener {
	
	/**
	 * Invoked when the specified Package is created.
	 */
	public void onCreate(edu.cmu.oli.content.model.Package pkg)
		throws ContentServiceException, RemoteException;
	
	/**
	 * Invoked when the specified Package is updated.
	 */
	public void onUpdate(edu.cmu.oli.content.model.Package pkg)
		throws ContentServiceException, RemoteException;
	
	/**
	 * Invoked when the specified Package is removed.
	 */
	public void onRemove(edu.cmu.oli.content.model.Package pkg)
		throws ContentServiceException, RemoteException;
}
