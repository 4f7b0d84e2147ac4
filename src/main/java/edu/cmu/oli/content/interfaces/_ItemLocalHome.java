package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.ScoringMode;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalHome;

/**
 * Local home for items.
 */
public interface _ItemLocalHome extends EJBLocalHome {
	
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_Item";
	public static final String COMP_NAME = "java:comp/env/ejb/_ItemLocal";
	
	// create an item
	public _ItemLocal create(String id, _ResourceLocal resource, ScoringMode scoring, Date dateCreated) 
		throws javax.ejb.CreateException;
	
	// find all items
	public Collection findAll() throws javax.ejb.FinderException;
	
	// find all items associated with a given resource
	public Collection findByResource(_ResourceLocal local) throws javax.ejb.FinderException;
	/**
	 * This returns a Collection because one resource can back several items.
	 */
	public Collection findByResource(String guid) throws javax.ejb.FinderException;
	
	// find the item (if any) that wraps the given segment
	public _ItemLocal findBySegment(_SegmentLocal local) throws javax.ejb.FinderException;
	/**
	 * Returns a single item, so a segment is wrapped by at most one item.
	 */
	public _ItemLocal findBySegment(String guid) throws javax.ejb.FinderException;

	// find an item by guid
	public _ItemLocal findByPrimaryKey(String guid) 
		throws javax.ejb.FinderException;

	// count items dependent on given package
	public int getNumItemsDependentOnPackage(String package_guid)
		throws javax.ejb.FinderException;
	
	// count items dependent on given resource
	public int getNumItemsDependentOnResource(String resource_guid)
		throws javax.ejb.FinderException;

}
