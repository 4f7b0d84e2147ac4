/*
 * Inserts versions 1.0 and 2.0 of the cs_pkg package (the second with a new title), then checks
 * ContentService package and resource lookups, web content URLs and paths, the resource edge
 * graph, reconfiguring the supported resource types, and the exceptions for unknown guids. The
 * package fields are static, set once before the tests, and shared by all of them. The expect
 * helper and its Call interface are also used by the organization test.
 */
package edu.cmu.oli.content.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.cmu.oli.content.model.Package;
import edu.cmu.oli.content.model.PackageInfo;
import edu.cmu.oli.content.model.Relationship;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.model.ResourceEdgeInfo;
import edu.cmu.oli.content.model.ResourceInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ContentServiceTest {

    private static ContentService content;
    private static Package v1;
    private static Package v2;

    @BeforeClass
    public static void insert() throws Exception {
        RepositoryService repository = Fixture.factory().getRepositoryService();
        content = Fixture.factory().getContentService();
        // Version 1.0 keeps the sample title; the second copy changes the version to 2.0 and the
        // title as well.
        v1 = repository.insertPackage(Fixture.copy("package", "package.xml", "id=\"intro_programming\"", "id=\"cs_pkg\""));
        v2 = repository.insertPackage(Fixture.copy("package", "package.xml", "id=\"intro_programming\" version=\"1.0\"",
            "id=\"cs_pkg\" version=\"2.0\"", "<title>Introduction to Programming</title>", "<title>Programming, second edition</title>"));
    }

    /**
     * Keeps only cs_pkg entries, so other packages in the listing do not affect the assertions.
     */
    private static List<String> versions(PackageInfo[] infos) {
        List<String> versions = new ArrayList<String>();
        for (PackageInfo info : infos) {
            if (info.getId().equals("cs_pkg")) {
                versions.add(info.getVersion());
            }
        }
        return versions;
    }

    @Test
    public void looksUpPackagesAndTheirVersions() throws Exception {
        assertTrue(content.hasPackage(v1.getGuid()));
        assertTrue(content.hasPackage(v1.getGuid(), "2.0"));
        assertFalse(content.hasPackage(v1.getGuid(), "3.0"));
        // The package URL is the web content base plus id-version and a trailing slash; the icon
        // and resource file URLs extend it.
        assertEquals("http://localhost:8080/content/cs_pkg-1.0/", content.getPkgWebContentURL(v1.getGuid()).toString());
        Package pkg = content.getPackage(v1.getGuid());
        assertEquals("Introduction to Programming", pkg.getTitle());
        assertEquals("CC BY 4.0", pkg.getMetadata().getLicense());
        assertEquals(3, pkg.getNumResources());
        assertEquals("http://localhost:8080/content/cs_pkg-1.0/images/icon.svg", pkg.getIconURL().toString());
        assertEquals(v2.getGuid(), content.getPackage(v1.getGuid(), "2.0").getGuid());
        assertEquals("Programming, second edition", content.getPackageInfo(v2.getGuid()).getTitle());
        assertEquals(v1.getGuid(), content.getPackageInfo(v2.getGuid(), "1.0").getGuid());
        assertEquals(v2.getGuid(), content.getPackageInfoByResource(v2.getResource("quiz1").getGuid()).getGuid());
        // the lists hold the latest version that has not expired
        assertEquals("[2.0]", versions(content.getPackageInfo()).toString());
        assertEquals("[2.0]", versions(content.getVisiblePackageInfo()).toString());
        Date past = new Date(System.currentTimeMillis() - 1000);
        // Once version 2.0 has expired, the listing falls back to 1.0.
        content.setPackageExpiration(v2.getGuid(), past);
        assertEquals("[1.0]", versions(content.getPackageInfo()).toString());
        // An expired version can still be fetched by guid and reports its expiration date.
        assertEquals(past, content.getPackageInfo(v2.getGuid()).getExpiration());
        // Clearing 2.0's expiration through the 1.0 guid puts 2.0 back in the listing.
        content.setPackageExpiration(v1.getGuid(), "2.0", null);
        assertEquals("[2.0]", versions(content.getPackageInfo()).toString());
    }

    @Test
    public void looksUpResources() throws Exception {
        String loops = v1.getResource("loops").getGuid();
        assertTrue(content.hasResource(loops));
        assertEquals("http://localhost:8080/content/cs_pkg-1.0/pages/loops.html", content.getRsrcWebContentURL(loops).toString());
        Resource r = content.getResource(loops);
        assertEquals("Loops", r.getTitle());
        assertEquals("page", r.getResourceTypeId());
        assertEquals(1, r.getNumResourceFiles());
        ResourceInfo info = content.getResourceInfo(loops);
        assertEquals(v1.getGuid(), info.getPackageGuid());
        // A bare ResourceInfo subclass reports zero resource files.
        assertEquals(0, new ResourceInfo() { }.getNumResourceFiles());
        // The same resource id, loops, is resolved in version 2.0, starting from the 1.0 resource
        // guid.
        assertEquals(v2.getResource("loops").getGuid(), content.getResourceGuid(loops, v1.getGuid(), "2.0"));
        assertEquals(v2.getResource("loops").getGuid(), content.getResourceInfo(loops, v1.getGuid(), "2.0").getGuid());
        // The resource path is relative to the web content root; the resource URL is the base plus
        // this path.
        assertEquals("cs_pkg-1.0/pages/loops.html", content.getResourcePath(loops));
        assertEquals("http://localhost:8080/content/cs_pkg-2.0/css/style.css",
            content.getWebContentFile("cs_pkg-2.0/css/style.css").getURL().toString());
    }

    @Test
    public void followsTheResourceGraph() throws Exception {
        Resource loops = v1.getResource("loops");
        ResourceEdgeInfo[] edges = content.getEdgeInfoForResource(loops.getGuid());
        // Loops has one edge, to quiz1 with purpose quiz, counted under REFERENCES and not under
        // CONTAINS.
        assertEquals(1, edges.length);
        assertEquals("quiz1", edges[0].getDestination().getId());
        assertEquals("quiz", edges[0].getPurpose().getId());
        assertEquals(1, content.getEdgeInfoForResource(loops.getGuid(), Relationship.REFERENCES).length);
        assertEquals(0, content.getEdgeInfoForResource(loops.getGuid(), Relationship.CONTAINS).length);
        assertEquals(1, content.getNumEdgesForResource(loops.getGuid(), Relationship.REFERENCES));
        assertEquals("quiz1", content.resolveResourceEdge(loops.getGuid(), edges[0].getGuid()).getId());
        // Reverse lookup: the sources that reference quiz1 include loops.
        ResourceInfo[] sources = content.resolveResourceEdgeSources(v1.getResource("quiz1").getGuid(), Relationship.REFERENCES);
        assertEquals("loops", sources[0].getId());
        String dependency = loops.getDependencyByDestination(v1.getResource("intro")).getGuid();
        assertEquals("intro", content.resolveResourceDependency(loops.getGuid(), dependency).getId());
    }

    @Test
    public void reconfiguresTheSupportedResourceTypes() throws Exception {
        assertTrue(content.getSupportedResourceTypes().hasResourceType("quiz"));
        // Switches to a configuration holding only page and video.
        content.reconfigure(Fixture.config("other.xml", "page", "video"));
        try {
            assertTrue(content.getSupportedResourceTypes().hasResourceType("video"));
            assertFalse(content.getSupportedResourceTypes().hasResourceType("quiz"));
        } finally {
            // With no arguments, reconfigure restores the default types, so later tests see quiz
            // again.
            content.reconfigure();
        }
        assertTrue(content.getSupportedResourceTypes().hasResourceType("quiz"));
    }

    @Test
    public void refusesUnknownGuids() throws Exception {
        assertFalse(content.hasPackage("nope"));
        assertFalse(content.hasResource("nope"));
        // For an unknown guid the path lookup gives null and the edge lookup an empty array, not
        // an exception.
        assertNull(content.getResourcePath("nope"));
        assertEquals(0, content.getEdgeInfoForResource("nope").length);
        String loops = v1.getResource("loops").getGuid();
        expect(NoSuchPackageException.class, () -> content.getPackage("nope"));
        expect(NoSuchPackageException.class, () -> content.getPackage(v1.getGuid(), "9.9"));
        expect(NoSuchPackageException.class, () -> content.getPackageInfo("nope"));
        expect(NoSuchPackageException.class, () -> content.getPkgWebContentURL("nope"));
        expect(NoSuchPackageException.class, () -> content.getPackageInfoByResource("nope"));
        expect(NoSuchPackageException.class, () -> content.setPackageExpiration("nope", new Date()));
        expect(NoSuchPackageException.class, () -> content.getRsrcWebContentURL("nope"));
        expect(NoSuchResourceException.class, () -> content.getResource("nope"));
        expect(NoSuchResourceException.class, () -> content.getResourceInfo(loops, v1.getGuid(), "9.9"));
        expect(NoSuchResourceException.class, () -> content.resolveResourceEdge(loops, "nope"));
        expect(NoSuchResourceException.class, () -> content.resolveResourceDependency(loops, "nope"));
        // A web content file that does not exist fails with the general ContentServiceException.
        expect(ContentServiceException.class, () -> content.getWebContentFile("cs_pkg-1.0/none.css"));
    }

    /**
     * Like Runnable, but may throw checked exceptions, so lambdas calling service methods compile.
     */
    interface Call {
        void run() throws Exception;
    }

    /** Checks that a call fails with the given exception. */
    static void expect(Class<? extends Exception> type, Call call) {
        // The exact class is compared, so a subclass of the expected exception fails the
        // assertion; a call that returns normally reaches fail().
        try {
            call.run();
        } catch (Exception e) {
            assertEquals(type, e.getClass());
            return;
        }
        fail("no " + type.getSimpleName());
    }
}
