package edu.cmu.oli.content.interfaces;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Access to file information associated with a resource.
 * 
 * @ejb.interface	local-class="edu.cmu.oli.content.interfaces._ResourceFileLocal"
 * local-extends="javax.ejb.EJBLocalObject"
 */
public interface _ResourceFileLocal extends EJBLocalObject
{
	/**
	 * Link record between a resource and one file it needs.
	 */
	public String getGuid();

	public String getResourceGuid();

	public String getFileGuid();

	public Date getDateCreated();

	public _ResourceLocal getResourceLocal();
	
	/**
	 * Returns the file whose GUID is given by getFileGuid.
	 */
	public _FileLocal getFileLocal();
}
