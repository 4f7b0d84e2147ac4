/*
 * Stores a content item through container-managed persistence and adds derived views over its
 * stored fields. Scoring mode and purpose are kept as string ids and converted to model types on
 * access, related entities are exposed as guids, and the title comes from the segment or else the
 * resource. Creation runs in two steps: ejbCreate stores a generated guid, the id, the scoring id
 * and the date, then ejbPostCreate links the resource. Two home methods count the items tied to a
 * package or to a resource.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ItemLocalHome;
import edu.cmu.oli.content.interfaces._ItemSetLocal;
import edu.cmu.oli.content.interfaces._OrganizationLocal;
import edu.cmu.oli.content.interfaces._ResourceLocal;
import edu.cmu.oli.content.interfaces._SegmentLocal;
import edu.cmu.oli.content.model.Purpose;
import edu.cmu.oli.content.model.ScoringMode;
import edu.cmu.oli.content.util._ItemUtil;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ItemLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ItemBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getId();
	public abstract void setId(String id);

	public abstract Integer getDuration();
	public abstract void setDuration(Integer duration);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	public abstract String getScoringModeId();
	public abstract void setScoringModeId(String scoringModeId);

	public abstract String getPurposeId();
	public abstract void setPurposeId(String purposeId);

	// container-managed relationships

	public abstract _ResourceLocal getResourceLocal();
	public abstract void setResourceLocal(_ResourceLocal resourceLocal);

	public abstract _SegmentLocal getSegmentLocal();
	public abstract void setSegmentLocal(_SegmentLocal segmentLocal);

	public abstract _ItemSetLocal getItemSetLocal();
	public abstract void setItemSetLocal(_ItemSetLocal itemSetLocal);

	public abstract Collection getMembershipsLocal();
	public abstract void setMembershipsLocal(Collection membershipsLocal);

	public abstract Collection getItemEdgeGroupsLocal();
	public abstract void setItemEdgeGroupsLocal(Collection itemEdgeGroupsLocal);

	public abstract _OrganizationLocal getParentOrganizationLocal();
	public abstract void setParentOrganizationLocal(_OrganizationLocal parentOrganizationLocal);

	// model types stored as their ids

	public ScoringMode getScoringMode() {
		// The id stored at creation from the given mode is turned back into a ScoringMode here.
		return ScoringMode.valueOf(getScoringModeId());
	}

	public void setScoringMode(ScoringMode scoringMode) {
		setScoringModeId(scoringMode.getId());
	}

	public Purpose getPurpose() {
		// Purpose is optional: a null id maps to a null purpose, and setPurpose(null) stores a
		// null id.
		String id = getPurposeId();
		return (id == null) ? null : Purpose.valueOf(id);
	}

	public void setPurpose(Purpose purpose) {
		setPurposeId((purpose == null) ? null : purpose.getId());
	}

	// guids of related entities

	public String getOrganizationGuid() {
		// Each guid getter returns null when its relationship is empty.
		return guidOf(getParentOrganizationLocal());
	}

	public String getResourceGuid() {
		return guidOf(getResourceLocal());
	}

	public String getSegmentGuid() {
		return guidOf(getSegmentLocal());
	}

	public String ejbCreate(String id, _ResourceLocal resource, ScoringMode scoring, Date dateCreated) throws CreateException {
		// Returning null follows CMP, and the container keys the entity by the guid set here. The
		// resource argument waits for ejbPostCreate because relationship fields cannot be set yet,
		// and segment, item set and parent organization stay unset.
		setGuid(_ItemUtil.generateGUID(this));
		setId(id);
		setScoringModeId(scoring.getId());
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(String id, _ResourceLocal resource, ScoringMode scoring, Date dateCreated) throws CreateException {
		setResourceLocal(resource);
	}

	/** Selects the items that place a resource of the given package. */
	public abstract Collection ejbSelectByPackage(String packageGuid) throws FinderException;

	/** Home method: the number of items that place a resource of the given package. */
	public int ejbHomeGetNumItemsDependentOnPackage(String packageGuid) throws FinderException {
		// Counts by taking the size of the selected collection, so three matching items give 3.
		return ejbSelectByPackage(packageGuid).size();
	}

	/** Home method: the number of items that place the given resource. */
	public int ejbHomeGetNumItemsDependentOnResource(String resourceGuid) throws FinderException {
		// Reaches the finder through the local home taken from the entity context, so it relies on
		// the context the container passed to setEntityContext.
		_ItemLocalHome home = (_ItemLocalHome) getEntityContext().getEJBLocalHome();
		return home.findByResource(resourceGuid).size();
	}

	/** The title of the item's segment, or else of its resource. */
	public String getTitle() {
		// The segment title wins even when a resource is also linked; with neither linked the
		// result is null.
		if (getSegmentLocal() != null) {
			return getSegmentLocal().getTitle();
		}
		return (getResourceLocal() == null) ? null : getResourceLocal().getTitle();
	}
}
