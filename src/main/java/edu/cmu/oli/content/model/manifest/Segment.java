package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.Audience;
import edu.cmu.oli.content.model.GrainSize;
import edu.cmu.oli.content.model.Metadata;
import edu.cmu.oli.content.model.SegmentCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A segment of an organization (a sequence, unit, module or section, as its grain size says): a
 * titled item whose ordered content holds nested segments, includes and item refs, and whose
 * unordered content holds item refs.
 */
public final class Segment extends AbstractItem
implements Sequenceable {

    private final GrainSize grainSize;
    private final String title;
    private String description;
    private Metadata metadata;
    private SegmentCategory category;
    private Audience audience;
    private Overview overview;
    private String progressConstraintIdref;
    private final List ordered = new ArrayList();
    private final List unordered = new ArrayList();

    /**
     * Creates a segment and registers it with its manifest.
     *
     * @throws NullPointerException if <code>mnfst</code>, <code>id</code> or
     *             <code>grainSize</code> is <code>null</code>
     */
    public Segment(OrganizationManifest mnfst, String id, GrainSize grainSize, String title) {
        super(mnfst, id);
        if (grainSize == null) {
            throw new NullPointerException("'grainSize' cannot be null");
        }
        this.grainSize = grainSize;
        this.title = title;
    }

    public GrainSize getGrainSize() {
        return this.grainSize;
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

    public Metadata getMetadata() {
        return this.metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public SegmentCategory getCategory() {
        return this.category;
    }

    public void setCategory(SegmentCategory category) {
        this.category = category;
    }

    public Audience getAudience() {
        return this.audience;
    }

    public void setAudience(Audience audience) {
        this.audience = audience;
    }

    public Overview getOverview() {
        return this.overview;
    }

    public void setOverview(Overview overview) {
        this.overview = overview;
    }

    /** Returns the id of the progress constraint of this segment, or <code>null</code>. */
    public String getProgressConstraintIdref() {
        return this.progressConstraintIdref;
    }

    public void setProgressConstraintIdref(String progressConstraintIdref) {
        this.progressConstraintIdref = progressConstraintIdref;
    }

    /**
     * Appends a nested segment, include or item ref to the ordered content.
     *
     * @throws NullPointerException if <code>s</code> is <code>null</code>
     */
    public void addOrdered(Sequenceable s) {
        if (s == null) {
            throw new NullPointerException("'s' cannot be null");
        }
        this.ordered.add(s);
    }

    public int getNumOrdered() {
        return this.ordered.size();
    }

    /** Returns a read-only iterator over the ordered content. */
    public Iterator ordered() {
        return Collections.unmodifiableList(this.ordered).iterator();
    }

    /**
     * Adds an item ref to the unordered content.
     *
     * @throws NullPointerException if <code>ref</code> is <code>null</code>
     */
    public void addUnordered(ItemRef ref) {
        if (ref == null) {
            throw new NullPointerException("'ref' cannot be null");
        }
        this.unordered.add(ref);
    }

    public int getNumUnordered() {
        return this.unordered.size();
    }

    /** Returns a read-only iterator over the unordered content. */
    public Iterator unordered() {
        return Collections.unmodifiableList(this.unordered).iterator();
    }
}
