package edu.cmu.oli.content.model.manifest;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A titled group of supplements of an item or segment, kept in insertion order.
 */
public final class SupplementGroup implements Serializable {

    private String title;
    private String description;
    private final Set supplements = new LinkedHashSet(8);

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Adds a supplement to this group.
     *
     * @return <code>false</code> if an equal supplement is already present
     * @throws NullPointerException if <code>supplement</code> is <code>null</code>
     */
    public boolean addSupplement(Supplement supplement) {
        if (supplement == null) {
            throw new NullPointerException("'sup' cannot be null");
        }
        return this.supplements.add(supplement);
    }

    public int getNumSupplements() {
        return this.supplements.size();
    }

    /** Returns a read-only iterator over the supplements. */
    public Iterator supplements() {
        return Collections.unmodifiableSet(this.supplements).iterator();
    }
}
