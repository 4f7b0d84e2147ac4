package edu.cmu.oli.content.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Provides access to repository service operations.
 * 
 * @ejb.home	local-class="edu.cmu.oli.content.interfaces._RepositoryServiceLocal"
 */
public interface _RepositoryServiceLocalHome extends EJBLocalHome
{
	/**
	 * Name under which a component's environment reaches this home; the deployment descriptor's
	 * ejb-local-ref must declare the same name or the lookup fails.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/_RepositoryServiceLocal";
	/**
	 * Global JNDI name the container binds the home to; lookups by this string break if the
	 * binding changes.
	 */
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_RepositoryService";

	/**
	 * Creates a new repository service bean.
	 * 
	 * @return a new _RepositoryServiceLocal
	 * @throws CreateException if create fails
	 * 
	 * @ejb.create-method
	 */
	public _RepositoryServiceLocal create() throws CreateException;
}
