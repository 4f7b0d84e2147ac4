/*
 * Stores one item's place in an item set: its position and whether it belongs to the set's ordered
 * part, plus timestamps. ejbCreate stores the guid, position, flag and creation date.
 * ejbPostCreate then links the set and the item, since CMP relationships can only be set once the
 * entity exists.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ItemLocal;
import edu.cmu.oli.content.interfaces._ItemSetLocal;
import edu.cmu.oli.content.util._ItemSetMembershipUtil;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ItemSetMembershipLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ItemSetMembershipBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract int getPosition();
	public abstract void setPosition(int position);

	public abstract boolean getOrdered();
	public abstract void setOrdered(boolean ordered);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract Date getDateUpdated();
	public abstract void setDateUpdated(Date dateUpdated);

	// container-managed relationships

	public abstract _ItemSetLocal getItemSetLocal();
	public abstract void setItemSetLocal(_ItemSetLocal itemSetLocal);

	public abstract _ItemLocal getItemLocal();
	public abstract void setItemLocal(_ItemLocal itemLocal);

	public String ejbCreate(_ItemSetLocal itemSet, _ItemLocal item, int position, boolean ordered, Date dateCreated) throws CreateException {
		setGuid(_ItemSetMembershipUtil.generateGUID(this));
		// Callers choose the position. OrganizationManagerBean numbers each set 0, 1, 2 and so on,
		// giving unordered members the numbers after the ordered ones, so the position alone
		// orders a whole set.
		setPosition(position);
		setOrdered(ordered);
		setDateCreated(dateCreated);
		return null;
	}

	public void ejbPostCreate(_ItemSetLocal itemSet, _ItemLocal item, int position, boolean ordered, Date dateCreated) throws CreateException {
		// Both ends are set together; a membership is never left without its set or its item.
		setItemSetLocal(itemSet);
		setItemLocal(item);
	}
}
