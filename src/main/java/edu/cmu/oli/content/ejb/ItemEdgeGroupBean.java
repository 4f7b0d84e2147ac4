/*
 * Stores a titled, described group of item edges owned by one source item, with an ordinal and
 * timestamps. The edges collection is the other side of each edge's group relationship. ejbCreate
 * sets the guid, ordinal and creation date. ejbPostCreate then attaches the source item, because
 * CMP lets relationships be set only after the entity exists.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ItemLocal;
import edu.cmu.oli.content.util._PackageUtil;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ItemEdgeGroupLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ItemEdgeGroupBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract int getOrdinal();
	public abstract void setOrdinal(int ordinal);

	public abstract String getTitle();
	public abstract void setTitle(String title);

	public abstract String getDescription();
	public abstract void setDescription(String description);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	// container-managed relationships

	public abstract _ItemLocal getSourceItemLocal();
	public abstract void setSourceItemLocal(_ItemLocal sourceItemLocal);

	public abstract Collection getItemEdgesLocal();
	public abstract void setItemEdgesLocal(Collection itemEdgesLocal);

	// guids of related entities

	public String getSourceItemGuid() {
		return guidOf(getSourceItemLocal());
	}

	public String ejbCreate(_ItemLocal source, int ordinal, Date dateCreated) throws CreateException {
		setGuid(_PackageUtil.generateGUID(this));
		setOrdinal(ordinal);
		setDateCreated(dateCreated);
		// Null is returned as CMP requires; the container builds the key from the fields just set.
		return null;
	}

	public void ejbPostCreate(_ItemLocal source, int ordinal, Date dateCreated) throws CreateException {
		// Only the source is linked here; edges join the group later by setting their own group
		// relationship.
		setSourceItemLocal(source);
	}
}
