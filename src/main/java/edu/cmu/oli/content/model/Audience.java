/*
 * The fixed audiences that a segment can be meant for.
 * Each constant is named by a string id and built only inside the class.
 * valueOf maps an id string to its constant, and readResolve swaps a deserialized copy for that
 * constant. equals and hashCode use only the id.
 */
package edu.cmu.oli.content.model;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class Audience implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 1L;

  /** Audience identifier. */
  private final String id;

  public static final Audience ALL = new Audience("all");

  public static final Audience STUDENT = new Audience("student");

  public static final Audience INSTRUCTOR = new Audience("instructor");

  /**
   * Private constructor prevents programmatic creation of additional objects.
   *
   * @param id audience identifier
   */
  private Audience(String id) {
    assert (id != null);
    this.id = id;
  } // Audience

  /**
   * Returns the audience identifier.
   *
   * @return audience identifier
   */
  public String getId() {
    return id;
  } // getId

  /**
   * Returns the audience identifier.
   *
   * @return audience identifier
   */
  public String toString() {
    return id;
  } // toString

  /**
   * Tests if the specified object is "equal to" this audience, by identifier only.
   *
   * @param obj object to compare to
   *
   * @return boolean indicating whether the identifiers are equal
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof Audience)) {
      return false;
    }
    return ((Audience) obj).getId().equals(id);
  } // equals

  /**
   * Returns the hash code of the audience identifier.
   *
   * @return identifier hash
   */
  public int hashCode() {
    return id.hashCode();
  } // hashCode

  /**
   * Returns the audience corresponding to the specified identifier.
   *
   * @param id audience identifier
   *
   * @return corresponding constant
   */
  public static Audience valueOf(String id) {
    if (ALL.getId().equals(id)) {
      return ALL;
    }
    if (STUDENT.getId().equals(id)) {
      return STUDENT;
    }
    if (INSTRUCTOR.getId().equals(id)) {
      return INSTRUCTOR;
    }
    throw new IllegalArgumentException("unsupported audience: " + id);
  } // valueOf

  /**
   * Returns the constant for a deserialized audience.
   *
   * @return constant instance
   *
   * @exception ObjectStreamException if the substitute object cannot be found
   */
  private Object readResolve() throws ObjectStreamException {
    return valueOf(id);
  } // readResolve

} // Audience class
