package edu.cmu.oli.preference.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The preferences that a package defines, each named by an id and carrying a default value (which
 * may be null), in the order they were added. Equal sets hold the same ids with the same defaults.
 */
public final class PreferenceSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map defaults = new LinkedHashMap();

    /**
     * Adds a preference, replacing any earlier one with the same id.
     *
     * @throws NullPointerException if <code>id</code> is null
     */
    public void addPreference(String id, String defaultValue) {
        if (id == null) {
            throw new NullPointerException("'id' cannot be null");
        }
        this.defaults.put(id, defaultValue);
    }

    public boolean hasPreference(String id) {
        return this.defaults.containsKey(id);
    }

    /** Returns the default value of a preference, or null. */
    public String getDefaultValue(String id) {
        return (String) this.defaults.get(id);
    }

    public int getNumPreferences() {
        return this.defaults.size();
    }

    /** Returns a read-only iterator over the preference ids. */
    public Iterator preferenceIds() {
        return Collections.unmodifiableSet(this.defaults.keySet()).iterator();
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof PreferenceSet) && ((PreferenceSet) o).defaults.equals(this.defaults);
    }

    @Override
    public int hashCode() {
        return this.defaults.hashCode();
    }
}
