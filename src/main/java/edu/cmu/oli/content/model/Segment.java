/*
 * An Item subclass that adds a required grain size and title, plus an optional description,
 * metadata, category, audience, overview item and progress constraint. It keeps its own GUID,
 * reached through getSegmentGuid, separate from whatever getGuid on Item returns. equals and
 * hashCode hand off to Item, so none of the fields added here affect equality. Two segments that
 * differ only in title, category or overview are equal.
 */
package edu.cmu.oli.content.model;

import java.io.Serializable;

public final class Segment extends Item implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 1L;

  /** Globally unique identifier. */
  private String guid;

  /** Segment grain size. */
  private final GrainSize grainSize;

  /** Segment title. */
  private String title;

  /** Segment description/abstract (optional). */
  private String description;

  /** Segment meta data (optional). */
  private Metadata metadata;

  /** Segment category. */
  private SegmentCategory category;

  /** Intended audience for this segment (optional). */
  private Audience audience;

  /** Segment overview (optional; not part of segment ordering). */
  private Item overview;

  /** Segment progress constraint (optional). */
  private ProgressConstraint prgrssCnstrnt;

  /**
   * Creates a new segment with the specified identifier, grain size, and title.
   *
   * @param id item identifier
   * @param grainSize segment grain size
   * @param title segment title
   * @param scoringMode segment scoring mode
   */
  public Segment(String id, GrainSize grainSize, String title,
                 ScoringMode scoringMode) {
    // The Item constructor must run first. It gets id, null as the second argument, and the
    // scoring mode, so every segment passes null there, and Item's own checks run before the grain
    // size and title checks below.
    super(id, null, scoringMode);
    // grainSize is final and stays non-null. The title's non-null rule is kept by setTitle as
    // well.
    if (grainSize == null) {
      throw new NullPointerException("'grainSize' cannot be null");
    }
    if (title == null) {
      throw new NullPointerException("'title' cannot be null");
    }
    this.grainSize = grainSize;
    this.title = title;
  } // Segment

  /**
   * Returns the globally unique identifier of this segment.
   *
   * @return <em>null</em> if no GUID has been set
   */
  public String getSegmentGuid() {
    // This is the segment's own GUID field, not Item's, and the two can hold different values.
    return guid;
  } // getSegmentGuid

  /**
   * Sets the globally used identifier for this segment.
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
  public String getTitle() {
    return title;
  } // getTitle

  /**
   * Sets the title of this segment.
   *
   * @param newTitle new segment title
   */
  public void setTitle(String newTitle) {
    // Applies the constructor's rule to later changes, so getTitle never returns null.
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
   * Returns the metadata of this segment.
   *
   * @return segment metadata or <em>null</em>
   */
  Metadata getMetadata() {
    // Unlike the other getters this has no public modifier, so only code in this package can read
    // the metadata, although setMetadata is public.
    return metadata;
  } // getMetadata

  /**
   * Sets the metadata of this segment.
   *
   * @param newMetadata new segment metadata or <em>null</em>
   */
  public void setMetadata(Metadata newMetadata) {
    metadata = newMetadata;
  } // setMetadata

  /**
   * Returns <em>true</em> if this segment has a category.
   *
   * @return <em>true</em> if this segment has a category
   */
  public boolean hasCategory() {
    // True exactly when a category has been set. A new segment has none until setCategory is
    // called.
    return (category != null);
  } // hasCategory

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
   * Returns <em>true</em> if this segment has a specified audience.
   *
   * @return <em>true</em> if this segment has a specified audience
   */
  public boolean hasAudience() {
    return (audience != null);
  } // hasAudience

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
   * Returns <em>true</em> if this segment has an overview.
   *
   * @return <em>true</em> if this segment has an overview
   */
  public boolean hasOverview() {
    return (overview != null);
  } // hasOverview

  /**
   * Returns the overview item for this segment.
   *
   * @return segment overview item or <em>null</em>
   */
  public Item getOverview() {
    return overview;
  } // getOverview

  /**
   * Sets the overview for this segment.
   *
   * @param newOverview new segment overview item or <em>null</em>
   */
  public void setOverview(Item newOverview) {
    // Any Item or null is accepted. The overview is stored apart from the segment's ordering
    // fields.
    overview = newOverview;
  } // setOverview

  /**
   * Returns the globally unique identifier of the overview item for this
   * segment.
   *
   * @return segment overview item identifier or <em>null</em>
   */
  public String getOverviewGuid() {
    // Returns null when no overview is set; otherwise returns whatever the overview item's getGuid
    // gives.
    return (overview == null) ? null : overview.getGuid();
  } // getOverviewGuid

  /**
   * Returns <em>true</em> if this segment has a progress constraint.
   *
   * @return <em>true</em> if this segment has a progress constraint
   */
  public boolean hasProgressConstraint() {
    return (prgrssCnstrnt != null);
  } // hasProgressConstraint

  /**
   * Returns the progress constraint for this segment.
   *
   * @return segment progress constraint or <em>null</em>
   */
  public ProgressConstraint getProgressConstraint() {
    return prgrssCnstrnt;
  } // getProgressConstraint

  /**
   * Sets the progress constraint for this segment.
   *
   * @param newConstraint new segment progress constraint or <em>null</em>
   */
  public void setProgressConstraint(ProgressConstraint newConstraint) {
    prgrssCnstrnt = newConstraint;
  } // setProgressConstraint

  /**
   * Tests if the specified object is "equal to" this segment.
   *
   * @param obj object to compare to this segment
   *
   * @return boolean indicating whether the specified object is "equal to"
   *  this segment as defined by the item fields only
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
    // Any object that is not a Segment is rejected here, whatever Item.equals would say, before
    // the item comparison runs.
    if (!(obj instanceof Segment)) {
      return false;
    }
    return super.equals(obj);
  } // equals

  /**
   * Returns the hash code for this segment, which defined to be the
   * hash value for item.
   *
   * @return segment hash value
   *
   * @see #equals
   */
  public int hashCode() {
    // The result is 31 × 17 + the Item hash, that is 527 plus the Item hash. Segments that are
    // equal under Item fields therefore still hash alike.
    int hash = 17;
    hash = 31 * hash + super.hashCode();
    return hash;
  } // hashCode

} // Segment class
