/*
 * A single shared comparator that orders ResourceType objects by comparing their names with
 * String.compareTo. That comparison is case-sensitive and goes by UTF-16 code unit, so "Page"
 * sorts before "page". The instance is created when the class loads and is handed out through
 * getInstance. It keeps no state, so one copy serves every caller.
 */
package edu.cmu.oli.content.model;

import java.util.Comparator;

/**
 * Comparator implementation for {@link ResourceType} objects.
 * Comparison of these objects is based on the resource type names.
 *
 * <p>This class implements the <em>Singleton Pattern</em> so that instances
 * of this comparator class cannot be directly instantiated.</p>
 *
 */
public final class ResourceTypeComparator implements Comparator {

  /** Single instance of this comparator class. */
  private static final ResourceTypeComparator instance;

  // create single instance of comparator class
  static {
    // Creating the instance eagerly in the static initializer means getInstance never needs a null
    // check or any locking.
    instance = new ResourceTypeComparator();
  } // static initializer

  /**
   * Private constructor prevents programmatic creation of instances of this
   * comparator class.
   */
  private ResourceTypeComparator() {
  } // ResourceTypeComparator

  /**
   * Returns the single instance of this comparator class.
   *
   * @return comparator instance
   */
  public static ResourceTypeComparator getInstance() {
    return instance;
  } // getInstance

  /**
   * Compares two resource type objects.
   *
   * @param obj1 first resource type
   * @param obj2 second resource type
   *
   * @return negative integer, zero, or a positive interger as the first
   *  resource type names is less than, equal to, or greater than the second
   *  resource type name
   */
  public int compare(Object obj1, Object obj2) {
    // Arguments that are not ResourceType throw ClassCastException. A null argument or a null name
    // throws NullPointerException, so it never gets sorted.
    ResourceType o1 = (ResourceType) obj1;
    ResourceType o2 = (ResourceType) obj2;
    return o1.getName().compareTo(o2.getName());
  } // compare

} // ResourceTypeComparator class
