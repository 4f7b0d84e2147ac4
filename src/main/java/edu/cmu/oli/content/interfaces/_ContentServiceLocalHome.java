package edu.cmu.oli.content.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * <p>
 * Home interface for the <code>_ContentServiceLocal</code> session bean.
 * </p>
 * 
 */
public interface _ContentServiceLocalHome extends EJBLocalHome {
    /**
     * COMP_NAME is resolved in the caller's java:comp/env; JNDI_NAME is the global binding for the
     * local session home.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/_ContentServiceLocal";
    /**
     * Local interfaces can only be used from callers in the same container.
     */
    public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ContentService";

    /**
     * <p>
     * Creates a <code>_ContentServiceLocal</code>.
     * </p>
     * 
     */
    public _ContentServiceLocal create() throws CreateException;
}
