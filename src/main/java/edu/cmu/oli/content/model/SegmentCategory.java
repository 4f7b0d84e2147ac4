/*
 * Three fixed segment categories, each with a string id and a flag saying whether segments in it
 * are numbered: content is numbered, introduction and supplement are not. valueOf maps an id to
 * its constant, and readResolve swaps deserialized copies for the constants. equals and hashCode
 * use only the id, so the flag never affects equality.
 */
package edu.cmu.oli.content.model;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class SegmentCategory implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 2L;

  /** Category identifier. */
  private final String id;

  /** Boolean flag indicating whether the segments rendered with this category
      should be numbered when rendered. */
  private final boolean numbered;

  /** Regular content category. */
  public static final SegmentCategory CONTENT =
                                       new SegmentCategory("content", true);

  /** Introductory content that is <em>not</em> included in the numbering scheme. */
  public static final SegmentCategory INTRODUCTION =
    new SegmentCategory("introduction", false);

  /** Supplemental content that is <em>not</em> included in the numbering scheme. */
  public static final SegmentCategory SUPPLEMENT =
    new SegmentCategory("supplement", false);

  /**
   * Private constructor prevents programmatic creation of additional objects.
   * 
   * @param id segment categeory identifier
   * @param numbered <code>true</code> if category should be numbered
   */
  private SegmentCategory(String id, boolean numbered) {
    // There is no null check. Only the three constants call this constructor, and each passes a
    // literal id.
    this.id = id;
    this.numbered = numbered;
  } // SegmentCategory

  /**
   * Returns the a category identifier.
   *
   * @return category identifier
   */
  public String getId() {
    return id;
  } // getId

  /**
   * Returns <em>true</em> if this segment rendered with this category should
   * be numbered.
   *
   * @return <code>true</code> if this segment should be numbered
   */
  public boolean isNumbered() {
    // CONTENT returns true here; INTRODUCTION and SUPPLEMENT return false.
    return this.numbered;
  } // isNumbered

  /**
   * Returns a string representation of the category.
   *
   * @return string representation of this category
   */
  public String toString() {
    return id;
  } // toString

  /**
   * Tests if the specified object is "equal to" this category.
   *
   * @param obj object to compare to this category
   *
   * @return boolean indicating whether the specified object is "equal to"
   *  this category as defined by the category identifier field
   *
   * @see #hashCode()
   */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // The class is final, so comparing getClass values accepts the same objects an instanceof
    // check would.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final SegmentCategory other = (SegmentCategory) obj;
    // This null-safe comparison covers a missing id, although none of the three constants has one.
    if ((this.id == null) ? (other.id != null) : !this.id.equals(other.id)) {
      return false;
    }
    return true;
  } // equals

  /**
   * Returns the hash code for this category, which defined to be the
   * hash code for the category identifier field.
   *
   * @return segment category identifier hash code
   *
   * @see #equals
   */
  public int hashCode() {
    // The result is 3 × 97 plus the id's hash, or just 291 when the id is null, so it matches
    // equals.
    int hash = 3;
    hash = 97 * hash + ((this.id != null) ? this.id.hashCode() : 0);
    return hash;
  } // hashCode

  /**
   * Returns the special segment category corresponding to the specified
   * category identifier.
   *
   * @param id segment category identifer
   *
   * @return segment category object
   */
  public static SegmentCategory valueOf(String id) {
    // The match is case-sensitive, so "Introduction" is rejected. A null id also falls through,
    // because equals(null) is false, and ends in IllegalArgumentException.
    if (CONTENT.getId().equals(id)) {
      return CONTENT;
    }
    if (INTRODUCTION.getId().equals(id)) {
      return INTRODUCTION;
    }
    if (SUPPLEMENT.getId().equals(id)) {
      return SUPPLEMENT;
    }
    throw new IllegalArgumentException("unsupported segment category: " + id);
  } // valueOf

  /**
   * Returns the instance of a segment category that represents the
   * serialized segment category to maintain segment category Singleton-ness.
   *
   * @return segment category constant instance
   *
   * @exception ObjectStreamException if the substitute object cannot be found
   */
  private Object readResolve() throws ObjectStreamException {
    // Only the id read from the stream is used. The numbered flag that was serialized is discarded
    // and the constant's own flag applies.
    return valueOf(id);
  } // readResolve

} // SegmentCategory class
