/*
 * Remote home whose no-argument create returns the repository service, so callers must handle
 * CreateException and RemoteException.
 */
package edu.cmu.oli.content.interfaces;

import javax.ejb.EJBHome;

public interface _RepositoryServiceHome extends EJBHome {

	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/_RepositoryService";
	public static final String COMP_NAME = "java:comp/env/ejb/_RepositoryService";
	
	public _RepositoryService create() 
		throws javax.ejb.CreateException, 
			   java.rmi.RemoteException;

}
