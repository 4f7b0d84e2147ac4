/*
 * Creates item edge groups and finds them by source item, by key, or all at once.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * <p>Local home interface for EJB entities that contain
 * information about <code>ItemEdgeGroup</code> types.</p>
 *
 */
public interface _ItemEdgeGroupLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/_ItemEdgeGroupLocal";
    public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ItemEdgeGroup";
    
    /**
     * A group is created for an existing source item at a given position. Title and description
     * are set afterwards on the local interface.
     */
    public _ItemEdgeGroupLocal create(_ItemLocal source, int ordinal, Date dateCreated) 
        throws CreateException;
    
    public Collection findAll() throws FinderException;
    
	/**
	 * Takes the source item's guid and returns all groups under that item.
	 */
	public Collection findBySrc(String sourceItemGuid)
		throws FinderException;
	
    public _ItemEdgeGroupLocal findByPrimaryKey(String itemEdgeGroupGuid) 
    	throws FinderException;
}
