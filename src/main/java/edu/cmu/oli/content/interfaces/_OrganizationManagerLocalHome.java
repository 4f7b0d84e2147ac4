/*
 * Local home that creates organization manager beans, either with defaults or with a given time
 * and a resource manager.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Date;

import javax.ejb.EJBLocalHome;

public interface _OrganizationManagerLocalHome extends EJBLocalHome {

	/**
	 * This is the global JNDI name, while COMP_NAME is the java:comp/env name for lookups inside a
	 * component.
	 */
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_OrganizationManager";
	public static final String COMP_NAME = "java:comp/env/ejb/_OrganizationManagerLocal";
	
	// default create method
	public _OrganizationManagerLocal create() throws javax.ejb.CreateException;
	
	// specialized create method
	public _OrganizationManagerLocal create(Date time, _ResourceManagerLocal manager) 
		throws javax.ejb.CreateException;
}
