/*
 * Immutable, serializable value naming an organization by id and version. The constructor rejects
 * nulls for both, so equals and hashCode can dereference the fields without checks, and both
 * compare on the same two strings.
 */
package edu.cmu.oli.content.model.manifest;

import java.io.Serializable;

public final class OrganizationRef implements Serializable {

    private final String idref;
    private final String version;

    public OrganizationRef(String idref, String version) {
        if (idref == null) {
            throw new NullPointerException("'idref' cannot be null");
        }
        if (version == null) {
            throw new NullPointerException("'version' cannot be null");
        }
        this.idref = idref;
        this.version = version;
    }

    public String getOrganization() {
        return idref;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Joins id and version with a hyphen; for example "intro" and "1.0" give "intro-1.0".
        StringBuffer buf = new StringBuffer();
        buf.append(this.idref).append("-").append(this.version);
        return buf.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The class is final, so instanceof here matches only this exact class.
        if (!(obj instanceof OrganizationRef))
            return false;
        OrganizationRef ir = (OrganizationRef) obj;
        if (!ir.getOrganization().equals(this.idref)) {
            return false;
        }
        if (!ir.getVersion().equals(this.version)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 17/31 scheme, matching the fields equals compares.
        int result = 17;
        result = 31 * result + this.idref.hashCode();
        result = 31 * result + this.version.hashCode();
        return result;
    }
}
