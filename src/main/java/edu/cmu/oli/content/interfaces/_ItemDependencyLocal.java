/*
 * Local view of a typed, directed dependency from a source item to a destination item. Only its
 * type and update date are writable.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.DependencyType;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * <p>Local interface for EJB entities that correspond to 
 * <code>ItemDependency</code> type.</p>
 *
 */
public interface _ItemDependencyLocal extends EJBLocalObject {
    public String getGuid();

    /**
     * Key of the source item; getSourceLocal returns the entity itself.
     */
    public String getSourceGuid();
	
	public String getDestinationGuid();

    public Date getDateCreated();

    public Date getDateUpdated();

    public void setDateUpdated(Date dateUpdated);

	public DependencyType getDependencyType();
	
	public void setDependencyType(DependencyType type);
	
    /**
     * Both ends are exposed as item entities, so callers can move from a dependency to either
     * item.
     */
    public _ItemLocal getSourceLocal();
	
    public _ItemLocal getDestinationLocal();
}
