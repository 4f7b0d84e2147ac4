/*
 * A lighter edge that stores only a relationship and a destination ResourceInfo; the source is
 * whatever object holds the edge. Both stored parts are final and non-null. equals and hashCode
 * use only those two, and the GUID and purpose play no part.
 */
package edu.cmu.oli.content.model;

import java.io.Serializable;

public final class ResourceEdgeInfo implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 2L;

  /** Globally unique identifier. */
  private String guid;

  /** Edge relationship. */
  private final Relationship rel;

  /** Destination resource. */
  private final ResourceInfo dst;

  /** Purpose of placing an edge on an item (null if none). */
  private Purpose purpose;

  public ResourceEdgeInfo(Relationship rel, ResourceInfo dst) {
    if (rel == null) {
      throw new NullPointerException("'rel' cannot be null");
    }
    if (dst == null) {
      throw new NullPointerException("'dst' cannot be null");
    }
    this.rel = rel;
    this.dst = dst;
  } // ResourceEdgeInfo

  public String getGuid() {
    return guid;
  } // getGuid

  public void setGuid(String guid) {
    this.guid = guid;
  } // setGuid

  public Relationship getRelationship() {
    return rel;
  } // getRelationship

  public ResourceInfo getDestination() {
    return dst;
  } // getDestination

  public Purpose getPurpose() {
    return purpose;
  } // getPurpose

  public void setPurpose(Purpose newPurpose) {
    purpose = newPurpose;
  } // setPurpose

  public String toString() {
    StringBuffer buf = new StringBuffer();
    // With no source, the output reads relationship, "-> ", destination. For parts printing R and
    // b, that is "R-> b".
    buf.append(rel).append("-> ").append(dst);
    return buf.toString();
  } // toString

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof ResourceEdgeInfo)) {
      return false;
    }
    ResourceEdgeInfo edge = (ResourceEdgeInfo) obj;
    // The destination comparison goes through ResourceInfo.equals, which looks only at id and
    // type. Edges to two infos with different files or titles but the same id and type are
    // therefore equal.
    if (!edge.getRelationship().equals(rel)) {
      return false;
    }
    if (!edge.getDestination().equals(dst)) {
      return false;
    }
    return true;
  } // equals

  public int hashCode() {
    int hash = 17;
    hash = 31 * hash + rel.hashCode();
    hash = 31 * hash + dst.hashCode();
    return hash;
  } // hashCode

} // ResourceEdgeInfo class
