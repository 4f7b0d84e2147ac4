package edu.cmu.oli.content.model;

import java.io.Serializable;

/**
 * A serializable summary of an {@link Item}: its guids, id, scoring mode, purpose, duration and the
 * information of the resource it places, without its links to other items. Like Item, equality
 * and hashing use the id and the organization guid.
 */
public class ItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String guid;
    private final String id;
    private final ResourceInfo rsrcInfo;
    private String orgGuid;
    private final ScoringMode scoringMode;
    private Purpose purpose;
    private Integer duration;

    /**
     * @param id item id
     * @param rsrcInfo information of the item's resource, or null
     * @param scoringMode item scoring mode
     * @throws NullPointerException if <code>id</code> or <code>scoringMode</code> is null
     */
    public ItemInfo(String id, ResourceInfo rsrcInfo, ScoringMode scoringMode) {
        if (id == null) {
            throw new NullPointerException("'id' cannot be null");
        }
        if (scoringMode == null) {
            throw new NullPointerException("'scoringMode' cannot be null");
        }
        this.id = id;
        this.rsrcInfo = rsrcInfo;
        this.scoringMode = scoringMode;
    }

    /** Creates the information of an item. */
    public ItemInfo(Item item) {
        this(item.getId(), item.getResource() == null ? null : new ResourceInfo(item.getResource()),
                item.getScoringMode());
        this.guid = item.getGuid();
        this.orgGuid = item.getOrganizationGuid();
        this.purpose = item.getPurpose();
        this.duration = item.getDuration();
    }

    /** Copy constructor; the resource information is shared. */
    public ItemInfo(ItemInfo other) {
        this(other.getId(), other.getResourceInfo(), other.getScoringMode());
        this.guid = other.getGuid();
        this.orgGuid = other.getOrganizationGuid();
        this.purpose = other.getPurpose();
        this.duration = other.getDuration();
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getId() {
        return this.id;
    }

    /** Null when the item places no resource, as a segment does. */
    public ResourceInfo getResourceInfo() {
        return this.rsrcInfo;
    }

    public String getOrganizationGuid() {
        return this.orgGuid;
    }

    public void setOrganizationGuid(String orgGuid) {
        this.orgGuid = orgGuid;
    }

    public ScoringMode getScoringMode() {
        return this.scoringMode;
    }

    public Purpose getPurpose() {
        return this.purpose;
    }

    public Integer getDuration() {
        return this.duration;
    }

    public String toString() {
        return this.id;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemInfo)) {
            return false;
        }
        ItemInfo info = (ItemInfo) obj;
        if (!info.getId().equals(this.id)) {
            return false;
        }
        return (this.orgGuid == null) ? info.getOrganizationGuid() == null
                                      : this.orgGuid.equals(info.getOrganizationGuid());
    }

    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + this.id.hashCode();
        hash = 31 * hash + ((this.orgGuid == null) ? 0 : this.orgGuid.hashCode());
        return hash;
    }
}
