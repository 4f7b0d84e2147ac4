/*
 * Stores the names an organization gives its sequence, unit, module and section levels, with
 * timestamps. The organizations collection can hold more than one organization using the same row.
 * ejbCreate sets only the guid and creation date and leaves the four names for the caller to fill
 * in. ejbPostCreate does nothing because no relationship is taken at creation.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.util._LabelsUtil;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._LabelsLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class LabelsBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getSequence();
	public abstract void setSequence(String sequence);

	public abstract String getUnit();
	public abstract void setUnit(String unit);

	public abstract String getModule();
	public abstract void setModule(String module);

	public abstract String getSection();
	public abstract void setSection(String section);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	// container-managed relationships

	public abstract Collection getOrganizationsLocal();
	public abstract void setOrganizationsLocal(Collection organizationsLocal);

	public String ejbCreate(Date dateCreated) throws CreateException {
		// Callers set sequence, unit, module and section after creation; insertOrganization copies
		// them from the manifest's labels.
		setGuid(_LabelsUtil.generateGUID(this));
		setDateCreated(dateCreated);
		return null;
	}

	/**
	 * Nothing to link: an organization attaches labels through its own labels relationship.
	 */
	public void ejbPostCreate(Date dateCreated) throws CreateException {
	}
}
