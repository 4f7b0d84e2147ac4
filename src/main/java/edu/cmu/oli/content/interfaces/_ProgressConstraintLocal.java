/*
 * Local EJB view of a persisted progress constraint in an organization, looked up by its id within
 * that organization. It carries a message, a PreconditionType, a GrainSize and a collection of
 * segments.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.GrainSize;
import edu.cmu.oli.content.model.PreconditionType;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _ProgressConstraintLocal extends EJBLocalObject {
	
	// persistent field accessors
	public String getGuid();
	public String getId();
	public String getMessage();
	public void setMessage(String message);
	public Date getDateCreated();
	public Date getDateUpdated();
	public void setDateUpdated(Date dateUpdated);
	
	// enumerated type accessors
	public PreconditionType getPreconditionType();
	/**
	 * Unlike a precondition record, a progress constraint lets callers reassign its type, and its
	 * grain size as well.
	 */
	public void setPreconditionType(PreconditionType type);
	
	public GrainSize getGrainSize();
	public void setGrainSize(GrainSize size);

	// CMR field accessors (local relationships)
	public Collection getSegmentsLocal();		// collection of Segment instances
	/**
	 * The owning organization can be reassigned, while the id has no setter in this view.
	 */
	public _OrganizationLocal getOrganizationLocal ();
	public void setOrganizationLocal (_OrganizationLocal organization);

}
