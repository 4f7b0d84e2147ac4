/*
 * Local view of a stored edge between a source and a destination resource; only the relationship,
 * purpose and update date have setters, so endpoints and creation date stay fixed.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.Purpose;
import edu.cmu.oli.content.model.Relationship;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _ResourceEdgeLocal extends EJBLocalObject
{
	public String getGuid();

	public String getSourceGuid();

	public String getDestinationGuid();

	public Date getDateCreated();

	public Date getDateUpdated();
	
	public void setDateUpdated(Date dateUpdated);

	public Relationship getRelationship();
	
	public void setRelationship(Relationship relationship);

	public Purpose getPurpose();
	
	public void setPurpose(Purpose purpose);

	public _ResourceLocal getSourceLocal();

	public _ResourceLocal getDestinationLocal();
}
