package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local view of an item set, a group of items joined through membership beans.
 */
public interface _ItemSetLocal extends EJBLocalObject {
	
	// persistent field accessors
	public String getGuid();
	/**
	 * The creation date is read-only.
	 */
	public Date getDateCreated();
	
	// CMR field accessor
	public Collection getMembersLocal(); // collection of ItemSetMembership instances

}
