package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.PreconditionType;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalHome;

/**
 * Local home for preconditions.
 */
public interface _PreconditionLocalHome extends EJBLocalHome {
	
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_Precondition";
	public static final String COMP_NAME = "java:comp/env/ejb/_PreconditionLocal";
	
	// create a precondition
	public _PreconditionLocal create(_ItemLocal source, PreconditionType type, _ItemLocal destination, Date dateCreated) 
		throws javax.ejb.CreateException;
	
	// find all preconditions
	public Collection findAll() throws javax.ejb.FinderException;
	
	// find all preconditions for which an item is either a source or a destination
	public Collection findByItem(_ItemLocal item) throws javax.ejb.FinderException;
	/**
	 * Matches an item at either end of a precondition.
	 */
	public Collection findByItem(String guid) throws javax.ejb.FinderException;
	
	// find all preconditions where an item is the source
	public Collection findBySrc(_ItemLocal local) throws javax.ejb.FinderException;
	public Collection findBySrc(String guid) throws javax.ejb.FinderException;
	
	// find all preconditions for an item has a specified source and specified precondition type (can be null)
	public Collection findBySrcAndType(_ItemLocal local, String type) throws javax.ejb.FinderException;
	/**
	 * Unlike the bean overload, this string overload also takes a destination guid, so it is
	 * narrower than its name suggests.
	 */
	public Collection findBySrcAndType(String src_item, String type, String dst_item) throws javax.ejb.FinderException;
	
	// find all preconditions where an item is the destination
	public Collection findByDst(_ItemLocal local) throws javax.ejb.FinderException;
	public Collection findByDst(String guid) throws javax.ejb.FinderException;
	
	// find all preconditions for an item has a specified destination and specified precondition type (can be null)
	public Collection findByDstAndType(_ItemLocal local, String type) throws javax.ejb.FinderException;
	/**
	 * The type string may be null, as the comment above allows.
	 */
	public Collection findByDstAndType(String dst_item, String type) throws javax.ejb.FinderException;
	
	// find a precondition given specific source and destination
	public _PreconditionLocal findBySrcDst(_ItemLocal source, _ItemLocal destination) throws javax.ejb.FinderException;
	/**
	 * Returns a single bean, so at most one precondition may exist for each pair of source and
	 * destination.
	 */
	public _PreconditionLocal findBySrcDst(String srcGuid, String dstGuid) throws javax.ejb.FinderException;
	
	// find a precondition by guid
	public _PreconditionLocal findByPrimaryKey(String guid) 
		throws javax.ejb.FinderException;

}
