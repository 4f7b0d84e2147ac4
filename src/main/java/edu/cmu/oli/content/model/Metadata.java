package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents package/organization metadata such as authors, license,
 * copyright and keywords.
 * 
 */
@XmlRootElement(name = "metadata")
public final class Metadata implements Serializable {
    
    private static final long serialVersionUID = 3L;
    
    private String guid;
    private List<String> authors;
    private String license;
    private String copyright;
    private String keywords;
    
    /**
     * Constructs an empty collection of metadata.
     */
    public Metadata() {
    }
    
    /**
     * Constructs a copy of the given metadata.
     */
    public Metadata(Metadata other) {
        if (other == null) {
            throw new NullPointerException("'other' cannot be null");
        }
        this.guid = other.getGuid();
        // The author list is copied into a new ArrayList, so later changes to either instance's
        // list do not reach the other. A null list stays null, and the immutable strings are
        // shared.
        this.authors = other.getAuthors() == null ? null : new ArrayList<>(other.getAuthors());
        this.license = other.getLicense();
        this.copyright = other.getCopyright();
        this.keywords = other.getKeywords();
    }

    public String getGuid() {
        return this.guid;
    }
    
    public void setGuid(String guid) {
        this.guid = guid;
    }
    
    /**
     * Returns the stored list itself, not a copy. Changes made through it alter this object and
     * therefore its equality and hash.
     */
    public List<String> getAuthors() {
        return this.authors;
    }
    
    /**
     * Stores the caller's list without copying, so later changes to that list show through this
     * object.
     */
    public void setAuthors(List<String> authors) {
        this.authors = authors;
    }

    public String getLicense() {
        return this.license;
    }
    
    public void setLicense(String license) {
        this.license = license;
    }
    
    public String getCopyright() {
        return this.copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }
    
    public String getKeywords() {
        return this.keywords;
    }
    
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
    
    /**
     * Overrides the <code>equals</code> method of <code>Object</code>.
     * Determines whether this object is equal to the specified object. Note
     * that <code>Metadata</code> objects are equal if their guid, authors,
     * license, copyright and keywords are equal.
     *
     * @param obj an object to compare with this <code>Metadata</code>
     * @return <code>true</code> if the two objects are equal;
     *         <code>false</code> otherwise
     */
    @Override
    public boolean equals(Object obj) {
        
        if (obj == null) {
            return false;
        }
        // Uses a getClass comparison rather than instanceof. Since the class is final, this
        // accepts exactly Metadata instances.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Metadata other = (Metadata)obj;
        if (this.guid == null ? other.guid != null : !this.guid.equals(other.guid)) {
            return false;
        }
        // Identical references, including both being null, count as equal. Otherwise a null list
        // on this side fails, and List.equals compares the elements in order.
        if (this.authors != other.authors && (this.authors == null || !this.authors.equals(other.authors))) {
            return false;
        }
        if (this.license == null ? other.license != null : !this.license.equals(other.license)) {
            return false;
        }
        if (this.copyright == null ? other.copyright != null : !this.copyright.equals(other.copyright)) {
            return false;
        }
        if (this.keywords == null ? other.keywords != null : !this.keywords.equals(other.keywords)) {
            return false;
        }
        return true;
    }

    /**
     * Overrides the <code>hashCode</code> method of <code>Object</code> in
     * such a way that the following contract holds:
     * <code>x.equals(y)</code> also means that <code>x.hashCode() == y.hashCode()</code>.
     *
     * @return an hash code value for this <code>Metadata</code>
     */
    @Override
    public int hashCode() {

        // Mixes each field's hash in turn, with null as 0, over the same fields equals compares.
        // The int arithmetic wraps on overflow; for example, with all fields null the result is 7
        // * 97^5 wrapped to an int.
        final int MULTIPLIER = 97;
        int hash = 7;
        
        hash = MULTIPLIER * hash + (this.guid != null ? this.guid.hashCode() : 0);
        hash = MULTIPLIER * hash + (this.authors != null ? this.authors.hashCode() : 0);
        hash = MULTIPLIER * hash + (this.license != null ? this.license.hashCode() : 0);
        hash = MULTIPLIER * hash + (this.copyright != null ? this.copyright.hashCode() : 0);
        hash = MULTIPLIER * hash + (this.keywords != null ? this.keywords.hashCode() : 0);
        return hash;
    }
}
