/*
 * Holds the four display labels a course uses for its sequence, unit, module and section levels,
 * plus a guid, and lets callers look a label up by GrainSize. Each label setter writes both the
 * named field and a transient map keyed by the matching GrainSize constant, so getLabel and the
 * getters agree. The map is never serialized, and readObject rebuilds it from the four fields.
 * Equality and hashing use only the four labels, not the guid. getDefaultLabels supplies a
 * ready-made instance whose labels are the level names themselves.
 */
package edu.cmu.oli.content.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents the institution-defined labels for the organizational units of a
 * course material. 
 * 
 */
public final class Labels implements Serializable { 
    
    private static final long serialVersionUID = 1L;
    
    private String guid;
    private String sequence;
    private String unit;
    private String module;
    private String section; 

    /**
     * Lookup view of the four labels keyed by GrainSize. The setters keep it in step with the
     * fields, and because it is transient it is rebuilt on deserialization. Code that assigns a
     * label field directly must also update this map, or getLabel will disagree with the getter.
     */
    private transient Map labelMap;

    /**
     * Constructs an empty collection of organizational unit labels.
     */
    public Labels() {
        // Starts empty, so getLabel returns null for any level until that level's setter has been
        // called.
        this.labelMap = new HashMap(6);
    }
    
    /**
     * Constructs a copy of the given organizational unit labels.
     */ 
    public Labels(Labels other) {
        if (other == null) {
            throw new NullPointerException("'other' cannot be null");
        }
        this.labelMap = new HashMap(6);
        // Copying goes through the setters rather than the fields so the new instance's label map
        // is filled too. A null label in the source is copied as a null map entry.
        setSequence(other.getSequence());
        setUnit(other.getUnit());
        setModule(other.getModule());
        setSection(other.getSection());
    }

    public String getGuid() {
        return this.guid;
    }
    
    public void setGuid(String guid) {
        this.guid = guid;
    }
    
    public String getSequence() {
        return this.sequence;
    }
    
    public void setSequence(String sequence) {
        this.sequence = sequence;
        this.labelMap.put(GrainSize.SEQUENCE, sequence);
    }
    
    public String getUnit() {
        return this.unit;
    }
    
    public void setUnit(String unit) {
        this.unit = unit;
        this.labelMap.put(GrainSize.UNIT, unit);
    }
    
    public String getModule() {
        return this.module;
    }
    
    public void setModule(String module) {
        this.module = module;
        this.labelMap.put(GrainSize.MODULE, module);
    }
    
    public String getSection() {
        return this.section;
    }
    
    public void setSection(String section) {
        this.section = section;
        this.labelMap.put(GrainSize.SECTION, section);
    }
    
    /**
     * Gets the label for the given grain-size level.
     * 
     * @param grainSize the grain of the level
     * @return the level label 
     * 
     * @throws NullPointerException if <code>grainSize</code> is null
     */
    public String getLabel(GrainSize grainSize) {
        
        // A null result means either that the level was never set or that it was set to null. A
        // GrainSize other than the four used by the setters also yields null.
        if (grainSize == null) {
            throw new NullPointerException("'grainSize' cannot be null");
        }
        return (String)this.labelMap.get(grainSize);
    }
    
    /**
     * Determines if the given object is recognized as logically equivalent to
     * this object.
     * <p>
     * Two instances of this class are equivalent if their labels are the same. 
     * 
     * @param o the object to be compared with this object for equivalence
     * @return <code>true</code> if equivalent; <code>false</code> otherwise
     */
    @Override
    public boolean equals(Object o) {
        
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof Labels)) {
            return false;
        }
        
        Labels labels = (Labels)o;
        // Each label is compared null-safely: two nulls match, while a null and a non-null differ.
        // The guid takes no part, so instances with different guids but the same labels are equal.
        if (this.sequence != null) {
            if (!this.sequence.equals(labels.getSequence())) {
                return false;
            }
        } else if (labels.getSequence() != null) {
            return false;
        }
        if (this.unit != null) {
            if (!this.unit.equals(labels.getUnit())) {
                return false;
            }
        } else if (labels.getUnit() != null) {
            return false;
        }
        if (this.module != null) {
            if (!this.module.equals(labels.getModule())) {
                return false;
            }
        } else if (labels.getModule() != null) {
            return false;
        }
        if (this.section != null) {
            if (!this.section.equals(labels.getSection())) {
                return false;
            }
        } else if (labels.getSection() != null) {
            return false;
        }
        
        return true;
    }

    /**
     * Returns a hash code value for the object. This method overrides the
     * implementation of the inherited <code>hashCode</code> method.
     * 
     * @return the hash code value for the object
     */
    @Override
    public int hashCode() {
        
        // Combines the four label hashes in the same order equals checks them, treating null as 0,
        // so equal instances hash alike. With every label null the result is 17 * 31^4 = 15699857.
        final int MULTIPLIER = 31;
        int hash = 17;
        
        hash = MULTIPLIER * hash + (this.sequence == null ? 0 : this.sequence.hashCode());
        hash = MULTIPLIER * hash + (this.unit == null ? 0 : this.unit.hashCode());
        hash = MULTIPLIER * hash + (this.module == null ? 0 : this.module.hashCode());
        hash = MULTIPLIER * hash + (this.section == null ? 0 : this.section.hashCode());
        
        return hash;
    }
    
    /**
     * Creates a new instance of this class whose property values are set to the
     * default labels.
     * 
     * @return a populated instance of this class 
     */
    public final static Labels getDefaultLabels() {

        Labels labels = new Labels();
        // The setters are used so the label map is populated as well as the fields. The guid is
        // left null.
        labels.setSequence("Sequence");
        labels.setUnit("Unit");
        labels.setModule("Module");
        labels.setSection("Section");
        
        return labels;
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        assert out != null;
        // Only the non-transient fields are written; the label map is derived again on reading.
        out.defaultWriteObject();
    }

    // Set the transient fields.
    private void readObject(ObjectInputStream in) 
            throws IOException, ClassNotFoundException {
        
        assert in != null;
        in.defaultReadObject();
        // defaultReadObject restores only the non-transient fields, so the map is null at this
        // point. It is recreated and refilled from the four fields so that getLabel works on the
        // restored object.
        this.labelMap = new HashMap(6);
        this.labelMap.put(GrainSize.SEQUENCE, this.sequence);
        this.labelMap.put(GrainSize.UNIT, this.unit);
        this.labelMap.put(GrainSize.MODULE, this.module);
        this.labelMap.put(GrainSize.SECTION, this.section);
    }
}
