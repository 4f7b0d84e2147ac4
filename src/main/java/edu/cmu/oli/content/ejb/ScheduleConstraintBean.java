/*
 * Stores an ordering constraint from a source item entity to a destination item entity as a
 * container-managed entity. The ScheduleOrder is kept as its string id and turned back into a
 * constant by getScheduleOrder. The guid, order id and creation date are written in ejbCreate. The
 * two item links are set in ejbPostCreate, because relationship fields can only be set once the
 * entity exists.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ItemLocal;
import edu.cmu.oli.content.model.ScheduleOrder;
import edu.cmu.oli.content.util._ScheduleConstraintUtil;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ScheduleConstraintLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ScheduleConstraintBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getScheduleOrderId();
	public abstract void setScheduleOrderId(String scheduleOrderId);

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

	public ScheduleOrder getScheduleOrder() {
		// No null check is made before valueOf. ejbCreate always writes an id, so a row created
		// through it has one.
		return ScheduleOrder.valueOf(getScheduleOrderId());
	}

	// guids of related entities

	public String getSourceGuid() {
		return guidOf(getSourceLocal());
	}

	public String getDestinationGuid() {
		return guidOf(getDestinationLocal());
	}

	/**
	 * scheduleOrder must not be null, since getId is called on it. dateUpdated is left unset here.
	 */
	public String ejbCreate(_ItemLocal sourceLocal, ScheduleOrder scheduleOrder, _ItemLocal destinationLocal, Date dateCreated) throws CreateException {
		setGuid(_ScheduleConstraintUtil.generateGUID(this));
		setScheduleOrderId(scheduleOrder.getId());
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(_ItemLocal sourceLocal, ScheduleOrder scheduleOrder, _ItemLocal destinationLocal, Date dateCreated) throws CreateException {
		// The source and destination are stored as given, and the same item may be passed as both.
		setSourceLocal(sourceLocal);
		setDestinationLocal(destinationLocal);
	}
}
