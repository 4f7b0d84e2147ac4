/*
 * Stores a dependency of one resource on another: the source and destination resources, and the
 * dependency type held as its id. Creation sets the guid, type id and date, then ejbPostCreate
 * links the two resources. The home method counts the dependencies whose destination is a given
 * resource.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ResourceDependencyLocalHome;
import edu.cmu.oli.content.interfaces._ResourceLocal;
import edu.cmu.oli.content.model.DependencyType;
import edu.cmu.oli.content.util._ResourceDependencyUtil;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ResourceDependencyLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ResourceDependencyBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getDependencyTypeId();
	public abstract void setDependencyTypeId(String dependencyTypeId);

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

	public DependencyType getDependencyType() {
		// Converts the stored id back to its type; the setter stores only the type's id.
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

	/**
	 * Returns null per the CMP rules. The resources are linked only in ejbPostCreate, since
	 * relationships can be set only once the entity exists.
	 */
	public String ejbCreate(_ResourceLocal sourceLocal, DependencyType dependencyType, _ResourceLocal destinationLocal, Date dateCreated) throws CreateException {
		setGuid(_ResourceDependencyUtil.generateGUID(this));
		setDependencyTypeId(dependencyType.getId());
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(_ResourceLocal sourceLocal, DependencyType dependencyType, _ResourceLocal destinationLocal, Date dateCreated) throws CreateException {
		setSourceLocal(sourceLocal);
		setDestinationLocal(destinationLocal);
	}

	/** Home method: the number of dependencies on a resource. */
	public int ejbHomeGetNumDependenciesOnResource(String destinationGuid) throws FinderException {
		_ResourceDependencyLocalHome home = (_ResourceDependencyLocalHome) getEntityContext().getEJBLocalHome();
		// The count is the size of what findByDst returns for that guid, so it is zero when
		// nothing depends on the resource.
		return home.findByDst(destinationGuid).size();
	}
}
