/*
 * Stores one version of an organization: a generated guid, the id and version pair it is looked up
 * by, descriptive fields, an expiration date, a visible flag and timestamps. It links to an
 * optional icon file, optional labels, a file volume, progress constraints, a top-level item set
 * and the items whose parent it is. ejbCreate sets the guid, id, version and creation date and
 * makes the organization visible. Every relationship is set afterwards by the caller, as
 * OrganizationManagerBean.insertOrganization does.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._FileVolumeLocal;
import edu.cmu.oli.content.interfaces._ItemSetLocal;
import edu.cmu.oli.content.interfaces._LabelsLocal;
import edu.cmu.oli.content.interfaces._WebContentFileLocal;
import edu.cmu.oli.content.util._OrganizationUtil;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._OrganizationLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class OrganizationBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	/**
	 * The id together with the version identifies an organization. insertOrganization looks this
	 * pair up to refuse a second copy, and removeOrganization finds an organization by it.
	 */
	public abstract String getId();
	public abstract void setId(String id);

	public abstract String getVersion();
	public abstract void setVersion(String version);

	public abstract boolean getVisible();
	public abstract void setVisible(boolean visible);

	public abstract String getProduct();
	public abstract void setProduct(String product);

	public abstract String getTitle();
	public abstract void setTitle(String title);

	public abstract String getDescription();
	public abstract void setDescription(String description);

	public abstract String getAudience();
	public abstract void setAudience(String audience);

	public abstract Date getExpiration();
	public abstract void setExpiration(Date expiration);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	// container-managed relationships

	public abstract _WebContentFileLocal getIconLocal();
	public abstract void setIconLocal(_WebContentFileLocal iconLocal);

	public abstract _LabelsLocal getLabelsLocal();
	public abstract void setLabelsLocal(_LabelsLocal labelsLocal);

	public abstract _FileVolumeLocal getFileVolumeLocal();
	public abstract void setFileVolumeLocal(_FileVolumeLocal fileVolumeLocal);

	/**
	 * Each constraint joins this collection by setting its organization. Segments look up their
	 * constraint by this organization and the constraint id.
	 */
	public abstract Collection getProgressConstraintsLocal();
	public abstract void setProgressConstraintsLocal(Collection progressConstraintsLocal);

	public abstract _ItemSetLocal getTopLevelItemSetLocal();
	public abstract void setTopLevelItemSetLocal(_ItemSetLocal topLevelItemSetLocal);

	/**
	 * Every item whose parent organization is this one, including segment overview items.
	 * removeOrganization deletes these items, and include refs from other manifests search them by
	 * item id.
	 */
	public abstract Collection getChildItemsLocal();
	public abstract void setChildItemsLocal(Collection childItemsLocal);

	// guids of related entities

	public String getIconGuid() {
		return guidOf(getIconLocal());
	}

	public String getLabelsGuid() {
		return guidOf(getLabelsLocal());
	}

	public String getFileVolumeGuid() {
		return guidOf(getFileVolumeLocal());
	}

	public String ejbCreate(String id, String version, Date dateCreated) throws CreateException {
		setGuid(_OrganizationUtil.generateGUID(this));
		setId(id);
		setVersion(version);
		setDateCreated(dateCreated);
		// A new organization starts out visible; the expiration stays unset unless a caller sets
		// it.
		setVisible(true);
		return null;
	}

	/**
	 * No relationship arguments are taken at creation, so there is nothing to set here.
	 */
	public void ejbPostCreate(String id, String version, Date dateCreated) throws CreateException {
	}
}
