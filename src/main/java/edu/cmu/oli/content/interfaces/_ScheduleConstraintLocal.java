/*
 * Local view of a stored schedule constraint between a source item and a destination item; only
 * the update date has a setter, so the order and both items are fixed at creation.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.ScheduleOrder;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _ScheduleConstraintLocal extends EJBLocalObject
{
	public String getGuid();

	public String getSourceGuid();

	public String getDestinationGuid();

	public Date getDateCreated();

	public Date getDateUpdated();
	
	public void setDateUpdated(Date dateUpdated);

	public ScheduleOrder getScheduleOrder();

	public _ItemLocal getSourceLocal();

	public _ItemLocal getDestinationLocal();
}
