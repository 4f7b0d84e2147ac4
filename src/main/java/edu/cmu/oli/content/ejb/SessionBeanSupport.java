package edu.cmu.oli.content.ejb;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The life-cycle methods that the session beans of this module leave to the container, and their
 * session context.
 */
public abstract class SessionBeanSupport implements SessionBean {

	private SessionContext context;

	protected SessionContext getSessionContext() {
		return context;
	}

	public void setSessionContext(SessionContext context) {
		this.context = context;
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}
}
