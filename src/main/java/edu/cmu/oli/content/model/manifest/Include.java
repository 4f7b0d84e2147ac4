package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.GrainSize;

import java.io.Serializable;

/**
 * Representation of an include in the Collection Manifest markup.
 * 
 * 
 *  
 */
public class Include extends ItemRef implements Serializable {

    /**
     * The version identifier for this Serializable class. Increment only if the
     * <i>serialized</i> form of the class changes.
     */
    private static final long serialVersionUID = 1L;

    private GrainSize grainSize;

    private String title;

    /** Creates an <code>Include</code> from the given values. */
    public Include(String organization, String version, String idref) {
        super(organization, version, idref);
    }

    /**
     * Creates a copy of an <code>Include</code> with a different version.
     * 
     * @throws NullPointerException if <code>include</code> is
     *             <code>null</code>
     */
    public Include(Include include, String version) {
        // The organization and IDREF are kept and only the version changes; a null include throws
        // before any field is set.
        super(include.getOrganization(), version, include.getIdref());

        // Grain size and title are copied, but ItemRef equality ignores both of them.
        setGrainSize(include.getGrainSize());
        setTitle(include.getTitle());
    }

    public GrainSize getGrainSize() {
        return this.grainSize;
    }

    public void setGrainSize(GrainSize grainSize) {
        this.grainSize = grainSize;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
