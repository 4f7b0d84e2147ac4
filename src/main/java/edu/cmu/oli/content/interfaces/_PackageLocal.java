/*
 * Local EJB view of a persisted content package, identified by id and version. It has descriptive
 * and licensing text, a visibility flag and an expiration, and it links to an icon file, a file
 * volume and the resources it contains.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _PackageLocal extends EJBLocalObject {
	
	// persistent field accessors (recall primary key)
	public String getGuid();
	public String getId();
	public String getVersion();
	public String getTitle();
	public void setTitle(String title);
	public String getDescription();
	public void setDescription(String desc);
	/**
	 * The more-link, visibility and icon guid are read-only through this view, and the icon can be
	 * changed only by setting the icon link.
	 */
	public String getMoreLink();
	public boolean getVisible();
	public String getLanguage();
	public void setLanguage(String language);
	public String getLicense();
	public void setLicense(String license);
	public String getCopyright();
	public void setCopyright(String copyright);
	public String getIconGuid();
	public Date getExpiration();
	public void setExpiration(Date expiration);
	public String getFileVolumeGuid();
	public Date getDateCreated();
	public Date getDateUpdated();
	public void setDateUpdated(Date dateUpdated);
	
	// CMR field accessors
	public _WebContentFileLocal getIconLocal();
	public void setIconLocal(_WebContentFileLocal icon);
	public _FileVolumeLocal getFileVolumeLocal();
	public void setFileVolumeLocal(_FileVolumeLocal volume);
	/**
	 * This is a raw Collection, so callers must cast each element.
	 */
	public Collection getResourcesLocal();	// collection of Resource instances

}
