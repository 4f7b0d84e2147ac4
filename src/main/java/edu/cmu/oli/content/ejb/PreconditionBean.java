/*
 * Stores a precondition between two items: a source item, a destination item, and the precondition
 * type held as its id. Creation sets the guid, type id and date, and links the two items only in
 * ejbPostCreate.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ItemLocal;
import edu.cmu.oli.content.model.PreconditionType;
import edu.cmu.oli.content.util._PreconditionUtil;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._PreconditionLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class PreconditionBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getPreconditionTypeId();
	public abstract void setPreconditionTypeId(String preconditionTypeId);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	// container-managed relationships

	public abstract _ItemLocal getSourceLocal();
	public abstract void setSourceLocal(_ItemLocal sourceLocal);

	public abstract _ItemLocal getDestinationLocal();
	public abstract void setDestinationLocal(_ItemLocal destinationLocal);

	// model types stored as their ids

	public PreconditionType getPreconditionType() {
		// The stored id is turned back into its type through PreconditionType.valueOf.
		return PreconditionType.valueOf(getPreconditionTypeId());
	}

	// guids of related entities

	public String getSourceGuid() {
		return guidOf(getSourceLocal());
	}

	public String getDestinationGuid() {
		return guidOf(getDestinationLocal());
	}

	/**
	 * Returns null per the CMP rules. The items passed here are not set yet, because relationships
	 * may only be set once the entity exists, in ejbPostCreate.
	 */
	public String ejbCreate(_ItemLocal source, PreconditionType type, _ItemLocal destination, Date dateCreated) throws CreateException {
		setGuid(_PreconditionUtil.generateGUID(this));
		setPreconditionTypeId(type.getId());
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(_ItemLocal source, PreconditionType type, _ItemLocal destination, Date dateCreated) throws CreateException {
		setSourceLocal(source);
		setDestinationLocal(destination);
	}
}
