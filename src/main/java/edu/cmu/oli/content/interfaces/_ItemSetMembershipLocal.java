package edu.cmu.oli.content.interfaces;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local view of an item's membership in a set; it holds the position and whether ordering applies.
 */
public interface _ItemSetMembershipLocal extends EJBLocalObject {
	
	// persistent field accesors (recall local equality via getPrimaryKey())
	public String getGuid();
	/**
	 * The position is meaningful only when the membership is ordered; see findByItemSetOrdered.
	 */
	public int getPosition();
	public void setPosition(int position);
	public boolean getOrdered();
	public void setOrdered(boolean ordered);
	public Date getDateCreated();
	public Date getDateUpdated();
	public void setDateUpdated(Date dateUpdated);
	
	// CMR field accessors (local relationships)
	public _ItemSetLocal getItemSetLocal ();
	/**
	 * The set and the item are fixed at creation and have no setters.
	 */
	public _ItemLocal getItemLocal ();

}
