/*
 * Local view of a stored dependency from a source resource to a destination resource; only the
 * dependency type and update date have setters, so guids and creation date stay fixed.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.DependencyType;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _ResourceDependencyLocal extends EJBLocalObject
{
	public String getGuid();

	public String getSourceGuid();

	public String getDestinationGuid();

	public Date getDateCreated();

	public Date getDateUpdated();
	
	public void setDateUpdated(Date dateUpdated);

	public DependencyType getDependencyType();
	
	public void setDependencyType(DependencyType dependencyType);

	public _ResourceLocal getSourceLocal();

	public _ResourceLocal getDestinationLocal();
}
