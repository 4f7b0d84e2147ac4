/*
 * The fixed orders that a schedule constraint can put between two items.
 * Each constant is named by a string id and built only inside the class.
 * valueOf maps an id string to its constant, and readResolve swaps a deserialized copy for that
 * constant. equals and hashCode use only the id.
 */
package edu.cmu.oli.content.model;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class ScheduleOrder implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 1L;

  /** Schedule order identifier. */
  private final String id;

  public static final ScheduleOrder BEFORE = new ScheduleOrder("before");

  public static final ScheduleOrder AFTER = new ScheduleOrder("after");

  /**
   * Private constructor prevents programmatic creation of additional objects.
   *
   * @param id schedule order identifier
   */
  private ScheduleOrder(String id) {
    assert (id != null);
    this.id = id;
  } // ScheduleOrder

  /**
   * Returns the schedule order identifier.
   *
   * @return schedule order identifier
   */
  public String getId() {
    return id;
  } // getId

  /**
   * Returns the schedule order identifier.
   *
   * @return schedule order identifier
   */
  public String toString() {
    return id;
  } // toString

  /**
   * Tests if the specified object is "equal to" this schedule order, by identifier only.
   *
   * @param obj object to compare to
   *
   * @return boolean indicating whether the identifiers are equal
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ScheduleOrder)) {
      return false;
    }
    return ((ScheduleOrder) obj).getId().equals(id);
  } // equals

  /**
   * Returns the hash code of the schedule order identifier.
   *
   * @return identifier hash
   */
  public int hashCode() {
    return id.hashCode();
  } // hashCode

  /**
   * Returns the schedule order corresponding to the specified identifier.
   *
   * @param id schedule order identifier
   *
   * @return corresponding constant
   */
  public static ScheduleOrder valueOf(String id) {
    if (BEFORE.getId().equals(id)) {
      return BEFORE;
    }
    if (AFTER.getId().equals(id)) {
      return AFTER;
    }
    throw new IllegalArgumentException("unsupported schedule order: " + id);
  } // valueOf

  /**
   * Returns the constant for a deserialized schedule order.
   *
   * @return constant instance
   *
   * @exception ObjectStreamException if the substitute object cannot be found
   */
  private Object readResolve() throws ObjectStreamException {
    return valueOf(id);
  } // readResolve

} // ScheduleOrder class
