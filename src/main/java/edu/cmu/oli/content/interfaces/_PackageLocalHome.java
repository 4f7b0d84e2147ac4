package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalHome;

/**
 * Local home for packages.
 */
public interface _PackageLocalHome extends EJBLocalHome {
	
	/**
	 * The pair of id and version identifies a package, so findByIdAndVersion returns a single
	 * bean.
	 */
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_Package";
	public static final String COMP_NAME = "java:comp/env/ejb/_PackageLocal";
	
	// create a package (id, version, dateCreated)
	public _PackageLocal create(String id, String version, Date dateCreated) 
		throws javax.ejb.CreateException;
	
	// find all packages
	public Collection findAll() throws javax.ejb.FinderException;
	
	// find all packages that are marked 'visible'
	public Collection findVisible() throws javax.ejb.FinderException;
	
	// find a package by id and version
	public _PackageLocal findByIdAndVersion(String id, String version) 
		throws javax.ejb.FinderException;
	
	// find the package (if any) that includes the given resource
	public _PackageLocal findByResource(_ResourceLocal local)
		throws javax.ejb.FinderException;
	/**
	 * Returns a single package, so a resource belongs to at most one package; standalone resources
	 * have none.
	 */
	public _PackageLocal findByResource(String resourceGuid)
		throws javax.ejb.FinderException;
	
	// find the packages (if any) that support the given organization
	public Collection findByDependentOrg(_OrganizationLocal local)
		throws javax.ejb.FinderException;
	/**
	 * An organization can depend on several packages, so this returns a Collection.
	 */
	public Collection findByDependentOrg(String organizationGuid)
		throws javax.ejb.FinderException;

	// find a package by guid
	public _PackageLocal findByPrimaryKey(String guid) 
		throws javax.ejb.FinderException;
	
}
