package edu.cmu.oli.content.interfaces;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>
 * Home interface for the <code>_ContentService</code> session bean.
 * </p>
 * 
 */
public interface _ContentServiceHome extends EJBHome {
    /**
     * COMP_NAME is resolved in the caller's java:comp/env; JNDI_NAME is the global binding of the
     * remote content service home.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/_ContentService";
    /**
     * The local home uses a different global name under a local path, so remote and local lookups
     * are not interchangeable.
     */
    public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/_ContentService";

    /**
     * <p>
     * Creates a <code>_ContentService</code>.
     * </p>
     * 
     */
    public _ContentService create()
        throws CreateException, RemoteException;
}
