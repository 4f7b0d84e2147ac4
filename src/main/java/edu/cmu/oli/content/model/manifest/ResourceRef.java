/*
 * Reference to a resource by id, optionally qualified by a PackageRef; the id is fixed and
 * required, while the package part may be absent and can be replaced later.
 */
package edu.cmu.oli.content.model.manifest;

import java.io.Serializable;

public final class ResourceRef implements Serializable
{
    /**
     * Not final: setPackageRef can replace it, and a null value means the reference is
     * unqualified.
     */
    private PackageRef pkgRef;
    private final String idref;
    
    public ResourceRef(final String idref) {
        if (idref == null) {
            throw new NullPointerException("'idref' cannot be null");
        }
        this.idref = idref;
    }
    
    public ResourceRef(final PackageRef pkgRef, final String idref) {
        if (idref == null) {
            throw new NullPointerException("'idref' cannot be null");
        }
        this.pkgRef = pkgRef;
        this.idref = idref;
    }
    
    public boolean hasPackageRef() {
        return this.pkgRef != null;
    }
    
    public PackageRef getPackageRef() {
        return this.pkgRef;
    }
    
    /**
     * Both equals and hashCode read pkgRef, so changing it while this ref sits in a hash-based set
     * or map leaves it stored under its old hash.
     */
    public void setPackageRef(final PackageRef pkgRef) {
        this.pkgRef = pkgRef;
    }
    
    /**
     * Returns null for an unqualified ref rather than failing, as does getPackageVersion.
     */
    public String getPackageIdref() {
        return (this.pkgRef == null) ? null : this.pkgRef.getPackage();
    }
    
    public String getPackageVersion() {
        return (this.pkgRef == null) ? null : this.pkgRef.getVersion();
    }
    
    public String getIdref() {
        return this.idref;
    }
    
    /**
     * A qualified ref prints as package-version::id, for example chem-1.0::intro, and an
     * unqualified one prints just the id.
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        if (this.pkgRef != null) {
            sb.append(this.pkgRef).append("::");
        }
        sb.append(this.idref);
        return sb.toString();
    }
    
    public boolean equals(final Object to) {
        if (this == to) {
            return true;
        }
        if (to == null) {
            return false;
        }
        if (!(to instanceof ResourceRef)) {
            return false;
        }
        final ResourceRef otherRef = (ResourceRef)to;
        if (!otherRef.getIdref().equals(this.idref)) {
            return false;
        }
        // A ref with no package equals only another ref with no package; otherwise PackageRef's
        // equality decides.
        if (this.pkgRef == null) {
            return otherRef.getPackageRef() == null;
        }
        return this.pkgRef.equals(otherRef.getPackageRef());
    }
    
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + this.idref.hashCode();
        // A missing package contributes 0, matching the null case in equals.
        hash = 31 * hash + ((this.pkgRef == null) ? 0 : this.pkgRef.hashCode());
        return hash;
    }
}
