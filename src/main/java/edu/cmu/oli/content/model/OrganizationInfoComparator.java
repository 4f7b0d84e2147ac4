/*
 * Orders OrganizationInfo objects for listing through one shared, stateless instance. The order is
 * title ignoring case, then id, then version, and objects that are equal by equals compare as 0.
 */
package edu.cmu.oli.content.model;

import java.util.Comparator;

/**
 * Compares two <code>OrganizationInfo</code> objects based on a case-
 * insensitive comparison of their titles, then their identifiers, then their
 * version identifiers.
 * 
 */
public final class OrganizationInfoComparator implements Comparator {
    
    private final static OrganizationInfoComparator instance;
    
    static {
        instance = new OrganizationInfoComparator();
    }
    
    private OrganizationInfoComparator() {
    }
    
    public static OrganizationInfoComparator getInstance() {
        return instance;
    }
    
    /**
     * Compares the given organization information objects by comparing first 
     * their titles in a case-insensitive manner, then their identifiers, and 
     * finally, their version identifiers.
     * 
     * @param obj1 an object of type <code>OrganizationInfo</code>
     * @param obj2 an object of type <code>OrganizationInfo</code>
     */
    public int compare(Object obj1, Object obj2) {
        
        OrganizationInfo orgInfo1 = (OrganizationInfo)obj1;
        OrganizationInfo orgInfo2 = (OrganizationInfo)obj2;
        
        // Equal objects return 0 at once, so the ordering agrees with equals for them. Arguments
        // of any other type fail the casts above with ClassCastException.
        if (orgInfo1.equals(orgInfo2)) {
            return 0;
        }
        
        // Titles are lower-cased before comparing: "Biology" against "algebra" becomes "biology"
        // against "algebra", which gives a positive result. Ids and versions below are compared
        // case-sensitively.
        int result = orgInfo1.getTitle().toLowerCase().compareTo(orgInfo2.getTitle().toLowerCase());
        if (result != 0) {
            return result;
        }
        result = orgInfo1.getId().compareTo(orgInfo2.getId());
        if (result != 0) {
            return result;
        }
        result = orgInfo1.getVersion().compareTo(orgInfo2.getVersion());

        return result;
    }
}
