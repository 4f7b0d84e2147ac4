/*
 * The fixed relationships that an edge between two resources or two items can carry.
 * Each constant is named by a string id and built only inside the class.
 * valueOf maps an id string to its constant, and readResolve swaps a deserialized copy for that
 * constant. equals and hashCode use only the id.
 */
package edu.cmu.oli.content.model;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class Relationship implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 1L;

  /** Relationship identifier. */
  private final String id;

  public static final Relationship CONTAINS = new Relationship("contains");

  public static final Relationship REFERENCES = new Relationship("references");

  public static final Relationship LINKS = new Relationship("links");

  /**
   * Private constructor prevents programmatic creation of additional objects.
   *
   * @param id relationship identifier
   */
  private Relationship(String id) {
    assert (id != null);
    this.id = id;
  } // Relationship

  /**
   * Returns the relationship identifier.
   *
   * @return relationship identifier
   */
  public String getId() {
    return id;
  } // getId

  /**
   * Returns the relationship identifier.
   *
   * @return relationship identifier
   */
  public String toString() {
    return id;
  } // toString

  /**
   * Tests if the specified object is "equal to" this relationship, by identifier only.
   *
   * @param obj object to compare to
   *
   * @return boolean indicating whether the identifiers are equal
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof Relationship)) {
      return false;
    }
    return ((Relationship) obj).getId().equals(id);
  } // equals

  /**
   * Returns the hash code of the relationship identifier.
   *
   * @return identifier hash
   */
  public int hashCode() {
    return id.hashCode();
  } // hashCode

  /**
   * Returns the relationship corresponding to the specified identifier.
   *
   * @param id relationship identifier
   *
   * @return corresponding constant
   */
  public static Relationship valueOf(String id) {
    if (CONTAINS.getId().equals(id)) {
      return CONTAINS;
    }
    if (REFERENCES.getId().equals(id)) {
      return REFERENCES;
    }
    if (LINKS.getId().equals(id)) {
      return LINKS;
    }
    throw new IllegalArgumentException("unsupported relationship: " + id);
  } // valueOf

  /**
   * Returns the constant for a deserialized relationship.
   *
   * @return constant instance
   *
   * @exception ObjectStreamException if the substitute object cannot be found
   */
  private Object readResolve() throws ObjectStreamException {
    return valueOf(id);
  } // readResolve

} // Relationship class
