/*
 * Creates file entities inside a volume and finds them by primary key, by href within a volume, or
 * all at once.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * <p>
 * Local home interface for EJB entities that
 * contain information about <code>File</code> types.
 * </p>
 * 
 */
public interface _FileLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/_FileLocal";
    public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_File";
    
    /**
     * A file is always created inside an existing volume entity. The MIME type is not a parameter
     * and is set later through the local interface.
     */
    public _FileLocal create(_FileVolumeLocal fileVolumeLocal, 
            String guid, 
            String href,
            Date dateCreated) 
        throws CreateException;
    
    public Collection findAll() throws FinderException;
    
    /**
     * Matches on href and volume guid together, so the same href can exist in different volumes.
     * It returns a single entity.
     */
    public _FileLocal findByHref(String href,String fileVolumeGuid) 
    	throws FinderException;
    
    public _FileLocal findByPrimaryKey(String fileGuid) 
    	throws FinderException;
}
