/*
 * Stores a file record through container-managed persistence: the container implements the
 * abstract accessors, ejbCreate stores the guid, href and creation date, and ejbPostCreate then
 * links the file to its volume.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._FileVolumeLocal;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._FileLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class FileBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getHref();
	public abstract void setHref(String href);

	public abstract String getMimeType();
	public abstract void setMimeType(String mimeType);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	// container-managed relationships

	public abstract _FileVolumeLocal getFileVolumeLocal();
	public abstract void setFileVolumeLocal(_FileVolumeLocal fileVolumeLocal);

	// guids of related entities

	public String getFileVolumeGuid() {
		// Null when no volume is linked, otherwise the volume's primary key.
		return guidOf(getFileVolumeLocal());
	}

	/**
	 * Returning null follows the CMP convention, and the container keys the entity by the guid set
	 * here; mime type and update date start unset.
	 */
	public String ejbCreate(_FileVolumeLocal fileVolumeLocal, String guid, String href, Date dateCreated) throws CreateException {
		setGuid(guid);
		setHref(href);
		setDateCreated(dateCreated);
		return null;
	}

	/**
	 * Relationship fields may only be set once the entity exists, so the volume link waits until
	 * this step.
	 */
	public void ejbPostCreate(_FileVolumeLocal fileVolumeLocal, String guid, String href, Date dateCreated) throws CreateException {
		setFileVolumeLocal(fileVolumeLocal);
	}
}
