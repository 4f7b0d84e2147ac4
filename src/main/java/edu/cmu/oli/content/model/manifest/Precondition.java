/*
 * Immutable, serializable pairing of a referenced id with a PreconditionType, both required,
 * compared by value.
 */
package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.PreconditionType;

import java.io.Serializable;

public final class Precondition implements Serializable
{
    private final String idref;
    private final PreconditionType condition;
    
    public Precondition(final String idref, final PreconditionType condition) {
        if (idref == null) {
            throw new NullPointerException("'idref' cannot be null");
        }
        if (condition == null) {
            throw new NullPointerException("'condition' cannot be null");
        }
        this.idref = idref;
        this.condition = condition;
    }
    
    public String getIdref() {
        return this.idref;
    }
    
    public PreconditionType getCondition() {
        return this.condition;
    }
    
    /**
     * Renders the condition first, then a space, then the idref, using PreconditionType's own
     * string form.
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append(this.condition).append(" ").append(this.getIdref());
        return sb.toString();
    }
    
    /**
     * Equal when both idref and condition are equal; because the constructor rejects null for
     * either, no null guards are needed here.
     */
    public boolean equals(final Object to) {
        if (this == to) {
            return true;
        }
        if (to == null) {
            return false;
        }
        if (!(to instanceof Precondition)) {
            return false;
        }
        final Precondition otherPc = (Precondition)to;
        if (!otherPc.getIdref().equals(this.idref)) {
            return false;
        }
        if (!otherPc.getCondition().equals(this.condition)) {
            return false;
        }
        return true;
    }
    
    /**
     * Hashes exactly the fields equals compares, so equal preconditions always produce the same
     * hash.
     */
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + this.idref.hashCode();
        hash = 31 * hash + this.condition.hashCode();
        return hash;
    }
}
