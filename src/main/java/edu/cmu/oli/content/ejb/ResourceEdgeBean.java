/*
 * Stores a typed edge between two resources: a source, a destination, a relationship and an
 * optional purpose, the last two held as id strings. Creation sets the guid, relationship id and
 * date and links the resources in ejbPostCreate. The purpose stays unset until setPurpose is
 * called. The home method counts the edges of one relationship that leave a resource.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ResourceEdgeLocalHome;
import edu.cmu.oli.content.interfaces._ResourceLocal;
import edu.cmu.oli.content.model.Purpose;
import edu.cmu.oli.content.model.Relationship;
import edu.cmu.oli.content.util._ResourceEdgeUtil;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ResourceEdgeLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ResourceEdgeBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getRelationshipId();
	public abstract void setRelationshipId(String relationshipId);

	public abstract String getPurposeId();
	public abstract void setPurposeId(String purposeId);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	// container-managed relationships

	public abstract _ResourceLocal getSourceLocal();
	public abstract void setSourceLocal(_ResourceLocal sourceLocal);

	public abstract _ResourceLocal getDestinationLocal();
	public abstract void setDestinationLocal(_ResourceLocal destinationLocal);

	// model types stored as their ids

	public Relationship getRelationship() {
		// The relationship id is set at creation, so it is converted without the null check that
		// purpose needs.
		return Relationship.valueOf(getRelationshipId());
	}

	public void setRelationship(Relationship relationship) {
		setRelationshipId(relationship.getId());
	}

	public Purpose getPurpose() {
		// Purpose is optional: a null id gives a null purpose, and setPurpose(null) stores a null
		// id.
		String id = getPurposeId();
		return (id == null) ? null : Purpose.valueOf(id);
	}

	public void setPurpose(Purpose purpose) {
		setPurposeId((purpose == null) ? null : purpose.getId());
	}

	// guids of related entities

	public String getSourceGuid() {
		return guidOf(getSourceLocal());
	}

	public String getDestinationGuid() {
		return guidOf(getDestinationLocal());
	}

	/**
	 * Returns null per the CMP rules; the resources are linked in ejbPostCreate, once the entity
	 * exists.
	 */
	public String ejbCreate(_ResourceLocal sourceLocal, Relationship relationship, _ResourceLocal destinationLocal, Date dateCreated) throws CreateException {
		setGuid(_ResourceEdgeUtil.generateGUID(this));
		setRelationshipId(relationship.getId());
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(_ResourceLocal sourceLocal, Relationship relationship, _ResourceLocal destinationLocal, Date dateCreated) throws CreateException {
		setSourceLocal(sourceLocal);
		setDestinationLocal(destinationLocal);
	}

	/** Home method: the number of edges with the given relationship that leave a resource. */
	public int ejbHomeGetNumEdges(String objectGuid, Relationship rel) throws FinderException {
		_ResourceEdgeLocalHome home = (_ResourceEdgeLocalHome) getEntityContext().getEJBLocalHome();
		// Matches by source guid and relationship id. For example, two edges of that relationship
		// leaving the resource give 2, and an empty result gives 0.
		return home.findBySrcAndRel(objectGuid, rel.getId()).size();
	}
}
