/*
 * Stores one segment of an item entity: title, description, dates, a required grain size, and an
 * optional category and audience. Each model type is kept as its string id, and the typed
 * accessors convert between the constants and those ids. Category and audience map null to null in
 * both directions, while grain size has no null case. ejbCreate writes the guid, grain size,
 * description and creation date, and ejbPostCreate links the owning item. The overview item and
 * progress constraint links are left for their setters.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ItemLocal;
import edu.cmu.oli.content.interfaces._ProgressConstraintLocal;
import edu.cmu.oli.content.model.Audience;
import edu.cmu.oli.content.model.GrainSize;
import edu.cmu.oli.content.model.SegmentCategory;
import edu.cmu.oli.content.util._SegmentUtil;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._SegmentLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class SegmentBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getTitle();
	public abstract void setTitle(String title);

	public abstract String getDescription();
	public abstract void setDescription(String description);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	public abstract String getGrainSizeId();
	public abstract void setGrainSizeId(String grainSizeId);

	public abstract String getCategoryId();
	public abstract void setCategoryId(String categoryId);

	public abstract String getAudienceId();
	public abstract void setAudienceId(String audienceId);

	// container-managed relationships

	public abstract _ItemLocal getItemLocal();
	public abstract void setItemLocal(_ItemLocal itemLocal);

	public abstract _ItemLocal getOverviewLocal();
	public abstract void setOverviewLocal(_ItemLocal overviewLocal);

	public abstract _ProgressConstraintLocal getProgressConstraintLocal();
	public abstract void setProgressConstraintLocal(_ProgressConstraintLocal progressConstraintLocal);

	// model types stored as their ids

	public GrainSize getGrainSize() {
		// The id is passed unchecked to GrainSize.valueOf; ejbCreate always sets one from a
		// non-null grainSize.
		return GrainSize.valueOf(getGrainSizeId());
	}

	public void setGrainSize(GrainSize grainSize) {
		setGrainSizeId(grainSize.getId());
	}

	public SegmentCategory getCategory() {
		String id = getCategoryId();
		// A null id means no category was set, so this returns null without calling valueOf.
		return (id == null) ? null : SegmentCategory.valueOf(id);
	}

	public void setCategory(SegmentCategory category) {
		setCategoryId((category == null) ? null : category.getId());
	}

	public Audience getAudience() {
		String id = getAudienceId();
		// The null check is needed: Audience.valueOf throws IllegalArgumentException for null,
		// because no constant's id equals it.
		return (id == null) ? null : Audience.valueOf(id);
	}

	public void setAudience(Audience audience) {
		setAudienceId((audience == null) ? null : audience.getId());
	}

	/**
	 * grainSize must not be null, since getId is called on it. Title, category, audience and
	 * dateUpdated stay null until set.
	 */
	public String ejbCreate(_ItemLocal itemLocal, GrainSize grainSize, String description, Date dateCreated) throws CreateException {
		setGuid(_SegmentUtil.generateGUID(this));
		setGrainSizeId(grainSize.getId());
		setDescription(description);
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(_ItemLocal itemLocal, GrainSize grainSize, String description, Date dateCreated) throws CreateException {
		setItemLocal(itemLocal);
	}
}
