package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.util._PackageUtil;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._FileVolumeLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class FileVolumeBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	// container-managed relationships

	public abstract Collection getFilesLocal();
	public abstract void setFilesLocal(Collection filesLocal);

	public String ejbCreate(Date dateCreated) throws CreateException {
		setGuid(_PackageUtil.generateGUID(this));
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(Date dateCreated) throws CreateException {
	}
}
