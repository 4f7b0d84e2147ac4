/*
 * Local view of a stored resource: its guid, package guid, id and type are read-only, while
 * titles, update date, owning package, main file and file links can be replaced.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * A resource.
 *
 * @ejb.interface	local-class="edu.cmu.oli.content.interfaces._ResourceLocal"
 * local-extends="javax.ejb.EJBLocalObject"
 */
public interface _ResourceLocal extends EJBLocalObject
{
	public String getGuid();
	
	public String getPackageGuid();
	
	public String getId();

	public String getType();

	public String getTitle();
	
	public void setTitle(String title);

	public String getShortTitle();
	
	public void setShortTitle(String shortTitle);

	public Date getDateCreated();

	public Date getDateUpdated();
	
	public void setDateUpdated(Date dateUpdated);
	
	public _PackageLocal getPackageLocal();
	
	public void setPackageLocal(_PackageLocal packageLocal);
	
	public _FileLocal getFileLocal();
	
	public void setFileLocal(_FileLocal fileLocal);
	
	/**
	 * The file links come back as a raw Collection, and the setter takes a whole Collection, so
	 * changing one link means passing back the full set.
	 */
	public Collection getResourceFilesLocal();
	
	public void setResourceFilesLocal(Collection resourceFilesLocal);
	
	/**
	 * Items have no setter here, so this view can only read them.
	 */
	public Collection getItemsLocal();
}
