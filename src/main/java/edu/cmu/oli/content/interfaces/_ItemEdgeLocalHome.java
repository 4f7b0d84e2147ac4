package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.Relationship;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalHome;

/**
 * Local home for item edges, looked up under JNDI_NAME or, inside a component, under COMP_NAME.
 */
public interface _ItemEdgeLocalHome extends EJBLocalHome {
	
	/**
	 * This name must match the deployment descriptor binding, or lookups fail.
	 */
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ItemEdge";
	public static final String COMP_NAME = "java:comp/env/ejb/_ItemEdgeLocal";
	
	// create an edge
	public _ItemEdgeLocal create(_ItemLocal item1, Relationship type, _ItemLocal item2, int ordinal, Date dateCreated) 
		throws javax.ejb.CreateException;
	
	// find all edges
	public Collection findAll() throws javax.ejb.FinderException;
	
	// find all edges of which an item is a part
	public Collection findByItem(_ItemLocal local) throws javax.ejb.FinderException;
	/**
	 * The guid overloads let callers query without loading the item bean first.
	 */
	public Collection findByItem(String itemGuid) throws javax.ejb.FinderException;
	
	// find all edges where an item is the source
	public Collection findBySrc(_ItemLocal local) throws javax.ejb.FinderException;
	/**
	 * Only edges where the item is the source are returned, unlike findByItem, which also matches
	 * edges where it is the destination.
	 */
	public Collection findBySrc(String guid) throws javax.ejb.FinderException;
	
	// find all edges, not part of item groups, where an item is the source
	public Collection findBySrcStandalone(String guid) throws javax.ejb.FinderException;
	
	// find all edges where an item is the source and where the given relationship applies
	public Collection findBySrcAndRel(_ItemLocal local, String relationship) throws javax.ejb.FinderException;
	/**
	 * The relationship is passed as a string, not a Relationship, so it must match the stored form
	 * of the value.
	 */
	public Collection findBySrcAndRel(String guid, String relationship) throws javax.ejb.FinderException;
	
	// find all edges where an item is the destination
	public Collection findByDst(_ItemLocal local) throws javax.ejb.FinderException;
	/**
	 * Only edges where the item is the destination are returned.
	 */
	public Collection findByDst(String guid) throws javax.ejb.FinderException;
	
	// find all edges where an item is the destination and where the given relationship applies
	public Collection findByDstAndRel(_ItemLocal local, String relationship) throws javax.ejb.FinderException;
	/**
	 * As with findBySrcAndRel, the relationship string must match the stored value.
	 */
	public Collection findByDstAndRel(String guid, String relationship) throws javax.ejb.FinderException;
	
	// find an edge by source, relationship, and destination (relationship can be null)
	public _ItemEdgeLocal findBySrcRelDst(_ItemLocal item1, String relationship, _ItemLocal item2) 
		throws javax.ejb.FinderException;
	/**
	 * Returns a single edge, so at most one edge may exist for each source, relationship and
	 * destination; a null relationship is allowed.
	 */
	public _ItemEdgeLocal findBySrcRelDst(String guid1, String relationship, String guid2) 
		throws javax.ejb.FinderException;

	// find an edge by guid
	public _ItemEdgeLocal findByPrimaryKey(String guid) 
		throws javax.ejb.FinderException;

}
