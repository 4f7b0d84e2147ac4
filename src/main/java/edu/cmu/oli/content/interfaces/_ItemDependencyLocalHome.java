/*
 * Creates item dependencies and finds them by item, by source or destination (optionally with a
 * type), by exact source–destination pair, or by key. Each finder comes in two forms: one takes
 * item entities, the other takes item guid strings.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.DependencyType;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * <p>Local home interface for EJB entities that contain
 * information about <code>ItemDependency</code> types.</p>
 *
 */
public interface _ItemDependencyLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/_ItemDependencyLocal";
    public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ItemDependency";
    
    /**
     * The argument order is source, type, destination. The guid is not passed in, so the entity
     * must produce it itself.
     */
    public _ItemDependencyLocal create(_ItemLocal srcLocal, 
			DependencyType type, 
			_ItemLocal dstLocal,
			Date dateCreated) 
        throws CreateException;
    
    public Collection findAll() throws FinderException;
    
    /**
     * Matches dependencies in which the item appears, without a source or destination filter in
     * the signature.
     */
    public Collection findByItem(_ItemLocal itemLocal) 
        throws FinderException;

    public Collection findByItem(String itemGuid) 
        throws FinderException;

    public Collection findBySrc(_ItemLocal source) 
        throws FinderException;

	public Collection findBySrc(String sourceGuid) 
		throws FinderException;
    
    /**
     * The type is passed as a String here, while the entity stores a DependencyType.
     */
    public Collection findBySrcAndType(_ItemLocal srcLocal, String type) 
    	throws FinderException;
    
    public Collection findBySrcAndType(String sourceGuid, String type) 
    	throws FinderException;
    
    public Collection findByDst(_ItemLocal destination) 
        throws FinderException;
    
	public Collection findByDst(String destinationGuid) 
		throws FinderException;
	
	public Collection findByDstAndType(_ItemLocal dstLocal, String type) 
		throws FinderException;
	
	public Collection findByDstAndType(String destinationGuid, String type) 
		throws FinderException;
	
	/**
	 * Returns a single entity rather than a Collection, so a source–destination pair is treated as
	 * naming one dependency. As with any EJB single-object finder, no match raises
	 * ObjectNotFoundException, which is a FinderException.
	 */
	public _ItemDependencyLocal findBySrcDst(_ItemLocal sourceLocal, _ItemLocal destinationLocal) 
		throws FinderException;
	
	public _ItemDependencyLocal findBySrcDst(String sourceGuid, String destinationGuid) 
		throws FinderException;
	
	public _ItemDependencyLocal findByPrimaryKey(String guid) 
		throws FinderException;
}
