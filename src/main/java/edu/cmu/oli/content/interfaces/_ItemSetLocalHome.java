package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalHome;

/**
 * Local home for item sets.
 */
public interface _ItemSetLocalHome extends EJBLocalHome {
	
	/**
	 * An item set is created from a date alone; members are added afterwards through membership
	 * creation.
	 */
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ItemSet";
	public static final String COMP_NAME = "java:comp/env/ejb/_ItemSetLocal";
	
	// create an item set (with dateCreated)
	public _ItemSetLocal create(Date dateCreated) 
		throws javax.ejb.CreateException;
	
	// find all item sets
	public Collection findAll() throws javax.ejb.FinderException;
	
	// find an item set by guid
	public _ItemSetLocal findByPrimaryKey(String guid) 
		throws javax.ejb.FinderException;

}
