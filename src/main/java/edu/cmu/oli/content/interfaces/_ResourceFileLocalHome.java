/*
 * Home that creates and finds the link records joining a resource to one of its files.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Access to file information associated with a resource.
 * 
 * @ejb.home	local-class="edu.cmu.oli.content.interfaces._ResourceFileLocal"
 */
public interface _ResourceFileLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/_ResourceFileLocal";
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ResourceFile";
	
	/**
	 * Each call creates a link record pairing the given resource and file local objects, stamped
	 * with dateCreated.
	 */
	public _ResourceFileLocal create(
		_ResourceLocal resource,
		_FileLocal file,
		Date dateCreated)
	throws CreateException;
	
	public Collection findAll() throws FinderException;
	
	/**
	 * Finds the one link for a resource guid and file guid pair; no match raises
	 * ObjectNotFoundException under EJB finder rules.
	 */
	public _ResourceFileLocal findByRsrcFile(String resourceGuid, String fileGuid) throws FinderException;

	public _ResourceFileLocal findByPrimaryKey(String fileGuid) throws FinderException;
}
