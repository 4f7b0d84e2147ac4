package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * <p>
 * Local home interface for EJB entities that
 * contain information about <code>FileLocal</code> 
 * collections within volumes.
 * </p>
 * 
 */
public interface _FileVolumeLocalHome extends EJBLocalHome {
    /**
     * COMP_NAME is resolved in the caller's java:comp/env; JNDI_NAME is the global binding.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/_FileVolumeLocal";
    public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_FileVolume";
    
    /**
     * Only the creation date is supplied; the volume GUID is not a parameter here.
     */
    public _FileVolumeLocal create(Date dateCreated) 
        throws CreateException;
    
    public Collection findAll() throws FinderException;
    
    /**
     * The primary key is the volume GUID string.
     */
    public _FileVolumeLocal findByPrimaryKey(String fileVolumeGuid) 
    	throws FinderException;
}
