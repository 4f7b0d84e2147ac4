/*
 * Maps a content category onto abstract CMP accessors that the container implements, creates a
 * category from its fields, and copies it into a ContentCategory model. ejbCreate sets every field
 * except the organization guid, which is left to setOrganizationGuid. toContentCategory reads all
 * nine fields back, so it passes along whatever organization guid the entity holds.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.model.ContentCategory;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * CMP 2.x entity bean behind {@link edu.cmu.oli.content.interfaces._ContentCategoryLocal}. Its fields, relationships
 * and finder queries are declared in META-INF/ejb-jar.xml.
 */
public abstract class ContentCategoryBean extends EntityBeanSupport {

	public abstract String getGuid();
	public abstract void setGuid(String guid);

	public abstract String getParentGuid();
	public abstract void setParentGuid(String parentGuid);

	public abstract int getOrdinal();
	public abstract void setOrdinal(int ordinal);

	public abstract Date getDateCreated();
	public abstract void setDateCreated(Date dateCreated);

	public abstract String getTitle();
	public abstract void setTitle(String title);

	public abstract String getDescription();
	public abstract void setDescription(String description);

	public abstract String getDirective();
	public abstract void setDirective(String directive);

	public abstract String getMoreLink();
	public abstract void setMoreLink(String moreLink);

	public abstract String getOrganizationGuid();
	public abstract void setOrganizationGuid(String organizationGuid);

	/**
	 * For a CMP bean the container builds the primary key from the fields set here, which is why
	 * ejbCreate returns null. Callers must pass directive before ordinal, the order of this
	 * signature and of the local home.
	 */
	public String ejbCreate(String guid, String parentGuid, String title, String description, String directive, int ordinal, String moreLink, Date dateCreated) throws CreateException {
		setGuid(guid);
		setParentGuid(parentGuid);
		setTitle(title);
		setDescription(description);
		setDirective(directive);
		setOrdinal(ordinal);
		setMoreLink(moreLink);
		setDateCreated(dateCreated);
		return null;
	}

	/**
	 * The container needs an ejbPostCreate with the same parameters as ejbCreate, even though this
	 * one does nothing.
	 */
	public void ejbPostCreate(String guid, String parentGuid, String title, String description, String directive, int ordinal, String moreLink, Date dateCreated) throws CreateException {
	}

	/**
	 * The model's constructor takes directive before ordinal, and the organization guid before the
	 * creation date. Any change to the order of these arguments would silently swap fields.
	 */
	public ContentCategory toContentCategory() {
		return new ContentCategory(getGuid(), getParentGuid(), getTitle(), getDescription(),
				getDirective(), getOrdinal(), getMoreLink(), getOrganizationGuid(), getDateCreated());
	}
}
