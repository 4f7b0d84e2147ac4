/*
 * Creates content category entities and finds them by guid, parent, organization, or as roots,
 * through the container's local view. Finders that can match many rows return raw Collections of
 * _ContentCategoryLocal.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * <p>
 * Local home interface for EJB entities that
 * contain information about <code>ContentCategory</code> types.
 * </p>
 * 
 */
public interface _ContentCategoryLocalHome extends EJBLocalHome {
	/**
	 * Name used for lookup inside a component's own java:comp/env environment.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/_ContentCategoryLocal";
	/**
	 * Global JNDI name, used when no component-scoped reference is set up.
	 */
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/webui/_ContentCategoryLocal";
    
	/**
	 * Takes directive before ordinal, while the remote service's create takes ordinal before
	 * directive, so check the order when passing values between them. The organization guid is not
	 * a parameter and is set afterwards with setOrganizationGuid.
	 */
	public _ContentCategoryLocal create(
			String guid, 
			String parentGuid,
			String title, 
			String description,
			String directive,
			int ordinal,
			String moreLink, 
			Date dateCreated) throws CreateException;
	
	public Collection findAll() throws FinderException;
	
	public _ContentCategoryLocal findByGuid(String guid) throws FinderException;
	
	public Collection findByOrgGuid(String orgGuid) throws FinderException;
	
	/**
	 * Returns the direct children of one category, which lets callers walk the category tree one
	 * level at a time.
	 */
	public Collection findByParentGuid(String parentGuid) throws FinderException;
	
	public Collection findByManagedOrgs() throws FinderException;
	
	public Collection findRootCategories() throws FinderException;
	
    /**
     * The primary key is the category guid, as a String.
     */
    public _ContentCategoryLocal findByPrimaryKey(String categoryGuid)
    	throws FinderException;
    
}
