/*
 * The fixed types of a dependency of one resource or item on another.
 * Each constant is named by a string id and built only inside the class.
 * valueOf maps an id string to its constant, and readResolve swaps a deserialized copy for that
 * constant. equals and hashCode use only the id.
 */
package edu.cmu.oli.content.model;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class DependencyType implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 1L;

  /** Dependency type identifier. */
  private final String id;

  public static final DependencyType PREREQUISITE = new DependencyType("prerequisite");

  public static final DependencyType COREQUISITE = new DependencyType("corequisite");

  /**
   * Private constructor prevents programmatic creation of additional objects.
   *
   * @param id dependency type identifier
   */
  private DependencyType(String id) {
    assert (id != null);
    this.id = id;
  } // DependencyType

  /**
   * Returns the dependency type identifier.
   *
   * @return dependency type identifier
   */
  public String getId() {
    return id;
  } // getId

  /**
   * Returns the dependency type identifier.
   *
   * @return dependency type identifier
   */
  public String toString() {
    return id;
  } // toString

  /**
   * Tests if the specified object is "equal to" this dependency type, by identifier only.
   *
   * @param obj object to compare to
   *
   * @return boolean indicating whether the identifiers are equal
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof DependencyType)) {
      return false;
    }
    return ((DependencyType) obj).getId().equals(id);
  } // equals

  /**
   * Returns the hash code of the dependency type identifier.
   *
   * @return identifier hash
   */
  public int hashCode() {
    return id.hashCode();
  } // hashCode

  /**
   * Returns the dependency type corresponding to the specified identifier.
   *
   * @param id dependency type identifier
   *
   * @return corresponding constant
   */
  public static DependencyType valueOf(String id) {
    if (PREREQUISITE.getId().equals(id)) {
      return PREREQUISITE;
    }
    if (COREQUISITE.getId().equals(id)) {
      return COREQUISITE;
    }
    throw new IllegalArgumentException("unsupported dependency type: " + id);
  } // valueOf

  /**
   * Returns the constant for a deserialized dependency type.
   *
   * @return constant instance
   *
   * @exception ObjectStreamException if the substitute object cannot be found
   */
  private Object readResolve() throws ObjectStreamException {
    return valueOf(id);
  } // readResolve

} // DependencyType class
