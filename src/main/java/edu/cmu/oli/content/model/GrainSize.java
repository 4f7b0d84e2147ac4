/*
 * The five fixed grain sizes of an organization's structure, from the largest (sequence) down to
 * the smallest (item). Each constant has a string id, which is also the manifest element name of
 * a segment of that size, and a transient rank that smallerThan and largerThan compare. valueOf
 * maps an id to its constant, and readResolve swaps a deserialized copy for that constant.
 */
package edu.cmu.oli.content.model;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class GrainSize implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 1L;

  /** Grain size identifier. */
  private final String id;

  /** Rank of the grain size; a larger rank is a larger grain. */
  private final transient int rank;

  /** A whole sequence of units. */
  public static final GrainSize SEQUENCE = new GrainSize("sequence", 4);

  /** A unit of modules. */
  public static final GrainSize UNIT = new GrainSize("unit", 3);

  /** A module of sections. */
  public static final GrainSize MODULE = new GrainSize("module", 2);

  /** A section of items. */
  public static final GrainSize SECTION = new GrainSize("section", 1);

  /** A single item. */
  public static final GrainSize ITEM = new GrainSize("item", 0);

  /**
   * Private constructor prevents programmatic creation of grain size objects.
   *
   * @param id grain size identifier
   * @param rank grain size rank
   */
  private GrainSize(String id, int rank) {
    assert (id != null);
    this.id = id;
    this.rank = rank;
  } // GrainSize

  /**
   * Returns the grain size identifier.
   *
   * @return grain size identifier
   */
  public String getId() {
    return id;
  } // getId

  /**
   * Returns the grain size identifier.
   *
   * @return grain size identifier
   */
  public String toString() {
    return id;
  } // toString

  /**
   * Tests if this grain size is strictly smaller than the given one.
   *
   * @param other grain size to compare to
   *
   * @return <em>true</em> if this grain is smaller than <code>other</code>
   */
  public boolean smallerThan(GrainSize other) {
    if (other == null) {
      throw new NullPointerException("'other' cannot be null");
    }
    return rank < other.rank;
  } // smallerThan

  /**
   * Tests if this grain size is strictly larger than the given one.
   *
   * @param other grain size to compare to
   *
   * @return <em>true</em> if this grain is larger than <code>other</code>
   */
  public boolean largerThan(GrainSize other) {
    if (other == null) {
      throw new NullPointerException("'other' cannot be null");
    }
    return rank > other.rank;
  } // largerThan

  /**
   * Tests if the specified object is "equal to" this grain size, by identifier only.
   *
   * @param obj object to compare to this grain size
   *
   * @return boolean indicating whether the identifiers are equal
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof GrainSize)) {
      return false;
    }
    return ((GrainSize) obj).getId().equals(id);
  } // equals

  /**
   * Returns the hash code of the grain size identifier.
   *
   * @return grain size identifier hash
   */
  public int hashCode() {
    return id.hashCode();
  } // hashCode

  /**
   * Returns the grain size corresponding to the specified identifier.
   *
   * @param id grain size identifier
   *
   * @return corresponding grain size object
   */
  public static GrainSize valueOf(String id) {
    if (SEQUENCE.getId().equals(id)) {
      return SEQUENCE;
    }
    if (UNIT.getId().equals(id)) {
      return UNIT;
    }
    if (MODULE.getId().equals(id)) {
      return MODULE;
    }
    if (SECTION.getId().equals(id)) {
      return SECTION;
    }
    if (ITEM.getId().equals(id)) {
      return ITEM;
    }
    throw new IllegalArgumentException("unsupported grain size: " + id);
  } // valueOf

  /**
   * Returns the constant for a deserialized grain size, restoring its rank.
   *
   * @return grain size constant instance
   *
   * @exception ObjectStreamException if the substitute object cannot be found
   */
  private Object readResolve() throws ObjectStreamException {
    return valueOf(id);
  } // readResolve

} // GrainSize class
