/*
 * Local view of a stored web content record that wraps one file; every value it exposes is
 * read-only.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _WebContentFileLocal extends EJBLocalObject
{
	public String getGuid();

	public String getFileGuid();

	public Date getDateCreated();

	public _FileLocal getFileLocal();
}
