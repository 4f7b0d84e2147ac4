package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A serializable copy of a content category: a node in a tree of categories (linked by the
 * parent guid) that may be bound to an organization. Equality uses the guid.
 */
public final class ContentCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String guid;
    private final String parentGuid;
    private final String title;
    private final String description;
    private final String directive;
    private final int ordinal;
    private final String moreLink;
    private final String organizationGuid;
    private final Date dateCreated;

    public ContentCategory(String guid, String parentGuid, String title, String description,
            String directive, int ordinal, String moreLink, String organizationGuid,
            Date dateCreated) {
        if (guid == null) {
            throw new NullPointerException("'guid' cannot be null");
        }
        this.guid = guid;
        this.parentGuid = parentGuid;
        this.title = title;
        this.description = description;
        this.directive = directive;
        this.ordinal = ordinal;
        this.moreLink = moreLink;
        this.organizationGuid = organizationGuid;
        this.dateCreated = dateCreated;
    }

    public String getGuid() {
        return this.guid;
    }

    /** Null for a root category. */
    public String getParentGuid() {
        return this.parentGuid;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDirective() {
        return this.directive;
    }

    public int getOrdinal() {
        return this.ordinal;
    }

    public String getMoreLink() {
        return this.moreLink;
    }

    /** Null when the category is not bound to an organization. */
    public String getOrganizationGuid() {
        return this.organizationGuid;
    }

    public Date getDateCreated() {
        return this.dateCreated;
    }

    @Override
    public String toString() {
        return this.title;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof ContentCategory) && ((ContentCategory) o).getGuid().equals(this.guid);
    }

    @Override
    public int hashCode() {
        return this.guid.hashCode();
    }
}
