/*
 * Orders PackageInfo objects for listing through one eagerly created, stateless shared instance.
 * The order is title ignoring case, then id, then version, and objects that are equal by equals
 * compare as 0.
 */
package edu.cmu.oli.content.model;

import java.util.Comparator;

/**
 * Compares two <code>PackageInfo</code> objects based on a case-insensitive
 * comparison of their titles, then their identifiers, then their version 
 * identifiers.
 * 
 */
public final class PackageInfoComparator implements Comparator {
    
    private final static PackageInfoComparator instance;
    
    static {
        instance = new PackageInfoComparator();
    }
    
    private PackageInfoComparator() {
    }
    
    public static PackageInfoComparator getInstance() {
        return instance;
    }
    
    /**
     * Compares the given package information objects by comparing first their
     * titles in a case-insensitive manner, then their identifiers, and finally,
     * their version identifiers. 
     * 
     * @param obj1 an object of type <code>PackageInfo</code>
     * @param obj2 an object of type <code>PackageInfo</code>
     */
    public int compare(Object obj1, Object obj2) {
        
        PackageInfo packageInfo1 = (PackageInfo)obj1;
        PackageInfo packageInfo2 = (PackageInfo)obj2;
        
        // Equal objects return 0 before any field is read, so the ordering agrees with equals for
        // them. Any other argument type fails the casts with ClassCastException.
        if (packageInfo1.equals(packageInfo2)) {
            return 0;
        }
        
        // Only titles are lower-cased, so "Intro" and "intro" tie here and fall through to the id.
        // Ids and versions are compared case-sensitively by String.compareTo.
        int result = packageInfo1.getTitle().toLowerCase()
                .compareTo(packageInfo2.getTitle().toLowerCase());
        if (result != 0) {
            return result;
        }
        result = packageInfo1.getId().compareTo(packageInfo2.getId());
        if (result != 0) {
            return result;
        }
        result = packageInfo1.getVersion().compareTo(packageInfo2.getVersion());

        return result;
    }
}
