package edu.cmu.oli.content.model.manifest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The schedule of an item: the items it must be scheduled before, in document order.
 */
public final class Schedule implements Serializable {

    private final List before = new ArrayList();

    /**
     * Adds an item that this item must be scheduled before.
     *
     * @throws NullPointerException if <code>itemRef</code> is <code>null</code>
     */
    public void addBefore(ItemRef itemRef) {
        if (itemRef == null) {
            throw new NullPointerException("'itemRef' cannot be null");
        }
        this.before.add(itemRef);
    }

    public int getNumBefore() {
        return this.before.size();
    }

    /** Returns a read-only iterator over the item refs. */
    public Iterator before() {
        return Collections.unmodifiableList(this.before).iterator();
    }
}
