/*
 * Local EJB view of a persisted set of label strings (sequence, unit, module and section), with
 * creation and update dates and links to the organizations that use it.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _LabelsLocal extends EJBLocalObject {
	
	// persistent field accessors
	public String getGuid();
	public String getSequence();
	public void setSequence(String sequence);
	public String getUnit();
	public void setUnit(String unit);
	public String getModule();
	public void setModule(String module);
	public String getSection();
	public void setSection(String section);
	/**
	 * No setter for the creation date is declared, so callers can change only the update date.
	 */
	public Date getDateCreated();
	public Date getDateUpdated();
	public void setDateUpdated(Date dateUpdated);
	
	// CMR field accessors (local relationships)
	public Collection getOrganizationsLocal();

}
