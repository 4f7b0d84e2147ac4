package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._FileLocal;
import edu.cmu.oli.content.util._WebContentFileUtil;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._WebContentFileLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class WebContentFileBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	// container-managed relationships

	public abstract _FileLocal getFileLocal();
	public abstract void setFileLocal(_FileLocal fileLocal);

	// guids of related entities

	public String getFileGuid() {
		return guidOf(getFileLocal());
	}

	public String ejbCreate(_FileLocal fileLocal, Date dateCreated) throws CreateException {
		setGuid(_WebContentFileUtil.generateGUID(this));
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(_FileLocal fileLocal, Date dateCreated) throws CreateException {
		setFileLocal(fileLocal);
	}
}
