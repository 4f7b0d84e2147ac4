/*
 * Links one resource entity to one file entity as a container-managed entity with its own guid and
 * creation date. The guid and date are written in ejbCreate, and both links are set in
 * ejbPostCreate, after the entity exists, as CMP 2.x requires for relationship fields.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._FileLocal;
import edu.cmu.oli.content.interfaces._ResourceLocal;
import edu.cmu.oli.content.util._ResourceFileUtil;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ResourceFileLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ResourceFileBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	// container-managed relationships

	public abstract _ResourceLocal getResourceLocal();
	public abstract void setResourceLocal(_ResourceLocal resourceLocal);

	public abstract _FileLocal getFileLocal();
	public abstract void setFileLocal(_FileLocal fileLocal);

	// guids of related entities

	public String getResourceGuid() {
		return guidOf(getResourceLocal());
	}

	public String getFileGuid() {
		return guidOf(getFileLocal());
	}

	/**
	 * Returns null, as a CMP ejbCreate does, because the container takes the key from the fields
	 * set here. The resource and file arguments are used only in ejbPostCreate.
	 */
	public String ejbCreate(_ResourceLocal resource, _FileLocal file, Date dateCreated) throws CreateException {
		setGuid(_ResourceFileUtil.generateGUID(this));
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(_ResourceLocal resource, _FileLocal file, Date dateCreated) throws CreateException {
		setResourceLocal(resource);
		setFileLocal(file);
	}
}
