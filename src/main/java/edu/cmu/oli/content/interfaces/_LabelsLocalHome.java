package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalHome;

/**
 * Local home for label sets.
 */
public interface _LabelsLocalHome extends EJBLocalHome {
	
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_Labels";
	/**
	 * A label set is created empty, from a date; the strings are set afterwards.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/_LabelsLocal";
	
	// create a Labels instance
	public _LabelsLocal create(Date dateCreated) throws javax.ejb.CreateException;
	
	// find all Labels instances
	public Collection findAll() throws javax.ejb.FinderException;
	
	// find the Labels instance associated with an organization
	public Collection findByOrg(_OrganizationLocal local) throws javax.ejb.FinderException;
	/**
	 * Although this finds the labels of one organization, it returns a Collection, which may be
	 * empty.
	 */
	public Collection findByOrg(String guid) throws javax.ejb.FinderException;

	// find a Labels instance by guid
	public _LabelsLocal findByPrimaryKey(String guid) 
		throws javax.ejb.FinderException;

}
