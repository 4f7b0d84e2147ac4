package edu.cmu.oli.preference.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values that an organization or item gives to preferences, keyed by preference id, in the
 * order they were set.
 */
public final class PreferenceValues implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map values = new LinkedHashMap();

    /**
     * Sets the value of a preference, replacing any earlier one.
     *
     * @throws NullPointerException if <code>id</code> is null
     */
    public void setValue(String id, String value) {
        if (id == null) {
            throw new NullPointerException("'id' cannot be null");
        }
        this.values.put(id, value);
    }

    public boolean hasValue(String id) {
        return this.values.containsKey(id);
    }

    /** Returns the value of a preference, or null. */
    public String getValue(String id) {
        return (String) this.values.get(id);
    }

    public int getNumValues() {
        return this.values.size();
    }

    /** Returns a read-only iterator over the preference ids that have values. */
    public Iterator preferenceIds() {
        return Collections.unmodifiableSet(this.values.keySet()).iterator();
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof PreferenceValues) && ((PreferenceValues) o).values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }
}
