/*
 * Gives callers content categories as ContentCategory models. Each method fetches the local home
 * from Repository by its JNDI name, calls a create or finder on it, and converts the local
 * entities it gets back. Apart from the not-found case of the guid look-up, any checked failure
 * comes out wrapped in an EJBException. The finders that return many categories give arrays in the
 * order the finder's collection iterates, except findByManagedOrgs, which gives a set.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ContentCategoryLocal;
import edu.cmu.oli.content.interfaces._ContentCategoryLocalHome;
import edu.cmu.oli.content.model.ContentCategory;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

/**
 * Stateless session bean behind {@link edu.cmu.oli.content.interfaces._ContentCategoryService}:
 * creates content categories and finds them as models. A guid that names no category gives null.
 */
public class ContentCategoryServiceBean extends SessionBeanSupport {

	public void ejbCreate() {
	}

	/**
	 * The home is looked up anew on every call; the bean keeps no field.
	 */
	private static _ContentCategoryLocalHome home() {
		return (_ContentCategoryLocalHome) Repository.home(_ContentCategoryLocalHome.JNDI_NAME);
	}

	/** Creates a category; note that ordinal comes before directive here, unlike the local home. */
	public ContentCategory create(String guid, String parentGuid, String title, String description, int ordinal,
			String directive, String moreLink, Date dateCreated) {
		// A failed create, such as one that throws a CreateException, is wrapped in an
		// EJBException, so callers see no checked exception.
		try {
			return home().create(guid, parentGuid, title, description, directive, ordinal, moreLink, dateCreated)
					.toContentCategory();
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Returns the local entity itself, not a model. The finder's ObjectNotFoundException becomes
	 * null, while every other failure is wrapped.
	 */
	public _ContentCategoryLocal findLocalByGuid(String guid) {
		try {
			return home().findByGuid(guid);
		} catch (ObjectNotFoundException e) {
			return null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public ContentCategory findByGuid(String guid) {
		_ContentCategoryLocal local = findLocalByGuid(guid);
		return (local == null) ? null : local.toContentCategory();
	}

	/**
	 * The array is sized from the collection and filled in its iteration order, so an empty finder
	 * result gives an empty array, not null.
	 */
	private static ContentCategory[] categories(Collection locals) {
		ContentCategory[] categories = new ContentCategory[locals.size()];
		int n = 0;
		for (Iterator i = locals.iterator(); i.hasNext(); ) {
			categories[n++] = ((_ContentCategoryLocal) i.next()).toContentCategory();
		}
		return categories;
	}

	public ContentCategory[] findByOrgGuid(String orgGuid) {
		try {
			return categories(home().findByOrgGuid(orgGuid));
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/** The categories bound to an organization. */
	public Set findByManagedOrgs() {
		// The LinkedHashSet keeps the finder's order and drops any category that is equal, by
		// ContentCategory's equals, to one already added.
		try {
			Set set = new LinkedHashSet();
			ContentCategory[] categories = categories(home().findByManagedOrgs());
			for (int i = 0; i < categories.length; i++) {
				set.add(categories[i]);
			}
			return set;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public ContentCategory[] findRootCategories() {
		try {
			return categories(home().findRootCategories());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public ContentCategory[] findByParentGuid(String parentGuid) {
		try {
			return categories(home().findByParentGuid(parentGuid));
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}
}
