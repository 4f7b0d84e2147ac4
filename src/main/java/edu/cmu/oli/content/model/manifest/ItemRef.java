package edu.cmu.oli.content.model.manifest;

import java.io.Serializable;

/**
 * An immutable reference to an {@link Item}, which contains sufficient
 * information to determine if it is local to the same manifest/collection and
 * if it is external whether the same version or a minor version update is
 * sufficient.
 * 
 */
public class ItemRef implements Sequenceable, Serializable {

    /**
     * The version identifier for this Serializable class. Increment only if the
     * <i>serialized</i> form of the class changes.
     */
    private static final long serialVersionUID = 1L;

    private final String organization;
    private final String version;
    private final String idref;

    /**
     * Creates an <code>ItemRef</code> for a same-manifest item using the
     * specified IDREF.
     * 
     * <p>
     * This constructor presupposes that the caller has determined that the item
     * referenced is in fact local to the same manifest. Otherwise,
     * inconsistencies between different manifests may occur.
     * </p>
     * 
     * @param idref
     *            the IDREF
     * 
     * @throws NullPointerException
     *             if <code>idref</code> is <code>null</code>
     */
    public ItemRef(String idref) {
        super();
        if (idref == null) {
            throw new NullPointerException("idref cannot be null");
        }

        // A local reference leaves both organization and version null, which is exactly what
        // isLocal tests for.
        this.organization = null;
        this.version = null;
        this.idref = idref;
    }

    /**
     * Creates an <code>ItemRef</code> the specified manifest ID, version, and
     * IDREF.
     * 
     * @param organization
     *            the manifest ID
     * @param version
     *            the collection or manifest version
     * @param idref
     *            the IDREF
     * 
     * @throws NullPointerException
     *             if any argument is <code>null</code>
     */
    public ItemRef(String organization, String version, String idref) {
        super();
        if (organization == null) {
            throw new NullPointerException("organization cannot be null");
        } else if (version == null) {
            throw new NullPointerException("version cannot be null");
        } else if (idref == null) {
            throw new NullPointerException("idref cannot be null");
        }

        this.organization = organization;
        this.version = version;
        this.idref = idref;
    }

    /**
     * Returns the org. logical identifier (LID) pointed to by the reference.
     * 
     * <p>
     * The returned ID will be <code>null</code> if the reference is to another
     * item in its local manifest.
     * </p>
     * 
     */
    public String getOrganization() {
        return this.organization;
    }

    /**
     * Returns the version of the org a reference targets.
     * 
     * <p>
     * The returned version will be <code>null</code> if the reference is to
     * another item in its local manifest.
     * </p>
     * 
     */
    public String getVersion() {
        return this.version;
    }

    /** Returns the IDREF to the targeted item within its parent manifest/collection. */
    public String getIdref() {
        return this.idref;
    }

    /**
     * Tests if this reference is to a manifest local item.
     */
    public boolean isLocal() {
        return this.organization == null && this.version == null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // The exact class is compared, so an Include is never equal to a plain ItemRef that has
        // the same three fields.
        if (getClass() != o.getClass()) {
            return false;
        }

        final ItemRef ident = (ItemRef) o;
        // The null-tolerant comparisons let a local ref with null fields equal another local ref
        // with the same IDREF.
        if (this.organization == null ? ident.organization != null
                : !this.organization.equals(ident.organization)) {
            return false;
        }
        if (this.version == null ? ident.version != null
                : !this.version.equals(ident.version)) {
            return false;
        }
        if (this.idref == null ? ident.idref != null : !this.idref
                .equals(ident.idref)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Null fields contribute 0, which keeps the hash consistent with equals for local refs.
        hash = 37 * hash
                + (this.organization != null ? this.organization.hashCode() : 0);
        hash = 37 * hash + (this.version != null ? this.version.hashCode() : 0);
        hash = 37 * hash + (this.idref != null ? this.idref.hashCode() : 0);
        return hash;
    }

}
