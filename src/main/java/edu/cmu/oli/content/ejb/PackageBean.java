/*
 * Maps one stored package to its persistent record: the container implements the abstract
 * accessors as persistent fields and as relationships to the package's icon web content file, its
 * file volume and its resources. Creation fills in only the guid, id, version, creation date and
 * visibility. The remaining fields and all relationships are set later by callers through the
 * setters. The two guid getters pass the related icon and volume entities to guidOf.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._FileVolumeLocal;
import edu.cmu.oli.content.interfaces._WebContentFileLocal;
import edu.cmu.oli.content.util._PackageUtil;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._PackageLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class PackageBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getId();
	public abstract void setId(String id);

	public abstract String getVersion();
	public abstract void setVersion(String version);

	public abstract String getTitle();
	public abstract void setTitle(String title);

	public abstract String getDescription();
	public abstract void setDescription(String description);

	public abstract String getMoreLink();
	public abstract void setMoreLink(String moreLink);

	public abstract boolean getVisible();
	public abstract void setVisible(boolean visible);

	public abstract String getLanguage();
	public abstract void setLanguage(String language);

	public abstract String getLicense();
	public abstract void setLicense(String license);

	public abstract String getCopyright();
	public abstract void setCopyright(String copyright);

	public abstract Date getExpiration();
	public abstract void setExpiration(Date expiration);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	// container-managed relationships

	public abstract _WebContentFileLocal getIconLocal();
	public abstract void setIconLocal(_WebContentFileLocal iconLocal);

	public abstract _FileVolumeLocal getFileVolumeLocal();
	public abstract void setFileVolumeLocal(_FileVolumeLocal fileVolumeLocal);

	public abstract Collection getResourcesLocal();
	public abstract void setResourcesLocal(Collection resourcesLocal);

	// guids of related entities

	public String getIconGuid() {
		return guidOf(getIconLocal());
	}

	public String getFileVolumeGuid() {
		return guidOf(getFileVolumeLocal());
	}

	/**
	 * Returns null, as the EJB 2.x rules require of a CMP create method; the guid set here is the
	 * key that other beans use to find the package by primary key. Every new package starts
	 * visible.
	 */
	public String ejbCreate(String id, String version, Date dateCreated) throws CreateException {
		setGuid(_PackageUtil.generateGUID(this));
		setId(id);
		setVersion(version);
		setDateCreated(dateCreated);
		setVisible(true);
		return null;
	}

	/**
	 * Empty because no relationship is passed in at creation; icon, file volume and resources are
	 * linked afterwards, as Packages.store and the resource manager do.
	 */
	public void ejbPostCreate(String id, String version, Date dateCreated) throws CreateException {
	}
}
