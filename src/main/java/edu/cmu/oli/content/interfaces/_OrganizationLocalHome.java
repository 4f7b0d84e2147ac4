package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalHome;

/**
 * Local home for organizations.
 */
public interface _OrganizationLocalHome extends EJBLocalHome {
	
	/**
	 * The pair of id and version identifies an organization, so findByIdAndVersion returns a
	 * single bean.
	 */
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_Organization";
	public static final String COMP_NAME = "java:comp/env/ejb/_OrganizationLocal";
	
	// create an organization (id, version, dateCreated)
	public _OrganizationLocal create(String id, String version, Date dateCreated)
		throws javax.ejb.CreateException;
	
	// find all organizations
	public Collection findAll() throws javax.ejb.FinderException;
	
	// find an organization by id and version
	public _OrganizationLocal findByIdAndVersion(String id, String version) 
		throws javax.ejb.FinderException;
	
	// find all organizations that depend on a resource that's part of the given package
	public Collection findByPkgDependency(_PackageLocal packageLocal) 
		throws javax.ejb.FinderException;
	
	// find all *visible* organizations that depend on a resource that's part of the given package
	public Collection findVisibleByPkgDependency(_PackageLocal packageLocal) 
		throws javax.ejb.FinderException;
	
	// find an organization by guid
	public _OrganizationLocal findByPrimaryKey(String guid) 
		throws javax.ejb.FinderException;
	
}
