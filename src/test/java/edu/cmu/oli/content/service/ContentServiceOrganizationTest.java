/*
 * Inserts one package and two versions (1.0 and 2.0) of an organization that uses it, then checks
 * ContentService lookups for organizations, expirations, segments and items, and its errors on
 * unknown guids. The fixture is stored once in static fields by the BeforeClass method and shared
 * by every test, so a test that changes it must restore it. The expiration test does this in a
 * finally block. Item guids are always resolved through the version 1.0 organization.
 */
package edu.cmu.oli.content.service;

import static edu.cmu.oli.content.service.ContentServiceTest.expect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.cmu.oli.content.model.ContentInfo;
import edu.cmu.oli.content.model.Item;
import edu.cmu.oli.content.model.ItemNode;
import edu.cmu.oli.content.model.Organization;
import edu.cmu.oli.content.model.OrganizationInfo;
import edu.cmu.oli.content.model.Package;
import edu.cmu.oli.content.model.Segment;
import edu.cmu.oli.content.model.SegmentInfo;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class ContentServiceOrganizationTest {

    private static ContentService content;
    private static Package pkg;
    private static Organization org;
    private static Organization other;

    /** The sample organization with a group of four supplements, item preference values and a nested item. */
    private static java.io.File org(String idAndVersion) throws Exception {
        // Builds the organization from the sample file: it now refers to the cso_pkg package and
        // takes the given id and version. The intro reference gains a supplement group whose order
        // (i_quiz, m1, i_nested, u1) is checked later, loops gains a theme preference of light,
        // and an extra item nested after the schedule is added.
        return Fixture.copy("organization", "organization.xml", "package=\"intro_programming\"", "package=\"cso_pkg\"",
            "id=\"intro_course\" version=\"1.0\"", idAndVersion,
            "<resourceref idref=\"intro\"/>", "<resourceref idref=\"intro\"/><supplements><supplement_group>"
                + "<supplement idref=\"i_quiz\"/><supplement idref=\"m1\"/><supplement idref=\"i_nested\"/>"
                + "<supplement idref=\"u1\"/></supplement_group></supplements>",
            "<resourceref idref=\"loops\"/>", "<resourceref idref=\"loops\"/><pref:preference_values>"
                + "<pref:value preference=\"theme\">light</pref:value></pref:preference_values>",
            "</schedule>", "</schedule><items><item id=\"i_nested\"><resourceref idref=\"quiz1\"/></item></items>");
    }

    @BeforeClass
    public static void insert() throws Exception {
        RepositoryService repository = Fixture.factory().getRepositoryService();
        content = Fixture.factory().getContentService();
        // The package goes in first because both organizations refer to it as cso_pkg.
        pkg = repository.insertPackage(Fixture.copy("package", "package.xml", "id=\"intro_programming\"", "id=\"cso_pkg\""));
        org = repository.insertOrganization(org("id=\"cso_course\" version=\"1.0\""));
        // Same id with version 2.0, so lookups that pass the 1.0 guid plus "2.0" reach this
        // organization.
        other = repository.insertOrganization(org("id=\"cso_course\" version=\"2.0\""));
    }

    /**
     * Maps an item id to its guid through the version 1.0 organization; every item test uses this.
     */
    private static String guid(String itemId) {
        return org.getMemberNode(itemId).getItemGuid();
    }

    @Test
    public void looksUpOrganizationsAndTheirPackages() throws Exception {
        assertTrue(content.hasOrganization(org.getGuid()));
        assertTrue(content.hasOrganization(org.getGuid(), "2.0"));
        assertFalse(content.hasOrganization(org.getGuid(), "3.0"));
        boolean listed = false;
        for (OrganizationInfo info : content.getOrganizationInfo()) {
            // The flag is OR-ed across the whole listing, so the test passes if any entry is
            // cso_course 2.0.
            listed |= info.getId().equals("cso_course") && info.getVersion().equals("2.0");
        }
        assertTrue(listed);
        assertEquals("Introduction to Programming, Fall", content.getOrganizationInfo(org.getGuid()).getTitle());
        assertEquals(other.getGuid(), content.getOrganizationInfo(org.getGuid(), "2.0").getGuid());
        Organization stored = content.getOrganization(org.getGuid());
        assertEquals("i_loops", stored.getMemberNode("m1").getChild(1).getItemId());
        assertEquals(other.getGuid(), content.getOrganization(org.getGuid(), "2.0").getGuid());
        // The organization-level theme is dark, while the loops item carries light, so the two
        // levels are kept apart.
        assertEquals("dark", content.getOrganizationPreferenceValues(org.getGuid()).getValue("theme"));
        // Both organization versions depend on the one package, giving two.
        assertEquals(2, content.getOrganizationsDependentOnPackage(pkg.getGuid()).length);
        assertEquals(2, content.getOrganizationsDependentOnPackage(pkg.getGuid(), "1.0").length);
        assertEquals(2, content.getVisibleOrgsGuidsDependentOnPkg(pkg.getGuid()).length);
        assertEquals(pkg.getGuid(), content.getPackagesByOrganization(org.getGuid())[0].getGuid());
        assertEquals(pkg.getGuid(), content.getPackagesByOrganization(org.getGuid(), "2.0")[0].getGuid());
        // Three guids, one of them unknown, still give one package: the two organizations share
        // it, and the unknown guid causes no exception.
        assertEquals(1, content.getPackagesByOrganizations(new String[] {org.getGuid(), other.getGuid(), "nope"}).length);
    }

    @Test
    public void reportsExpiration() throws Exception {
        // a guid that names no organization is passed over
        String[] both = {org.getGuid(), "nope", other.getGuid()};
        // Before any expiration is set, the date is null and the content is empty, even with an
        // unknown guid in the array.
        assertNull(content.getExpirationDateForOrganizations(both));
        assertTrue(content.getExpirationContentForOrganizations(both).isEmpty());
        Date soon = new Date(System.currentTimeMillis() + 60000);
        Date later = new Date(System.currentTimeMillis() + 120000);
        // The second version is reached through the first version's guid plus its version string.
        content.setOrganizationExpiration(org.getGuid(), "2.0", later);
        content.setOrganizationExpiration(org.getGuid(), soon);
        try {
            // Across both organizations the earliest date (soon) is reported; the second version
            // alone gives later.
            assertEquals(soon, content.getExpirationDateForOrganizations(both));
            assertEquals(later, content.getExpirationDateForOrganizations(new String[] {other.getGuid()}));
            ContentInfo expiring = content.getExpirationContentForOrganizations(both);
            assertEquals(2, expiring.getOrganizationInfo().length);
            // The package has no expiration yet, so no package info is listed as expiring.
            assertEquals(0, expiring.getPackageInfo().length);
            // One second after soon, only version 1.0 has expired; version 2.0 expires at later.
            // Infos print as id-version.
            ContentInfo expired = content.getExpiredContentByOrganizations(both, new Date(soon.getTime() + 1000));
            assertEquals("[cso_course-1.0]", java.util.Arrays.toString(expired.getOrganizationInfo()));
            // Once the package expires at soon, asking as of later lists it among the expired
            // packages.
            content.setPackageExpiration(pkg.getGuid(), soon);
            assertEquals("[cso_pkg-1.0]", java.util.Arrays.toString(
                content.getExpiredContentByOrganizations(both, later).getPackageInfo()));
        } finally {
            // Clearing every expiration keeps the shared fixture unexpired for the other tests.
            content.setOrganizationExpiration(org.getGuid(), null);
            content.setOrganizationExpiration(other.getGuid(), null);
            content.setPackageExpiration(pkg.getGuid(), null);
        }
    }

    @Test
    public void looksUpSegments() throws Exception {
        // Module m1 is stored as a Segment, whose own segment guid is what the segment lookups
        // take.
        String module = ((Segment) org.getMemberNode("m1").getItem()).getSegmentGuid();
        assertTrue(content.hasSegment(module));
        assertTrue(content.hasSegmentByItem(guid("i_loops")));
        // The item fall is not inside any segment; the unknown-guid test expects getSegmentByItem
        // to throw for it.
        assertFalse(content.hasSegmentByItem(guid("fall")));
        ItemNode node = content.getSegmentNode(module);
        // Module m1 has three child nodes.
        assertEquals(3, node.getNumChildren());
        assertEquals("m1", content.getSegmentNodeByItem(guid("i_quiz")).getItemId());
        assertEquals("Loops", content.getSegment(module).getTitle());
        // Asked for m1, which is itself a segment, the lookup returns the enclosing segment u1,
        // whose info gives the title Basics.
        assertEquals("u1", content.getSegmentByItem(guid("m1")).getId());
        SegmentInfo info = content.getSegmentInfo(module);
        assertEquals("module", info.getGrainSize().getId());
        assertEquals("Basics", content.getSegmentInfoByItem(guid("m1")).getTitle());
        // an item nested in an item is in the segment that holds the outer item
        String nested = guid("i_nested");
        assertTrue(content.hasSegmentByItem(nested));
        assertEquals("m1", content.getSegmentNodeByItem(nested).getItemId());
        assertEquals("m1", content.getSegmentByItem(nested).getId());
        assertEquals("Loops", content.getSegmentInfoByItem(nested).getTitle());
    }

    @Test
    public void looksUpItems() throws Exception {
        String loops = guid("i_loops");
        assertTrue(content.hasItem(loops));
        assertEquals("i_loops", content.getItemNode(loops).getItemId());
        // Unit u1 has a single child node.
        assertEquals(1, content.getItemNode(guid("u1")).getNumChildren());
        Item item = content.getItem(loops);
        assertEquals("learnbydoing", item.getPurpose().getId());
        assertEquals(1, item.getNumDependencies());
        // Item loops carries the theme value added when the organization was built, whether read
        // from the item directly or through its node.
        assertEquals("light", item.getPreferenceValues().getValue("theme"));
        assertEquals("light", content.getItemNode(loops).getItem().getPreferenceValues().getValue("theme"));
        // Takes the first edge group of i_intro, which holds the supplement group.
        edu.cmu.oli.content.model.ItemEdgeGroup group = (edu.cmu.oli.content.model.ItemEdgeGroup) content.getItem(guid("i_intro")).edgeGroups().next();
        StringBuilder order = new StringBuilder();
        for (java.util.Iterator i = group.sourceEdges(); i.hasNext(); ) {
            order.append(((edu.cmu.oli.content.model.ItemEdge) i.next()).getDestination().getId()).append(' ');
        }
        // Supplement edges come back in document order.
        assertEquals("i_quiz m1 i_nested u1 ", order.toString());
        assertEquals("loops", content.getItemInfo(loops).getResourceInfo().getId());
        // The item's resource is the same stored resource as the package's loops resource.
        assertEquals(pkg.getResource("loops").getGuid(), content.getResourceByItem(loops).getGuid());
        assertEquals("Loops", content.getResourceInfoByItem(loops).getTitle());
    }

    @Test
    public void refusesUnknownGuids() throws Exception {
        // The has methods answer false for unknown guids, while the getters throw the matching
        // NoSuch exception.
        assertFalse(content.hasOrganization("nope"));
        assertFalse(content.hasSegment("nope"));
        assertFalse(content.hasItem("nope"));
        expect(NoSuchOrganizationException.class, () -> content.getOrganization("nope"));
        // A known organization guid with an unknown version is also rejected.
        expect(NoSuchOrganizationException.class, () -> content.getOrganization(org.getGuid(), "9.9"));
        expect(NoSuchOrganizationException.class, () -> content.getOrganizationInfo("nope"));
        expect(NoSuchOrganizationException.class, () -> content.getOrganizationPreferenceValues("nope"));
        expect(NoSuchOrganizationException.class, () -> content.getPackagesByOrganization("nope"));
        expect(NoSuchOrganizationException.class, () -> content.setOrganizationExpiration("nope", new Date()));
        // Unlike the mixed arrays in the expiration test, an array holding only an unknown guid
        // throws.
        expect(NoSuchOrganizationException.class, () -> content.getExpirationDateForOrganizations(new String[] {"nope"}));
        expect(NoSuchPackageException.class, () -> content.getOrganizationsDependentOnPackage("nope"));
        expect(NoSuchPackageException.class, () -> content.getVisibleOrgsGuidsDependentOnPkg("nope"));
        expect(NoSuchItemException.class, () -> content.getSegmentNode("nope"));
        expect(NoSuchItemException.class, () -> content.getSegmentByItem(guid("fall")));
        expect(NoSuchItemException.class, () -> content.getItem("nope"));
        expect(NoSuchItemException.class, () -> content.getItemNode("nope"));
        // Module m1 refers to no resource, so the resource lookup by its item throws.
        expect(NoSuchResourceException.class, () -> content.getResourceByItem(guid("m1")));
        expect(NoSuchResourceException.class, () -> content.getResourceInfoByItem("nope"));
    }
}
