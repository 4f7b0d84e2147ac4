/*
 * Local EJB view of a persisted item that is built on a resource and may also point to a segment,
 * an item set and a parent organization. It carries a scoring mode, a purpose and an optional
 * duration, and it exposes its memberships and edge groups as collections.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.Purpose;
import edu.cmu.oli.content.model.ScoringMode;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _ItemLocal extends EJBLocalObject {
	
	// persistent field accesors
	public String getGuid();				// getPrimaryKey()
	public String getOrganizationGuid();
	public String getResourceGuid();
	/**
	 * The segment guid and the segment link can both be null, so callers must check before using
	 * either one.
	 */
	public String getSegmentGuid ();		// may be null
	public String getId();
	public Integer getDuration();			// may be null
	public void setDuration(Integer duration);
	public Date getDateCreated();
	public Date getDateUpdated();
	public void setDateUpdated(Date dateUpdated);
	public String getTitle();
	
	// enumerated type accessors
	public ScoringMode getScoringMode();
	public void setScoringMode(ScoringMode mode);
	public Purpose getPurpose();
	public void setPurpose(Purpose purpose);
	
	// CMR field accessors (local relationship)
	public _ResourceLocal getResourceLocal();
	public _SegmentLocal getSegmentLocal();						// may be null
	public _ItemSetLocal getItemSetLocal();						// may be null
	/**
	 * The item set can be reassigned here, while the guid, id, resource and title have no setters
	 * in this view.
	 */
	public void setItemSetLocal (_ItemSetLocal itemSet);
	/**
	 * These are raw Collections with no declared element type, so callers must cast each element.
	 */
	public Collection getMembershipsLocal();
	public Collection getItemEdgeGroupsLocal();
	public _OrganizationLocal getParentOrganizationLocal();
	public void setParentOrganizationLocal (_OrganizationLocal parent);

}
