/*
 * Wraps a HashMap from ResourceType.getId() to the ResourceType itself. Types go in through
 * addResourceType and are looked up by id string. The contents can only be read through an
 * unmodifiable iterator. The copy constructor re-adds each of the other resolver's types through
 * the same method, so it follows the same replacement rule.
 */
package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Decorator for a map that resolves each known resource type identifier
 * to a resource type object.
 *
 */
public final class ResourceTypeResolver implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 2L;

  /** Map from resource type identifiers to types. */
  private final Map rsrcTypes;

  /**
   * Creates a new resource type resolver with an initial capacity of 16.
   */
  public ResourceTypeResolver() {
    // With no size given, HashMap starts with its default capacity of 16.
    this.rsrcTypes = new HashMap();
  } // ResourceTypeResolver

  /**
   * Creates a new resource type resolver with the specified initial capacity.
   */
  public ResourceTypeResolver(int capacity) {
    // A negative capacity is rejected here with a clear message; zero is allowed.
    if (capacity < 0) {
      throw new IllegalArgumentException("initial capacity cannot be negative");
    }
    this.rsrcTypes = new HashMap(capacity);
  } // ResourceTypeResolver

  /**
   * Creates a new resource type resolver as a deep copy of another resolver.
   *
   * @param other original resolver
   */
  public ResourceTypeResolver(ResourceTypeResolver other) {
    // Builds a separate map that holds the same ResourceType objects as other. Twice the count
    // keeps the copy below HashMap's resize threshold. A null other throws NullPointerException
    // here.
    int capacity = 2 * other.getNumResourceTypes();
    this.rsrcTypes = new HashMap(capacity);
    for (Iterator iter = other.resourceTypes(); iter.hasNext(); ) {
      addResourceType((ResourceType) iter.next());
    }
  } // ResourceTypeResolver

  /**
   * Adds a new resource type.
   * @param rsrcType resource type to add
   */
  public void addResourceType(ResourceType rsrcType) {
    if (rsrcType == null) {
      throw new NullPointerException("'rsrcType' cannot be null");
    }
    // put replaces any earlier type with the same id, so the last one added wins and the count
    // does not grow.
    rsrcTypes.put(rsrcType.getId(), rsrcType);
  } // addResourceType

  /**
   * Returns <em>true</em> if the corresponding resource type exists.
   *
   * @param rsrcTypeId resource type identifier
   *
   * @return <em>true</em> if the resource type exists; <em>false</em> otherwise
   */
  public boolean hasResourceType(String rsrcTypeId) {
    if (rsrcTypeId == null) {
      throw new NullPointerException("'rsrcTypeId' cannot be null");
    }
    return rsrcTypes.containsKey(rsrcTypeId);
  } // hasResourceType

  /**
   * Returns the resource type for the specified code value.
   *
   * @param rsrcTypeId resource type identifier
   *
   * @return resource type object or <em>null</em> if none exists
   */
  public ResourceType getResourceType(String rsrcTypeId) {
    if (rsrcTypeId == null) {
      throw new NullPointerException("'rsrcTypeId' cannot be null");
    }
    // Returns null for any id that was never registered, exactly when hasResourceType reports
    // false.
    return (ResourceType) rsrcTypes.get(rsrcTypeId);
  } // getResourceType

  /**
   * Returns the number of resource types.
   *
   * @return resource type count
   */
  public int getNumResourceTypes() {
    return rsrcTypes.size();
  } // getNumResourceTypes

  /**
   * Returns an iterator over the resource types, in no particular order.
   *
   * @return resoruce type iterator
   */
  public Iterator resourceTypes() {
    // The unmodifiable wrapper makes remove on the iterator throw. The iterator is a live view,
    // and adding a type while iterating makes HashMap's iterator fail with
    // ConcurrentModificationException.
    Collection values = Collections.unmodifiableCollection(rsrcTypes.values());
    return values.iterator();
  } // resourceTypes

} // ResourceTypeResolver class
