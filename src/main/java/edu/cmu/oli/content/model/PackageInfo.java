package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A serializable summary of one package held by the content service: its guid, id, version, title,
 * description and expiration. Like {@link Package}, equality and hashing use only the id and
 * version.
 */
public final class PackageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String guid;
    private final String id;
    private final String version;
    private final String title;
    private String description;
    private Date expiration;

    /**
     * @throws NullPointerException if <code>id</code> or <code>version</code> is null
     */
    public PackageInfo(String guid, String id, String version, String title) {
        if (id == null) {
            throw new NullPointerException("'id' cannot be null");
        }
        if (version == null) {
            throw new NullPointerException("'version' cannot be null");
        }
        this.guid = guid;
        this.id = id;
        this.version = version;
        this.title = title;
    }

    public String getGuid() {
        return this.guid;
    }

    public String getId() {
        return this.id;
    }

    public String getVersion() {
        return this.version;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Null when the package does not expire. */
    public Date getExpiration() {
        return this.expiration;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    @Override
    public String toString() {
        return this.id + "-" + this.version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PackageInfo)) {
            return false;
        }
        PackageInfo info = (PackageInfo) o;
        return info.getId().equals(this.id) && info.getVersion().equals(this.version);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + this.id.hashCode();
        hash = 31 * hash + this.version.hashCode();
        return hash;
    }
}
