/*
 * A directed scheduling rule between two distinct items, with a ScheduleOrder that can be replaced
 * through setOrder but is never null. The source and destination are final. equals and hashCode
 * include the order as well as both endpoints. Changing the order of a constraint held in a
 * hash-based collection therefore changes its hash, and the collection will no longer find it
 * under its new value.
 */
package edu.cmu.oli.content.model;

import java.io.Serializable;

/**
 * A constraint that defines the order by which an item should be scheduled
 * for inclusion in a series.
 *
 */
public final class ScheduleConstraint implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 1L;

  /** Globally unique identifier. */
  private String guid;

  /** Source item. */
  private final Item src;

  /** Desired order of scheduling for inclusion in a series. */
  private ScheduleOrder order;

  /** Destination item. */
  private final Item dst;

  /**
   * Creates a new schedule constraint between two items.
   *
   * @param src source item
   * @param order scheduling order
   * @param dst destination item
   */
  public ScheduleConstraint(Item src, ScheduleOrder order, Item dst) {
    // The null checks run in the order src, order, dst, so the first missing argument is the one
    // named.
    if (src == null) {
      throw new NullPointerException("'src' cannot be null");
    }
    if (order == null) {
      throw new NullPointerException("'order' cannot be null");
    }
    if (dst == null) {
      throw new NullPointerException("'dst' cannot be null");
    }
    // A constraint from an item to itself is rejected. Because the test uses Item.equals, two
    // distinct Item objects that compare equal are rejected too.
    if (src.equals(dst)) {
      throw new IllegalArgumentException("'src' cannot equals 'dst'");
    }
    this.src = src;
    this.order = order;
    this.dst = dst;
  } // ScheduleConstraint

  /**
   * Returns the globally unique identifier for this schedule constraint/
   *
   * @return <em>null</em> if no GUID has been set
   */
  public String getGuid() {
    return guid;
  } // getGuid

  /**
   * Sets the globally used identifier for this schedule constraint.
   *
   * @param guid new GUID or <em>null</em>
   */
  public void setGuid(String guid) {
    this.guid = guid;
  } // setGuid

  /**
   * Returns the source item for which this schedule constraint belongs to.
   *
   * @return source item
   */
  public Item getSource() {
    return src;
  } // getSource

  /**
   * Returns the scheduling order of this constraint.
   *
   * @return schedule constraint order
   */
  public ScheduleOrder getOrder() {
    return order;
  } // getOrder

  /**
   * Sets the scheduling order on this constraint.
   *
   * @param order new scheduling order
   */
  public void setOrder(ScheduleOrder order) {
    // Keeps the same non-null rule as the constructor, so equals and hashCode can call order
    // directly.
    if (order == null) {
      throw new NullPointerException("'order' cannot be null");
    }
    this.order = order;
  } // setOrder

  /**
   * Returns the destination item for this schedule constraint.
   *
   * @return destination item
   */
  public Item getDestination() {
    return dst;
  } // getDestination

  /**
   * Returns <em>true</em> if the schedule constraint connects the specified
   * item.
   *
   * @param item address item
   *
   * @return <em>true</em> if this constraint connects the address item.
   */
  public boolean connects(Item item) {
    if (item == null) {
      throw new NullPointerException("'item' cannot be null");
    }
    // Direction is ignored: the item matches if it equals either endpoint.
    return src.equals(item) || dst.equals(item);
  } // connects

  /**
   * Returns a string representation of this schedule constraint object.
   *
   * @return string representation of this schedule constraint object
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    // The output is the source, " _", the order, "_ " and the destination. For parts printing a, O
    // and b, that is "a _O_ b".
    buf.append(src).append(" _").append(order).append("_ ").append(dst);
    return buf.toString();
  } // toString

  /**
   * Tests if the specified object is "equal to" this schedule constraint.
   *
   * @param obj object to compare to this schedule constraint
   *
   * @return boolean indicating whether the specified object is "equal to"
   *  this schedule constraint as defined by source item, order, and
   *  destination item fields only
   *
   * @see #hashCode()
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof ScheduleConstraint)) {
      return false;
    }
    ScheduleConstraint constraint = (ScheduleConstraint) obj;
    // All three parts must match in the same direction, so swapping source and destination gives a
    // different constraint.
    if (!constraint.getSource().equals(src)) {
      return false;
    }
    if (!constraint.getOrder().equals(order)) {
      return false;
    }
    if (!constraint.getDestination().equals(dst)) {
      return false;
    }
    return true;
  } // equals

  /**
   * Computes the hash value for this schedule constraint as defined by the
   * source item, order, and destination item fields.
   *
   * @return computed hash value for this schedule constraint
   *
   * @see #equals
   */
  public int hashCode() {
    // This is the 17/31 multiply-add over source, order and destination, the same fields equals
    // uses. Any setOrder call changes the result.
    int hash = 17;
    hash = 31 * hash + src.hashCode();
    hash = 31 * hash + order.hashCode();
    hash = 31 * hash + dst.hashCode();
    return hash;
  } // hashCode

} // ScheduleConstraint class
