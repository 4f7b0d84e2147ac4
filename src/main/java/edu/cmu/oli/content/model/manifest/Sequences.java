package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.ProgressConstraint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The sequences of an {@link OrganizationManifest}: its progress constraints and, in document
 * order, its top-level segments and includes.
 */
public final class Sequences implements Serializable {

    private final List progressConstraints = new ArrayList();
    private final List<Sequenceable> ordered = new ArrayList<Sequenceable>();

    /**
     * @throws NullPointerException if <code>pc</code> is <code>null</code>
     */
    public void addProgressConstraint(ProgressConstraint pc) {
        if (pc == null) {
            throw new NullPointerException("'pc' cannot be null");
        }
        this.progressConstraints.add(pc);
    }

    public int getNumProgressConstraints() {
        return this.progressConstraints.size();
    }

    /** Returns a read-only iterator over the progress constraints. */
    public Iterator progressConstraints() {
        return Collections.unmodifiableList(this.progressConstraints).iterator();
    }

    /**
     * Appends a segment or include.
     *
     * @throws NullPointerException if <code>s</code> is <code>null</code>
     */
    public void addOrdered(Sequenceable s) {
        if (s == null) {
            throw new NullPointerException("'s' cannot be null");
        }
        this.ordered.add(s);
    }

    /** Returns a read-only view of the segments and includes, in order. */
    public List<Sequenceable> getOrdered() {
        return Collections.unmodifiableList(this.ordered);
    }
}
