/*
 * Stores a resource: its guid, id, type, titles and dates, with relationships to its package, the
 * file it is read from, its resource files and its items. Three create forms narrow to one:
 * without a type the type is null, and without a guid one is generated. The home method looks a
 * resource up by guid and returns its file's href.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._FileLocal;
import edu.cmu.oli.content.interfaces._PackageLocal;
import edu.cmu.oli.content.interfaces._ResourceLocalHome;
import edu.cmu.oli.content.util._PackageUtil;
import edu.cmu.oli.content.util._ResourceUtil;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ResourceLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ResourceBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getId();
	public abstract void setId(String id);

	public abstract String getType();
	public abstract void setType(String type);

	public abstract String getTitle();
	public abstract void setTitle(String title);

	public abstract String getShortTitle();
	public abstract void setShortTitle(String shortTitle);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	// container-managed relationships

	public abstract _PackageLocal getPackageLocal();
	public abstract void setPackageLocal(_PackageLocal packageLocal);

	public abstract _FileLocal getFileLocal();
	public abstract void setFileLocal(_FileLocal fileLocal);

	public abstract Collection getResourceFilesLocal();
	public abstract void setResourceFilesLocal(Collection resourceFilesLocal);

	public abstract Collection getItemsLocal();
	public abstract void setItemsLocal(Collection itemsLocal);

	// guids of related entities

	public String getPackageGuid() {
		return guidOf(getPackageLocal());
	}

	public String ejbCreate(String packageGuid, String identifier, _FileLocal fileLocal, Date dateCreated) throws CreateException {
		// Chains on with type null; for example, ejbCreate(pkgGuid, "intro", file, date) ends in
		// the six-argument form with both guid and type null.
		return ejbCreate(packageGuid, identifier, null, fileLocal, dateCreated);
	}

	/**
	 * Forwards to the matching six-argument post-create, so the same links are made whichever
	 * create form was used.
	 */
	public void ejbPostCreate(String packageGuid, String identifier, _FileLocal fileLocal, Date dateCreated) throws CreateException {
		ejbPostCreate(packageGuid, identifier, null, fileLocal, dateCreated);
	}

	public String ejbCreate(String packageGuid, String identifier, String type, _FileLocal fileLocal, Date dateCreated) throws CreateException {
		return ejbCreate(null, packageGuid, identifier, type, fileLocal, dateCreated);
	}

	public void ejbPostCreate(String packageGuid, String identifier, String type, _FileLocal fileLocal, Date dateCreated) throws CreateException {
		ejbPostCreate(null, packageGuid, identifier, type, fileLocal, dateCreated);
	}

	public String ejbCreate(String guid, String packageGuid, String identifier, String type, _FileLocal fileLocal, Date dateCreated) throws CreateException {
		// A caller-given guid is kept as the primary key; only a null guid gets a generated one.
		setGuid(guid != null ? guid : _ResourceUtil.generateGUID(this));
		setId(identifier);
		setType(type);
		setDateCreated(dateCreated);
		return null;
	}

	/**
	 * The package and file are linked here, after the entity exists, as CMP relationships require.
	 */
	public void ejbPostCreate(String guid, String packageGuid, String identifier, String type, _FileLocal fileLocal, Date dateCreated) throws CreateException {
		// A null package guid leaves the resource without a package; an unknown guid fails
		// creation with a CreateException that names it.
		if (packageGuid != null) {
			try {
				setPackageLocal(_PackageUtil.getLocalHome().findByPrimaryKey(packageGuid));
			} catch (Exception e) {
				throw new CreateException("no package " + packageGuid + ": " + e);
			}
		}
		setFileLocal(fileLocal);
	}

	/** Home method: the href of a resource's file. */
	public String ejbHomeGetResourceHref(String resourceGuid) throws FinderException {
		// Finds the resource through this bean's own local home; an unknown guid raises the
		// finder's exception.
		_ResourceLocalHome home = (_ResourceLocalHome) getEntityContext().getEJBLocalHome();
		return home.findByPrimaryKey(resourceGuid).getFileLocal().getHref();
	}
}
