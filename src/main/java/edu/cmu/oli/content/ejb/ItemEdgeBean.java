/*
 * Stores one directed edge from a source item to a destination item, with an ordinal, a title,
 * timestamps, an optional owning edge group, and its relationship and optional purpose kept as
 * string ids. Creation takes two container calls: ejbCreate fills the guid and the plain fields,
 * then ejbPostCreate sets the source and destination. CMP 2.x allows relationship fields to be set
 * only once the entity exists, which is why the items are not set in ejbCreate.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ItemEdgeGroupLocal;
import edu.cmu.oli.content.interfaces._ItemLocal;
import edu.cmu.oli.content.model.Purpose;
import edu.cmu.oli.content.model.Relationship;
import edu.cmu.oli.content.util._ItemEdgeUtil;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ItemEdgeLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ItemEdgeBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract int getOrdinal();
	public abstract void setOrdinal(int ordinal);

	public abstract String getTitle();
	public abstract void setTitle(String title);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	public abstract String getRelationshipId();
	public abstract void setRelationshipId(String relationshipId);

	public abstract String getPurposeId();
	public abstract void setPurposeId(String purposeId);

	// container-managed relationships

	public abstract _ItemEdgeGroupLocal getItemEdgeGroupLocal();
	public abstract void setItemEdgeGroupLocal(_ItemEdgeGroupLocal itemEdgeGroupLocal);

	public abstract _ItemLocal getSourceLocal();
	public abstract void setSourceLocal(_ItemLocal sourceLocal);

	public abstract _ItemLocal getDestinationLocal();
	public abstract void setDestinationLocal(_ItemLocal destinationLocal);

	// model types stored as their ids

	public Relationship getRelationship() {
		// Turns the stored id back into its model value. Unlike getPurpose there is no null check
		// here; ejbCreate always sets this id from the type it is given.
		return Relationship.valueOf(getRelationshipId());
	}

	public void setRelationship(Relationship relationship) {
		// getId is called on the argument directly, so a null relationship is not accepted;
		// setPurpose, by contrast, maps null to a null id.
		setRelationshipId(relationship.getId());
	}

	public Purpose getPurpose() {
		String id = getPurposeId();
		// A purpose is optional: a null id reads back as null and is never passed to valueOf.
		return (id == null) ? null : Purpose.valueOf(id);
	}

	public void setPurpose(Purpose purpose) {
		setPurposeId((purpose == null) ? null : purpose.getId());
	}

	// guids of related entities

	public String getEdgeGroupGuid() {
		return guidOf(getItemEdgeGroupLocal());
	}

	public String getSourceGuid() {
		return guidOf(getSourceLocal());
	}

	public String getDestinationGuid() {
		return guidOf(getDestinationLocal());
	}

	public String ejbCreate(_ItemLocal item1, Relationship type, _ItemLocal item2, int ordinal, Date dateCreated) throws CreateException {
		// The guid is generated from this bean instance. Returning null is the CMP convention: the
		// container takes the primary key from the persistent fields set here.
		setGuid(_ItemEdgeUtil.generateGUID(this));
		setRelationshipId(type.getId());
		setOrdinal(ordinal);
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(_ItemLocal item1, Relationship type, _ItemLocal item2, int ordinal, Date dateCreated) throws CreateException {
		// item1 becomes the source and item2 the destination; the type and ordinal were already
		// stored by ejbCreate.
		setSourceLocal(item1);
		setDestinationLocal(item2);
	}
}
