/*
 * Stores a progress constraint of an organization: an id, a message, a precondition type and a
 * grain size, with relationships to its organization and its segments. Both types are held as id
 * strings, and the typed getters and setters convert between the model types and those ids.
 * Creation sets the guid, id, both type ids and the date, leaving the message and relationships
 * for later setters.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._OrganizationLocal;
import edu.cmu.oli.content.model.GrainSize;
import edu.cmu.oli.content.model.PreconditionType;
import edu.cmu.oli.content.util._ProgressConstraintUtil;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ProgressConstraintLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ProgressConstraintBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getId();
	public abstract void setId(String id);

	public abstract String getMessage();
	public abstract void setMessage(String message);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	public abstract String getPreconditionTypeId();
	public abstract void setPreconditionTypeId(String preconditionTypeId);

	public abstract String getGrainSizeId();
	public abstract void setGrainSizeId(String grainSizeId);

	// container-managed relationships

	public abstract Collection getSegmentsLocal();
	public abstract void setSegmentsLocal(Collection segmentsLocal);

	public abstract _OrganizationLocal getOrganizationLocal();
	public abstract void setOrganizationLocal(_OrganizationLocal organizationLocal);

	// model types stored as their ids

	public PreconditionType getPreconditionType() {
		return PreconditionType.valueOf(getPreconditionTypeId());
	}

	/**
	 * Setting through the model type stores only its id; getPreconditionType rebuilds the type
	 * with valueOf, and the grain size pair works the same way.
	 */
	public void setPreconditionType(PreconditionType preconditionType) {
		setPreconditionTypeId(preconditionType.getId());
	}

	public GrainSize getGrainSize() {
		return GrainSize.valueOf(getGrainSizeId());
	}

	public void setGrainSize(GrainSize grainSize) {
		setGrainSizeId(grainSize.getId());
	}

	public String ejbCreate(String id, PreconditionType preconditionType, GrainSize grainSize, Date dateCreated) throws CreateException {
		setGuid(_ProgressConstraintUtil.generateGUID(this));
		setId(id);
		setPreconditionTypeId(preconditionType.getId());
		setGrainSizeId(grainSize.getId());
		setDateCreated(dateCreated);
		return null;
	}

	/**
	 * Empty because no relationship is given at creation; organization and segments are linked
	 * through their setters.
	 */
	public void ejbPostCreate(String id, PreconditionType preconditionType, GrainSize grainSize, Date dateCreated) throws CreateException {
	}
}
