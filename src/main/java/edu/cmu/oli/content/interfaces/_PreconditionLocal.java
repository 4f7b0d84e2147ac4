/*
 * Local EJB view of a persisted precondition that links a source item to a destination item with a
 * PreconditionType. Its guid, its two endpoints and its type have no setters here, so only the
 * update date can be changed.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.PreconditionType;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _PreconditionLocal extends EJBLocalObject {
	
	// persistent field accessors
	public String getGuid();
	public String getSourceGuid();
	public String getDestinationGuid();
	public Date getDateCreated();
	public Date getDateUpdated();
	public void setDateUpdated(Date dateUpdated);
	
	// enumerated type accessors
	public PreconditionType getPreconditionType();
	
	// CMR field accessors (local relationships)
	public _ItemLocal getSourceLocal ();
	public _ItemLocal getDestinationLocal ();
	
}
