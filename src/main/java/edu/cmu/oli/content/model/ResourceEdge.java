/*
 * A directed link between two resources, holding a source, a relationship and a destination that
 * are set once in the constructor and can never be null. The GUID, purpose and creation and update
 * dates can be set later and may stay null. equals and hashCode use only the three fixed parts, so
 * two edges with different GUIDs, purposes or dates are equal and collapse into one entry in a
 * hash set. Because those parts are final, an edge's hash cannot change while it sits in a
 * hash-based collection.
 */
package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Edge connecting two resources.
 *
 */
public final class ResourceEdge implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 2L;

  /** Globally unique identifier. */
  private String guid;

  /** Source resource. */
  private final Resource src;

  /** Edge relationship. */
  private final Relationship rel;

  /** Destination resource. */
  private final Resource dst;

  /** Purpose of placing an edge on an item (null if none). */
  private Purpose purpose;

  /** Date and time this resource edge was created. */
  private Date dateCreated;

  /** Date and time this resource edge was last updated. */
  private Date dateUpdated;

  /**
   * Creates a new edge between two resources.
   *
   * @param src source resource
   * @param rel edge relationship
   * @param dst destination resource
   */
  public ResourceEdge(Resource src, Relationship rel, Resource dst) {
    // The checks run in the order src, rel, dst, so the first null argument is the one reported.
    // Keeping all three non-null lets equals, hashCode, toString and connects use them without
    // null checks.
    if (src == null) {
      throw new NullPointerException("'src' cannot be null");
    }
    if (rel == null) {
      throw new NullPointerException("'rel' cannot be null");
    }
    if (dst == null) {
      throw new NullPointerException("'dst' cannot be null");
    }
    this.src = src;
    this.rel = rel;
    this.dst = dst;
  } // ResourceEdge

  /**
   * Returns the globally unique identifier for this edge.
   *
   * @return <em>null</em> if no GUID has been set
   */
  public String getGuid() {
    return guid;
  } // getGuid

  /**
   * Sets the globally used identifier for this edge.
   *
   * @param guid new GUID or <em>null</em>
   */
  public void setGuid(String guid) {
    this.guid = guid;
  } // setGuid

  /**
   * Returns the source resource.
   *
   * @return source resource
   */
  public Resource getSource() {
    return src;
  } // getSource

  /**
   * Returns the relationship between the source and desination resources.
   *
   * @return resource edge relationship
   */
  public Relationship getRelationship() {
    return rel;
  } // getRelationship

  /**
   * Returns the destination resource.
   *
   * @return destination resource
   */
  public Resource getDestination() {
    return dst;
  } // getDestination

  /**
   * Returns the purpose of placing an edge on an item, or <em>null</em>
   * if this resource edge is not placed on any item.
   *
   * @return purpose of placing an edge on an item or <em>null</em>
   */
  public Purpose getPurpose() {
    return purpose;
  } // getPurpose

  /**
   * Sets the purpose of placing an edge on an item.
   *
   * @param newPurpose edge placement purpose
   */
  public void setPurpose(Purpose newPurpose) {
    purpose = newPurpose;
  } // setPurpose

  /**
   * Returns the date and time this resource edge was created. May be
   * <em>null</em> if the date and time this resource edge was created is
   * unknown.
   *
   * @return date and time resource edge created
   */
  public Date getDateCreated() {
    return dateCreated;
  } // getDateCreated

  /**
   * Sets the date and time this resource edge was created.
   *
   * @param newDateCreated resource edge creation date and time
   */
  public void setDateCreated(Date newDateCreated) {
    dateCreated = newDateCreated;
  } // setDateCreated

  /**
   * Returns the date and time this resource edge was last updated. May be
   * <em>null</em> if the date and time this resource edge was first created
   * is unknown or the resource edge has not yet been updated.
   *
   * @return latest resource edge update date and time
   */
  public Date getDateUpdated() {
    return dateUpdated;
  } // getDateUpdated

  /**
   * Sets the date and time this resource edge was updated.
   *
   * @param newDateUpdated latest resource edge update date and time
   */
  public void setDateUpdated(Date newDateUpdated) {
    dateUpdated = newDateUpdated;
  } // setDateUpdated

  /**
   * Returns <em>true</em> if this resource edge connects the specified
   * resource.
   *
   * @param rsrc address resource
   *
   * @return <em>true</em> if this resource edge connects address resource
   */
  public boolean connects(Resource rsrc) {
    // A null resource throws an exception instead of returning false.
    if (rsrc == null) {
      throw new NullPointerException("'rsrc' cannot be null");
    }
    // Direction is ignored: the edge a -> b connects both a and b. The match uses Resource.equals,
    // not identity.
    return (src.equals(rsrc) || dst.equals(rsrc));
  } // connects

  /**
   * Returns a string representation of the edge.
   *
   * @return string representation of this edge
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    // The output is the source's toString, then " -", the relationship, "-> " and the destination.
    // For parts that print as a, R and b, the result is "a -R-> b".
    buf.append(src).append(" -").append(rel);
    buf.append("-> ").append(dst);
    return buf.toString();
  } // toString

  /**
   * Tests if the specified object is "equal to" this edge.
   *
   * @param obj object to compare to this edge
   *
   * @return boolean indicating whether the specified object is "equal to" this
   *  edge as defined by the source resource, relationship, and destination
   *  resource fields only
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
    // The class is final, so instanceof here accepts only ResourceEdge itself, and equality stays
    // symmetric.
    if (!(obj instanceof ResourceEdge)) {
      return false;
    }
    ResourceEdge edge = (ResourceEdge) obj;
    // Endpoints are compared in the same direction, so a -> b never equals b -> a, even with the
    // same relationship.
    if (!edge.getSource().equals(src)) {
      return false;
    }
    if (!edge.getRelationship().equals(rel)) {
      return false;
    }
    if (!edge.getDestination().equals(dst)) {
      return false;
    }
    return true;
  } // equals

  /**
   * Computes the hash value for this resource edge as defined by the source
   * resource, relationship, and destination resource fields.
   *
   * @return computed hash value for this resource edge
   *
   * @see #equals
   */
  public int hashCode() {
    // This is the 17/31 multiply-add over the same three fields that equals compares, so equal
    // edges always hash alike. Overflow wraps silently, which does no harm. Field order matters,
    // so reversed edges usually hash differently.
    int hash = 17;
    hash = 31 * hash + src.hashCode();
    hash = 31 * hash + rel.hashCode();
    hash = 31 * hash + dst.hashCode();
    return hash;
  } // hashCode

} // ResourceEdge class
