/*
 * An ItemInfo subclass that carries a segment's GUID, grain size, title, description, category and
 * audience. It can be built from parts, from a Segment, or from another SegmentInfo. Access type
 * NONE means only annotated members are bound to XML: the guid, grainSize and description fields,
 * plus title through its getter. Category and audience are left out. equals and hashCode hand off
 * to ItemInfo, so none of the fields added here affect equality.
 */
package edu.cmu.oli.content.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.NONE)
public class SegmentInfo extends ItemInfo implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 4L;

  /** Globally unique identifier. */
  @XmlElement(name = "guid")
  private String guid;

  /** Segment grain size. */
  @XmlElement(name = "grainSize")
  private GrainSize grainSize;

  /** Segment title. */
  private String title;

  /** Segment description/abstract (optional). */
  @XmlElement
  private String description;

  /** Segment category. */
  @XmlTransient
  private SegmentCategory category;

  /** Intended audience for this segment (optional). */
  @XmlTransient
  private Audience audience;

  /**
   * Creates a new segment with the specified identifier, grain size, and title.
   *
   * @param id item identifier
   * @param grainSize segment grain size
   * @param title segment title
   * @param scoringMode item scoring mode
   */
  public SegmentInfo(String id, GrainSize grainSize, String title,
                     ScoringMode scoringMode) {
    // Like Segment, this passes null as the second ItemInfo constructor argument, and the base
    // class checks run before the grain size and title checks.
    super(id, null, scoringMode);
    if (grainSize == null) {
      throw new NullPointerException("'grainSize' cannot be null");
    }
    if (title == null) {
      throw new NullPointerException("'title' cannot be null");
    }
    this.grainSize = grainSize;
    this.title = title;
  } // SegmentInfo

  /**
   * Creates a new segment information object from a segment.
   *
   * @param segment original segment
   */
  public SegmentInfo(Segment segment) {
    // Only these six segment fields are carried over. The metadata, overview and progress
    // constraint of the Segment are not. The GrainSize, category and audience objects are shared
    // with the Segment, not copied.
    super(segment);
    this.guid = segment.getSegmentGuid();
    this.grainSize = segment.getGrainSize();
    this.title = segment.getTitle();
    this.description = segment.getDescription();
    this.category = segment.getCategory();
    this.audience = segment.getAudience();
  } // SegmentInfo

  /**
   * Creates a new segment as a deep copy of another segment.
   *
   * @param other original segment
   */
  public SegmentInfo(SegmentInfo other) {
    // The same six fields are read from other. The grain size, category and audience are the same
    // instances that other holds.
    super(other);
    this.guid = other.getSegmentGuid();
    this.grainSize = other.getGrainSize();
    this.title = other.getTitle();
    this.description = other.getDescription();
    this.category = other.getCategory();
    this.audience = other.getAudience();
  } // SegmentInfo

  /**
   * Returns the globally unique identifier of this segment information
   * object.
   *
   * @return <em>null</em> if no GUID has been set
   */
  public String getSegmentGuid() {
    return guid;
  } // getSegmentGuid

  /**
   * Sets the globally used identifier for this segment information object.
   *
   * @param guid new GUID or <em>null</em>
   */
  public void setSegmentGuid(String guid) {
    this.guid = guid;
  } // setSegmentGuid

  /**
   * Returns the grain size of this segment.
   *
   * @return segment grain size
   */
  public GrainSize getGrainSize() {
    return grainSize;
  } // getGrainSize

  /**
   * Returns the title of this segment.
   *
   * @return segment title
   */
  @XmlElement(name = "title")
  public String getTitle() {
    // The title is bound to XML through this annotated getter rather than through the field, which
    // has no annotation.
    return title;
  } // getTitle

  /**
   * Sets the title of this segment.
   *
   * @param newTitle new segment title
   */
  public void setTitle(String newTitle) {
    // Keeps the title non-null after construction, matching the constructor's rule.
    if (newTitle == null) {
      throw new NullPointerException("'title' cannot be null");
    }
    title = newTitle;
  } // setTitle

  /**
   * Returns the description of this segment.
   *
   * @return segment description or <em>null</em> if none specified
   */
  public String getDescription() {
    return description;
  } // getDescription

  /**
   * Sets the description of this segment.
   *
   * @param newDescription new segment description or <em>null</em>
   */
  public void setDescription(String newDescription) {
    description = newDescription;
  } // setDescription

  /**
   * Returns the category of this segment.
   *
   * @return segment category or <em>null</em>
   */
  public SegmentCategory getCategory() {
    return category;
  } // getCategory

  /**
   * Sets the category of this segment.
   *
   * @param newCategory new segment category or <em>null</em>
   */
  public void setCategory(SegmentCategory newCategory) {
    category = newCategory;
  } // setCategory

  /**
   * Returns the audience for this segment.
   *
   * @return segment audience object or <em>null</em>
   */
  public Audience getAudience() {
    return audience;
  } // getAudience

  /**
   * Sets the audience for this segment.
   *
   * @param newAudience new segment audience or <em>null</em>
   */
  public void setAudience(Audience newAudience) {
    audience = newAudience;
  } // setAudience

  /**
   * Tests if the specified object is "equal to" this segment information
   * object.
   *
   * @param obj object to compare to this segment information object
   *
   * @return boolean indicating whether the specified object is "equal to"
   *  this segment information object as defined by the item information
   *  fields only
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
    // Any object that is not a SegmentInfo is rejected before ItemInfo's comparison runs.
    if (!(obj instanceof SegmentInfo)) {
      return false;
    }
    return super.equals(obj);
  } // equals

  /**
   * Returns the hash code for this segment information object, which defined
   * to be the hash value for item information.
   *
   * @return segment information hash value
   *
   * @see #equals
   */
  public int hashCode() {
    // The result is 527 plus the ItemInfo hash, the same shape as Segment.hashCode.
    int hash = 17;
    hash = 31 * hash + super.hashCode();
    return hash;
  } // hashCode

} // SegmentInfo class
