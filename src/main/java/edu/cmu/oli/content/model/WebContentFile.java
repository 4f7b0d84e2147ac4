package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A final class that models a {@link File} that is part of a {@link WebContent}
 * .
 */
@XmlRootElement(name = "webContentFile")
@XmlAccessorType(XmlAccessType.NONE)
public final class WebContentFile implements Serializable {

    /**
     * The version identifier for this Serializable class. Increment only if the
     * <i>serialized</i> form of the class changes.
     */
    private static final long serialVersionUID = 2L;

	@XmlElement(name = "guid")
	private String guid;

    /** The <code>File</code>. */
    private final File file;

    /** The associated URL. */
    @XmlElement(name = "url")
    private URL url;

    /**
     * Creates an empty <code>WebContentFile</code>.
     */
    protected WebContentFile() {
    	// Only the JAXB binding uses this constructor, so the file stays null here and getFile,
    	// toString, equals and hashCode will throw a NullPointerException on such an instance.
    	this.file = null;
	}

    /**
     * Creates a <code>WebContentFile</code> from the specified <code>File</code>
     * .
     *
     * @param file
     *            the file
     * @throws NullPointerException
     *             if <code>file</code> is <code>null</code>
     */
    public WebContentFile(File file) {
        super();
        if (file == null) {
            throw new NullPointerException("'file' cannot be null");
        }
        this.file = file;
        this.url = null;
    }

    /**
     * Creates a <code>WebContentFile</code> from the specified
     * <code>File</code> and root URL of the web content location.
     *
     * @param file
     *            the file
     * @throws NullPointerException
     *             if <code>file</code> is <code>null</code>
     */
    public WebContentFile(File file, URL webCntntRootURL) {
        super();
        if (file == null) {
            throw new NullPointerException("'file' cannot be null");
        } else if (webCntntRootURL == null) {
            throw new NullPointerException("'webCntntRootURL' cannot be null");
        }
        this.file = file;
        try {
            // The href resolves against the root URL, so a relative href such as "a/b.png" lands
            // under the root, and an absolute href replaces the root entirely.
            this.url = new URL(webCntntRootURL, file.getHref());
        } catch (MalformedURLException e) {
            // A malformed URL is rethrown unchecked, so callers of this constructor never see a
            // checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Copy constructor
     *
     */
    public WebContentFile(WebContentFile other) {
        super();

        if (other == null) {
            throw new NullPointerException("'other' cannot be null");
        }

        // The guid and URL are shared with the source, while the File is copied through its own
        // copy constructor.
        this.guid = other.getGuid();
        this.file = new File(other.getFile());
        this.url = other.getURL();
    }

    /**
     * Returns the guid assigned to the file.
     *
     * @return guid the guid assigned to the file
     */
    public String getGuid() {
        return this.guid;
    }

    /**
     * Sets the guid assigned to the file.
     *
     * @param guid
     *            the guid assigned to the file
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Returns the <code>File</code> modeled by this <code>WebContentFile</code>
     * .
     *
     * @return the file
     */
    public File getFile() {
        return this.file;
    }

    public String getFileGuid() {
        return this.file.getGuid();
    }

    public String getFileHref() {
        return this.file.getHref();
    }

    public String getMimeType() {
        return this.file.getMimeType();
    }

    /**
     * Returns the <code>URL</code> of the web content file.
     *
     * @return the URL or <code>null</code> if not set
     */
    public URL getURL() {
        return this.url;
    }

    /**
     * Sets the <code>URL</code> of the web content file.
     *
     * @param url
     *            the URL
     */
    public void setURL(URL url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return this.file.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof WebContentFile)) {
            return false;
        }

        WebContentFile contentFile = (WebContentFile) o;
        // Equality and hashing depend on the file alone, so two instances with different guids or
        // URLs still compare as equal.
        if (!contentFile.getFile().equals(this.file)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + this.file.hashCode();
        return result;
    }

}
