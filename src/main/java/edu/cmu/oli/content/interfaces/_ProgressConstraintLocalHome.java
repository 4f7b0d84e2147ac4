package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.GrainSize;
import edu.cmu.oli.content.model.PreconditionType;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalHome;

/**
 * Local home for progress constraints.
 */
public interface _ProgressConstraintLocalHome extends EJBLocalHome {
	
	public static final String JNDI_NAME = "ejb/edu/cmu/oli/content/local/_ProgressConstraint";
	public static final String COMP_NAME = "java:comp/env/ejb/_ProgressConstraintLocal";
	
	// create a progress constraint
	public _ProgressConstraintLocal create(
			String id,
			PreconditionType preconditionType,
			GrainSize grainSize,
			Date dateCreated
		) throws javax.ejb.CreateException;
	
	// find all progress constraints
	public Collection findAll() throws javax.ejb.FinderException;
		
	// find all progress constraints that apply to a given segment (typically 0 or 1)
	public Collection findBySegment(_SegmentLocal local) throws javax.ejb.FinderException;
	/**
	 * A Collection is returned because a segment may have zero, one or more constraints.
	 */
	public Collection findBySegment(String guid) throws javax.ejb.FinderException;
		
	// find the progress constraint with given id in an organization, if any
	public _ProgressConstraintLocal findByOrgAndId (
			_OrganizationLocal organization,
			String id 
		) throws javax.ejb.FinderException;
	/**
	 * Returns a single bean, so an id must be unique within one organization.
	 */
	public _ProgressConstraintLocal findByOrgAndId (
			String organizationGuid,
			String id 
		) throws javax.ejb.FinderException;

	// find a progress constraint by guid
	public _ProgressConstraintLocal findByPrimaryKey(String guid) 
		throws javax.ejb.FinderException;

}
