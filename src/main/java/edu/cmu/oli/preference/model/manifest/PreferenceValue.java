/*
 * Holds one preference id with its value, the pair that PreferenceReader builds from each value
 * element and PreferenceWriter turns back into one. Equality and hashing cover both fields, so a
 * null value matches only another null value.
 */
package edu.cmu.oli.preference.model.manifest;

import java.io.Serializable;

/**
 * The value that a manifest gives to one preference, named by the preference's id.
 */
public final class PreferenceValue implements Serializable {

    private final String preferenceId;
    private final String value;

    /**
     * @throws NullPointerException if <code>preferenceId</code> is <code>null</code>
     */
    public PreferenceValue(String preferenceId, String value) {
        if (preferenceId == null) {
            throw new NullPointerException("'preferenceId' cannot be null");
        }
        this.preferenceId = preferenceId;
        this.value = value;
    }

    public String getPreferenceId() {
        return this.preferenceId;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.preferenceId + "=" + this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PreferenceValue)) {
            return false;
        }
        PreferenceValue pv = (PreferenceValue) o;
        // The id needs no null check because the constructor refuses a null id. The value is
        // compared null-safely.
        return pv.getPreferenceId().equals(this.preferenceId)
                && (this.value == null ? pv.getValue() == null : this.value.equals(pv.getValue()));
    }

    @Override
    public int hashCode() {
        // Combines both fields in the same way that equals compares them, with a null value adding
        // 0.
        return 31 * this.preferenceId.hashCode() + (this.value == null ? 0 : this.value.hashCode());
    }
}
