/*
 * Immutable, serializable reference to a package by id and version, both required, with value
 * equality so it can serve as a map or set key.
 */
package edu.cmu.oli.content.model.manifest;

import java.io.Serializable;

public final class PackageRef implements Serializable
{
    private final String idref;
    private final String version;
    
    public PackageRef(final String idref, final String version) {
        if (idref == null) {
            throw new NullPointerException("'idref' cannot be null");
        }
        if (version == null) {
            throw new NullPointerException("'version' cannot be null");
        }
        this.idref = idref;
        this.version = version;
    }
    
    public String getPackage() {
        return this.idref;
    }
    
    public String getVersion() {
        return this.version;
    }
    
    /**
     * Joins the id and version with a hyphen: id chem and version 1.0 give chem-1.0.
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append(this.idref).append("-").append(this.version);
        return sb.toString();
    }
    
    /**
     * Equal only to another PackageRef with the same id and the same version; the constructor's
     * null checks let both comparisons run without null guards.
     */
    public boolean equals(final Object to) {
        if (this == to) {
            return true;
        }
        if (to == null) {
            return false;
        }
        if (!(to instanceof PackageRef)) {
            return false;
        }
        final PackageRef otherPkgRef = (PackageRef)to;
        if (!otherPkgRef.getPackage().equals(this.idref)) {
            return false;
        }
        if (!otherPkgRef.getVersion().equals(this.version)) {
            return false;
        }
        return true;
    }
    
    /**
     * Combines exactly the two fields equals compares, using the usual 17 and 31 scheme, so equal
     * refs hash alike.
     */
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + this.idref.hashCode();
        hash = 31 * hash + this.version.hashCode();
        return hash;
    }
}
