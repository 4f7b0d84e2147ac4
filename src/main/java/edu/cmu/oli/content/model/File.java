package edu.cmu.oli.content.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A file of a package or organization, named by its href relative to the root of its
 * {@link FileVolume}, with a MIME type. Equality and hashing use the href only, since a volume
 * holds one file per href.
 */
@XmlAccessorType(XmlAccessType.NONE)
public final class File implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "guid")
    private String guid;

    @XmlElement(name = "href")
    private final String href;

    @XmlElement(name = "mimeType")
    private final String mimeType;

    /** Reserved for JAXB. */
    protected File() {
        this.href = null;
        this.mimeType = null;
    }

    /**
     * Creates a file with the given href and MIME type.
     *
     * @throws NullPointerException if <code>href</code> is null
     */
    public File(String href, String mimeType) {
        if (href == null) {
            throw new NullPointerException("'href' cannot be null");
        }
        this.href = href;
        this.mimeType = mimeType;
    }

    /** Copy constructor; the guid is copied too. */
    public File(File other) {
        this(other.getHref(), other.getMimeType());
        this.guid = other.getGuid();
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getHref() {
        return this.href;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    @Override
    public String toString() {
        return this.href;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof File)) {
            return false;
        }
        return this.href.equals(((File) o).getHref());
    }

    @Override
    public int hashCode() {
        return 31 * 17 + this.href.hashCode();
    }
}
