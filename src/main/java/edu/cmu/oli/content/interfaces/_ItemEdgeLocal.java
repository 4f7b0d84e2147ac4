/*
 * Local EJB view of a persisted edge that links a source item to a destination item, with a
 * Relationship, a Purpose and an optional edge group. No setters exist for the edge's guid or its
 * source and destination, so callers can only change the group, ordinal, title, relationship,
 * purpose and update date.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.Purpose;
import edu.cmu.oli.content.model.Relationship;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _ItemEdgeLocal extends EJBLocalObject {
	
	// persistent field accessors
	public String getGuid();
	public String getEdgeGroupGuid();
	public String getSourceGuid();
	public String getDestinationGuid();
	/**
	 * The ordinal is write-only through this view, because no getter for it is declared.
	 */
	public void setOrdinal(int ordinal);
	public String getTitle();
	public void setTitle(String title);
	public Date getDateCreated();
	public Date getDateUpdated();
	public void setDateUpdated(Date dateUpdated);
	
	// enumerated type accessors
	public Relationship getRelationship();
	public void setRelationship(Relationship type);
	public Purpose getPurpose();
	public void setPurpose(Purpose purpose);
	
	// CMR field accessors (local relationship)
	public _ItemEdgeGroupLocal getItemEdgeGroupLocal ();
	public void setItemEdgeGroupLocal (_ItemEdgeGroupLocal group);
	public _ItemLocal getSourceLocal ();
	public _ItemLocal getDestinationLocal ();

}
