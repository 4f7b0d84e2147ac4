/*
 * Local view of a stored segment: title, description, grain size, category, audience and update
 * date are editable, while its guid, creation date and owning item are fixed.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.Audience;
import edu.cmu.oli.content.model.GrainSize;
import edu.cmu.oli.content.model.SegmentCategory;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _SegmentLocal extends EJBLocalObject
{
	public String getGuid();

	public String getTitle();
	
	public void setTitle(String title);

	public String getDescription();
	
	public void setDescription(String description);

	public Date getDateCreated();

	public Date getDateUpdated();
	
	public void setDateUpdated(Date dateUpdated);

	public GrainSize getGrainSize();
	
	public void setGrainSize(GrainSize grainSize);

	public SegmentCategory getCategory();
	
	public void setCategory(SegmentCategory category);

	public Audience getAudience();
	
	public void setAudience(Audience audience);

	/**
	 * The owning item has no setter, so a segment stays tied to the item passed to create.
	 */
	public _ItemLocal getItemLocal();

	/**
	 * The overview item and progress constraint are separate references that callers can replace
	 * through their setters.
	 */
	public _ItemLocal getOverviewLocal();
	
	public void setOverviewLocal(_ItemLocal overviewLocal);

	public _ProgressConstraintLocal getProgressConstraintLocal();
	
	public void setProgressConstraintLocal(_ProgressConstraintLocal progressConstraintLocal);
}
