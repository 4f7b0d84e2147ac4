/*
 * Local home for package manager beans, with a no-argument create and a create that takes a time.
 * Unlike the organization manager home, it takes no resource manager.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Date;

import javax.ejb.EJBLocalHome;

public interface _PackageManagerLocalHome extends EJBLocalHome {
	
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_PackageManager";
	public static final String COMP_NAME = "java:comp/env/ejb/_PackageManagerLocal";
	
	// default create method
	public _PackageManagerLocal create() throws javax.ejb.CreateException;
	
	// specialized create method
	public _PackageManagerLocal create(Date time) 
		throws javax.ejb.CreateException;
}
