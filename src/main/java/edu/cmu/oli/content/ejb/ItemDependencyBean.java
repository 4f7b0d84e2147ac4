/*
 * Stores a typed, directed dependency between two items through container-managed persistence.
 * ejbCreate stores a generated guid, the type's id and the creation date, and ejbPostCreate then
 * links the source and destination items. The getters turn the stored id back into a
 * DependencyType and the linked items into guids.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ItemLocal;
import edu.cmu.oli.content.model.DependencyType;
import edu.cmu.oli.content.util._PackageUtil;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ItemDependencyLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ItemDependencyBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getDependencyTypeId();
	public abstract void setDependencyTypeId(String dependencyTypeId);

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

	public DependencyType getDependencyType() {
		// The stored id is converted with DependencyType.valueOf; ejbCreate and setDependencyType
		// both store type.getId(), so they need a non-null type.
		return DependencyType.valueOf(getDependencyTypeId());
	}

	public void setDependencyType(DependencyType dependencyType) {
		setDependencyTypeId(dependencyType.getId());
	}

	// guids of related entities

	public String getSourceGuid() {
		return guidOf(getSourceLocal());
	}

	public String getDestinationGuid() {
		return guidOf(getDestinationLocal());
	}

	public String ejbCreate(_ItemLocal srcLocal, DependencyType type, _ItemLocal dstLocal, Date dateCreated) throws CreateException {
		// Returning null follows CMP, and the guid set here becomes the key. The two items are
		// held back for ejbPostCreate, where relationship fields can be set.
		setGuid(_PackageUtil.generateGUID(this));
		setDependencyTypeId(type.getId());
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(_ItemLocal srcLocal, DependencyType type, _ItemLocal dstLocal, Date dateCreated) throws CreateException {
		setSourceLocal(srcLocal);
		setDestinationLocal(dstLocal);
	}
}
