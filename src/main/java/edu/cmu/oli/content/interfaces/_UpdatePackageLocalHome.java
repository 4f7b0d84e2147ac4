package edu.cmu.oli.content.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Provides access to package update operations.
 * 
 * @ejb.home	local-class="edu.cmu.oli.content.interfaces._UpdatePackageLocal"
 */
public interface _UpdatePackageLocalHome extends EJBLocalHome
{
	/**
	 * Environment name resolved through the component's ejb-local-ref declaration.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/_UpdatePackageLocal";
	/**
	 * Unlike the other homes, this JNDI name has no "local" path segment; lookups must use it as
	 * written.
	 */
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/_UpdatePackageLocal";

	/**
	 * Creates a new _UpdatePackageLocal.
	 * 
	 * @return a new _UpdatePackageLocal
	 * @throws CreateException if create fails
	 * 
	 * @ejb.create-method
	 */
	public _UpdatePackageLocal create() throws CreateException;
}
