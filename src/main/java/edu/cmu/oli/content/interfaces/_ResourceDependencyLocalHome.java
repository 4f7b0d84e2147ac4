/*
 * Home for dependency records: create joins two resource local objects with a DependencyType, and
 * finders select records by package, by either endpoint, by endpoint and type, or by the source
 * and destination pair. Apart from findAll and findByPrimaryKey, each finder has one overload
 * taking a local object and one taking the matching guid string.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.DependencyType;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface _ResourceDependencyLocalHome extends EJBLocalHome
{
	/**
	 * COMP_NAME resolves under the caller's java:comp/env context, while JNDI_NAME is the global
	 * name for the same home.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/_ResourceDependencyLocal";
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ResourceDependency";

	public _ResourceDependencyLocal create(
		_ResourceLocal sourceLocal,
		DependencyType dependencyType,
		_ResourceLocal destinationLocal,
		Date dateCreated)
	throws CreateException;

	public Collection findAll() throws FinderException;

	public Collection findByPackage(_PackageLocal packageLocal)
	throws FinderException;

	public Collection findByPackage(String packageGuid)
	throws FinderException;

	public Collection findByResource(_ResourceLocal resourceLocal)
	throws FinderException;

	public Collection findByResource(String resourceGuid)
	throws FinderException;

	public Collection findBySrc(_ResourceLocal sourceLocal)
	throws FinderException;

	public Collection findBySrc(String sourceGuid)
	throws FinderException;

	/**
	 * The type filter is a String, unlike the DependencyType object that create and the local view
	 * use, so the caller supplies its text form.
	 */
	public Collection findBySrcAndType(_ResourceLocal sourceLocal, String dependencyType)
	throws FinderException;

	public Collection findBySrcAndType(String sourceGuid, String dependencyType)
	throws FinderException;

	public Collection findByDst(_ResourceLocal destinationLocal)
	throws FinderException;

	public Collection findByDst(String destinationGuid)
	throws FinderException;

	public Collection findByDstAndType(_ResourceLocal destinationLocal, String dependencyType)
	throws FinderException;

	public Collection findByDstAndType(String destinationGuid, String dependencyType)
	throws FinderException;

	/**
	 * Single-object finder: under EJB finder rules no match raises ObjectNotFoundException, a
	 * FinderException subclass, rather than returning null.
	 */
	public _ResourceDependencyLocal findBySrcDst(_ResourceLocal sourceLocal, _ResourceLocal destinationLocal)
	throws FinderException;

	public _ResourceDependencyLocal findBySrcDst(String sourceGuid, String destinationGuid)
	throws FinderException;

	public _ResourceDependencyLocal findByPrimaryKey(String dependencyGuid) throws FinderException;

	/**
	 * Returns a count instead of the records for a destination guid.
	 */
	public int getNumDependenciesOnResource(String destinationGuid)
	throws FinderException;
}
