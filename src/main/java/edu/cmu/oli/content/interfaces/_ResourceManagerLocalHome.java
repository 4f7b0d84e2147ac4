package edu.cmu.oli.content.interfaces;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Provides access to resource manager operations.
 * 
 * @ejb.home	local-class="edu.cmu.oli.content.interfaces._ResourceManagerLocal"
 */
public interface _ResourceManagerLocalHome extends EJBLocalHome
{
	/**
	 * Environment name resolved through the component's ejb-local-ref declaration.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/_ResourceManagerLocal";
	/**
	 * Each create makes a fresh bean, so look up this home once per transaction.
	 */
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ResourceManager";

	/**
	 * Creates a resource manager bean.
	 * 
	 * @return a resource manager
	 * @throws CreateException if unable to create the bean
	 * 
	 * @ejb.create-method
	 */
	public _ResourceManagerLocal create() throws CreateException;

	/**
	 * Creates a resource manager bean.
	 * 
	 * @param timestamp	the timestamp for the bean
	 * @return a resource manager
	 * @throws CreateException if unable to create the bean
	 * 
	 * @ejb.create-method
	 */
	public _ResourceManagerLocal create(Date timestamp) throws CreateException;
}
