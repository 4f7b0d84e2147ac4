/*
 * Home that creates a segment for an item and finds segments by item, by an include lookup or by
 * guid.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.GrainSize;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface _SegmentLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/_SegmentLocal";
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_Segment";

	/**
	 * create takes a grain size and description but no title, category or audience; those are set
	 * afterwards through the segment's setters.
	 */
	public _SegmentLocal create(
		_ItemLocal itemLocal,
		GrainSize grainSize,
		String description,
		Date dateCreated)
	throws CreateException;

	public Collection findAll() throws FinderException;

	/**
	 * Returns one segment, so no match raises ObjectNotFoundException under EJB finder rules.
	 */
	public _SegmentLocal findByItem(_ItemLocal itemLocal)
	throws FinderException;

	public _SegmentLocal findByItem(String itemGuid)
	throws FinderException;

	public _SegmentLocal findByInclude(String packageGuid, String resourceId, String extra)
	throws FinderException;
	
	public _SegmentLocal findByPrimaryKey(String segmentGuid) throws FinderException;
}
