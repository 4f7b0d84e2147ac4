/*
 * A type of resource that the content service supports, as configured in content-service.xml: an
 * id, a display name and an optional description. equals and hashCode use only the id, which is
 * what ResourceTypeResolver keys its map by.
 */
package edu.cmu.oli.content.model;

import java.io.Serializable;

public final class ResourceType implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 1L;

  /** Resource type identifier. */
  private final String id;

  /** Display name. */
  private final String name;

  /** Optional description. */
  private final String description;

  /**
   * Creates a new resource type.
   *
   * @param id resource type identifier
   * @param name display name
   * @param description description or <em>null</em>
   */
  public ResourceType(String id, String name, String description) {
    if (id == null) {
      throw new NullPointerException("'id' cannot be null");
    }
    this.id = id;
    this.name = (name == null) ? id : name;
    this.description = description;
  } // ResourceType

  public String getId() {
    return id;
  } // getId

  public String getName() {
    return name;
  } // getName

  public String getDescription() {
    return description;
  } // getDescription

  public String toString() {
    return id;
  } // toString

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ResourceType)) {
      return false;
    }
    return ((ResourceType) obj).getId().equals(id);
  } // equals

  public int hashCode() {
    return id.hashCode();
  } // hashCode

} // ResourceType class
