/*
 * Declares the in-container view of a content category entity. It offers fixed identity fields
 * (guid, parent guid, creation date), a writable ordinal, and get/set pairs for title,
 * description, directive, more-link and organization guid. toContentCategory turns the entity into
 * the model object that code outside the entity layer uses.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.ContentCategory;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * <p>Local interface for EJB entities
 * that correspond to <code>ContentCategory</code> type.</p>
 *
 */
public interface _ContentCategoryLocal extends EJBLocalObject {
	public String getGuid();
	
	/**
	 * This interface has no setter for the parent guid, so the parent can only be supplied through
	 * create on the home interface.
	 */
	public String getParentGuid();
	
	/**
	* @ejb.interface-method
	*/
	public void setOrdinal(int ordinal);
	
    public Date getDateCreated();

	/**
	* @ejb.interface-method
	*/
	public String getTitle();	

	/**
	* @ejb.interface-method
	*/
	public void setTitle(String title);	

	/**
	* @ejb.interface-method
	*/
	public String getDescription();	

	/**
	* @ejb.interface-method
	*/
	public void setDescription(String description);	

	/**
	* @ejb.interface-method
	*/
	public String getDirective();	

	/**
	* @ejb.interface-method
	*/
	public void setDirective(String directive);	
	
	/**
	* @ejb.interface-method
	*/
	public String getMoreLink();	

	/**
	* @ejb.interface-method
	*/
	public void setMoreLink(String moreLink);	

	/**
	* @ejb.interface-method
	*/
	public String getOrganizationGuid();
	
	/**
	* @ejb.interface-method
	*/
	public void setOrganizationGuid(String organizationGuid);
	
	/**
	 * Builds a model ContentCategory from this entity's current field values.
	 */
	public ContentCategory toContentCategory();
}
