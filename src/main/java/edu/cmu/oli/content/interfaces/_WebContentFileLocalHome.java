/*
 * Home that creates web content records for a file and finds them by file volume, by file guid and
 * name sum, or by guid.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface _WebContentFileLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/_WebContentFileLocal";
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_WebContentFile";
	
	public _WebContentFileLocal create(
		_FileLocal fileLocal,
		Date dateCreated)
	throws CreateException;
	
	public Collection findAll() throws FinderException;

	public Collection findByFileVolume(_FileVolumeLocal fileVolumeLocal)
	throws FinderException;

	public Collection findByFileVolume(String fileVolumeGuid)
	throws FinderException;

	/**
	 * Returns one record for a file guid plus fileNameSum, so no match raises
	 * ObjectNotFoundException under EJB finder rules.
	 */
	public _WebContentFileLocal findByFile(String fileGuid, String fileNameSum)
	throws FinderException;

	public _WebContentFileLocal findByPrimaryKey(String guid) throws FinderException;
}
