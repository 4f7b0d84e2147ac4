package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalHome;

/**
 * Local home for item set memberships.
 */
public interface _ItemSetMembershipLocalHome extends EJBLocalHome {
	
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ItemSetMembership";
	/**
	 * Each membership ties one item to one set at a given position.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/_ItemSetMembershipLocal";
	
	// create a membership
	public _ItemSetMembershipLocal create(_ItemSetLocal itemSet, _ItemLocal item, int position, boolean ordered, Date dateCreated) 
		throws javax.ejb.CreateException;
	
	// find all memberships
	public Collection findAll() throws javax.ejb.FinderException;
		
	// find all memberships for a given item set (in arbitrary order)
	public Collection findByItemSet(_ItemSetLocal local) throws javax.ejb.FinderException;
	
	// find all ordered memberships for a given item set (from lowest to highest position); unordered ones are omitted
	public Collection findByItemSetOrdered(_ItemSetLocal local) throws javax.ejb.FinderException;
	
	// find a membership by guid
	public _ItemSetMembershipLocal findByPrimaryKey(String guid) 
		throws javax.ejb.FinderException;

}
