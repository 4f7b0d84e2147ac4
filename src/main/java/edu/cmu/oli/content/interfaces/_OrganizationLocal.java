/*
 * Local EJB view of a persisted organization, identified by id and version and created from those
 * two values by its home. It holds descriptive text, visibility and expiration, and it links to an
 * icon file, a Labels record, a file volume, a top-level item set, child items and progress
 * constraints.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _OrganizationLocal extends EJBLocalObject {
	
	// persistent field accessors (recall primary key)
	public String getGuid();
	/**
	 * The id, version and visibility have no setters in this view.
	 */
	public String getId();
	public String getVersion();
	public boolean getVisible();
	public String getProduct();
	public void setProduct(String product);
	public String getTitle();
	public void setTitle(String title);
	public String getDescription();
	public void setDescription(String description);
	public String getAudience();
	public void setAudience(String audience);
	/**
	 * The icon, labels and file volume guids are read-only here, and each one is changed only
	 * through its matching relationship setter that takes a local object.
	 */
	public String getIconGuid();
	public String getLabelsGuid();
	public Date getExpiration();
	public void setExpiration(Date expiration);
	public String getFileVolumeGuid();
	public Date getDateCreated();
	public Date getDateUpdated();
	public void setDateUpdated(Date dateUpdated);
	
	// CMR field accessors
	public _WebContentFileLocal getIconLocal();
	public void setIconLocal(_WebContentFileLocal icon);
	public _LabelsLocal getLabelsLocal();
	public void setLabelsLocal(_LabelsLocal labels);
	public _FileVolumeLocal getFileVolumeLocal();
	public void setFileVolumeLocal(_FileVolumeLocal volume);
	/**
	 * These are raw Collections, so callers must cast each element.
	 */
	public Collection getProgressConstraintsLocal();
	public _ItemSetLocal getTopLevelItemSetLocal();
	public void setTopLevelItemSetLocal(_ItemSetLocal itemSet);
	public Collection getChildItemsLocal();

}
