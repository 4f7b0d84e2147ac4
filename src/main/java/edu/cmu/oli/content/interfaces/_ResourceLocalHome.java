/*
 * Home that creates resources and finds them by package, by package and id, by package and type,
 * by item, by resolving a package guid and id through edges or dependencies, or by guid. The three
 * create overloads differ only in whether a type and a guid are passed in.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * A resource.
 *
 * @ejb.home	local-class="edu.cmu.oli.content.interfaces._ResourceLocal"
 */
public interface _ResourceLocalHome extends EJBLocalHome
{
	/**
	 * COMP_NAME resolves under the caller's java:comp/env context, while JNDI_NAME is the global
	 * name for the same home.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/_ResourceLocal";
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_Resource";

	/**
	 * The only create overload without a type argument.
	 */
	public _ResourceLocal create(
			String packageGuid,
			String identifier,
			_FileLocal fileLocal,
			Date dateCreated)
		throws CreateException;

	/**
	 * Creates a resource of the given resource type, which is fixed from then on.
	 */
	public _ResourceLocal create(
			String packageGuid,
			String identifier,
			String type,
			_FileLocal fileLocal,
			Date dateCreated)
		throws CreateException;

	/**
	 * Creates a resource of the given resource type under the given guid, or a new guid if it is null.
	 */
	public _ResourceLocal create(
			String guid,
			String packageGuid,
			String identifier,
			String type,
			_FileLocal fileLocal,
			Date dateCreated)
		throws CreateException;

	public Collection findAll() throws FinderException;

	public Collection findByPackage(_PackageLocal packageLocal)
	throws FinderException;

	public Collection findByPackage(String packageGuid)
	throws FinderException;

	public _ResourceLocal findByPkgAndId(_PackageLocal packageLocal, String id)
	throws FinderException;

	public _ResourceLocal findByPkgAndId(String packageGuid, String id)
	throws FinderException;

	/**
	 * Adds a third argument, variant, to the package-and-id lookup; like the other single-object
	 * finders, no match raises ObjectNotFoundException under EJB rules.
	 */
	public _ResourceLocal findByPkgAndId(String packageGuid, String id, String variant)
	throws FinderException;

	public Collection findByPkgAndType(_PackageLocal packageLocal, String type)
	throws FinderException;

	public Collection findByPkgAndType(String packageGuid, String type)
	throws FinderException;
	
	public _ResourceLocal findByItem(_ItemLocal itemLocal)
	throws FinderException;
	
	public _ResourceLocal findByItem(String itemGuid)
	throws FinderException;

	/**
	 * findByResolveEdge and findByResolveDep each return one resource for a package guid and id,
	 * while findByResolveEdgeSources returns a Collection for the same two inputs.
	 */
	public _ResourceLocal findByResolveEdge(String packageGuid, String id)
	throws FinderException;

	public Collection findByResolveEdgeSources(String packageGuid, String id)
	throws FinderException;

	public _ResourceLocal findByResolveDep(String packageGuid, String id)
	throws FinderException;

	public _ResourceLocal findByPrimaryKey(String resourceGuid) throws FinderException;

	/**
	 * Returns a String href for a resource guid rather than an entity, yet still declares
	 * FinderException.
	 */
	public String getResourceHref(String resourceGuid)
	throws FinderException;
}
