/*
 * Home that creates schedule constraints between two items and finds them by item, by source or
 * destination, by endpoint and order, or by the full source, order and destination triple. Apart
 * from findAll and findByPrimaryKey, each finder has a local-object overload and a guid-string
 * overload.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.ScheduleOrder;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface _ScheduleConstraintLocalHome extends EJBLocalHome
{
	/**
	 * COMP_NAME resolves under the caller's java:comp/env context, while JNDI_NAME is the global
	 * name for the same home.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/_ScheduleConstraintLocal";
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ScheduleConstraint";

	public _ScheduleConstraintLocal create(
		_ItemLocal sourceLocal,
		ScheduleOrder scheduleOrder,
		_ItemLocal destinationLocal,
		Date dateCreated)
	throws CreateException;

	public Collection findAll() throws FinderException;

	public Collection findByItem(_ItemLocal itemLocal)
	throws FinderException;

	public Collection findByItem(String itemGuid)
	throws FinderException;

	public Collection findBySrc(_ItemLocal sourceLocal)
	throws FinderException;

	public Collection findBySrc(String sourceGuid)
	throws FinderException;

	/**
	 * The order filter is a String, unlike the ScheduleOrder object taken by create.
	 */
	public Collection findBySrcAndOrder(_ItemLocal sourceLocal, String scheduleOrder)
	throws FinderException;

	/**
	 * This guid-string overload takes a third argument, junk, so callers pass three values where
	 * the local-object form takes two.
	 */
	public Collection findBySrcAndOrder(String sourceGuid, String scheduleOrder, String junk)
	throws FinderException;

	public Collection findByDst(_ItemLocal destinationLocal)
	throws FinderException;

	public Collection findByDst(String destinationGuid)
	throws FinderException;

	public Collection findByDstAndOrder(_ItemLocal destinationLocal, String scheduleOrder)
	throws FinderException;

	/**
	 * The destination guid form takes only two strings, unlike the source guid form.
	 */
	public Collection findByDstAndOrder(String destinationGuid, String scheduleOrder)
	throws FinderException;

	public _ScheduleConstraintLocal findBySrcOrderDst(_ItemLocal sourceLocal, String scheduleOrder, _ItemLocal destinationLocal)
	throws FinderException;

	/**
	 * Single-object finder: under EJB rules no match raises ObjectNotFoundException rather than
	 * returning null.
	 */
	public _ScheduleConstraintLocal findBySrcOrderDst(String sourceGuid, String scheduleOrder, String destinationGuid)
	throws FinderException;

	public _ScheduleConstraintLocal findByPrimaryKey(String scheduleConstraintGuid) throws FinderException;
}
