package edu.cmu.oli.content.ejb;

import javax.ejb.EJBLocalObject;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * The life-cycle methods that the CMP entity beans of this module leave to the container, and
 * their entity context.
 */
public abstract class EntityBeanSupport implements EntityBean {

	private EntityContext context;

	/** Returns the guid of a related entity, or null when there is none. */
	protected static String guidOf(EJBLocalObject local) {
		return (local == null) ? null : (String) local.getPrimaryKey();
	}

	protected EntityContext getEntityContext() {
		return context;
	}

	public void setEntityContext(EntityContext context) {
		this.context = context;
	}

	public void unsetEntityContext() {
		this.context = null;
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbRemove() {
	}
}
