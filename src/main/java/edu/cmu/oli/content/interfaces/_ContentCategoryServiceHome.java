package edu.cmu.oli.content.interfaces;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>
 * Home interface for the <code>_ContentCategoryService</code> session bean.
 * </p>
 * 
 */
public interface _ContentCategoryServiceHome extends EJBHome {
    /**
     * COMP_NAME is resolved in the caller's java:comp/env; JNDI_NAME is the global binding of the
     * session home.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/_ContentCategoryService";
    /**
     * This global name has a different path layout from the category entity home's JNDI_NAME;
     * lookups must use the exact string.
     */
    public static final String JNDI_NAME = "edu/cmu/oli/webui/ejb/_ContentCategoryService";

    /**
     * <p>
     * Creates a <code>_ContentCategoryService</code>.
     * </p>
     * 
     */
    public _ContentCategoryService create()
        throws CreateException, RemoteException;
}
