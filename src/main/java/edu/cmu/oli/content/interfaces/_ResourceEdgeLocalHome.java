/*
 * Home for resource edges: create joins two resource local objects with a Relationship, and
 * finders select edges by package, by either endpoint, by endpoint and relationship, or by the
 * full source, relationship and destination triple. Apart from findAll, findByPrimaryKey and
 * getNumEdges, each finder has a local-object overload and a guid-string overload.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.Relationship;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface _ResourceEdgeLocalHome extends EJBLocalHome
{
	/**
	 * COMP_NAME resolves under the caller's java:comp/env context, while JNDI_NAME is the global
	 * name for the same home.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/_ResourceEdgeLocal";
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ResourceEdge";

	public _ResourceEdgeLocal create(
		_ResourceLocal sourceLocal,
		Relationship relationship,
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
	 * The relationship filter is a String, unlike the Relationship object taken by create and
	 * getNumEdges.
	 */
	public Collection findBySrcAndRel(_ResourceLocal sourceLocal, String relationship)
	throws FinderException;

	public Collection findBySrcAndRel(String sourceGuid, String relationship)
	throws FinderException;

	public Collection findByDst(_ResourceLocal destinationLocal)
	throws FinderException;

	public Collection findByDst(String destinationGuid)
	throws FinderException;

	public Collection findByDstAndRel(_ResourceLocal destinationLocal, String relationship)
	throws FinderException;

	public Collection findByDstAndRel(String destinationGuid, String relationship)
	throws FinderException;

	/**
	 * Single-object finder: under EJB rules no match raises ObjectNotFoundException rather than
	 * returning null, so probing for an existing edge means catching that exception.
	 */
	public _ResourceEdgeLocal findBySrcRelDst(_ResourceLocal sourceLocal, String relationship, _ResourceLocal destinationLocal)
	throws FinderException;

	public _ResourceEdgeLocal findBySrcRelDst(String sourceGuid, String relationship, String destinationGuid)
	throws FinderException;

	public _ResourceEdgeLocal findByPrimaryKey(String resourceEdgeGuid) throws FinderException;

	/**
	 * Counts rather than loads the edges for objectGuid, and takes the typed Relationship instead
	 * of a String.
	 */
	public int getNumEdges(String objectGuid, Relationship rel)
	throws FinderException;
}
