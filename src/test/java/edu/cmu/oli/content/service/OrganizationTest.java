/*
 * Tests how the repository service handles organizations, using the shared fixture. Each test
 * first inserts a copy of the sample package under a fresh id, because an organization names its
 * package by id. It then inserts an organization from the sample or from a trimmed test manifest
 * and checks the tree, the item details, the files on disk and the lines logged by the recording
 * resource manager. Ids differ between tests because all of them share one repository and one log.
 */
package edu.cmu.oli.content.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.cmu.oli.content.model.Item;
import edu.cmu.oli.content.model.ItemDependency;
import edu.cmu.oli.content.model.ItemEdge;
import edu.cmu.oli.content.model.ItemNode;
import edu.cmu.oli.content.model.Organization;
import edu.cmu.oli.content.model.Precondition;
import edu.cmu.oli.content.model.ScheduleConstraint;
import edu.cmu.oli.content.model.Segment;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class OrganizationTest {

    /**
     * This is set once from the process-wide factory, so anything one test leaves behind is
     * visible to the others.
     */
    private static RepositoryService repository;

    @BeforeClass
    public static void boot() throws Exception {
        repository = Fixture.factory().getRepositoryService();
    }

    /** Inserts the sample package under the given id and returns the sample organization over it. */
    static File org(String pkgId, String orgId) throws Exception {
        // The package must be held before an organization over it is inserted. Only the id
        // attribute is swapped, so the version stays as the sample has it.
        repository.insertPackage(Fixture.copy("package", "package.xml", "id=\"intro_programming\"", "id=\"" + pkgId + "\""));
        // Both the package reference and the organization id are rewritten, so the returned
        // manifest points at the package just inserted.
        return Fixture.copy("organization", "organization.xml", "package=\"intro_programming\"", "package=\"" + pkgId + "\"",
            "id=\"intro_course\"", "id=\"" + orgId + "\"");
    }

    @Test
    public void insertsAndRemovesAnOrganization() throws Exception {
        // a package and an organization with the same id and version keep their own web-content folders
        Organization org = repository.insertOrganization(org("org_course", "org_course"));
        // The version 1.0 comes from the sample manifest, which the copy leaves unchanged.
        assertTrue(repository.hasOrganization("org_course", "1.0"));
        assertEquals("Introduction to Programming, Fall", org.getTitle());
        assertEquals("Lesson", org.getLabels().getSection());
        assertEquals("dark", org.getPreferenceValues().getValue("theme"));
        // The URL is built from the configured web URL, then organizations, then the id-version
        // folder, then the icon path. The package's files sit directly under the web folder
        // instead, as the check before cleanup shows, so the same id and version do not collide.
        assertEquals("http://localhost:8080/content/organizations/org_course-1.0/icon.svg", org.getIconURL().toString());
        assertEquals(1, org.getNumTopLevelNodes());
        // getMemberNode finds a node at any depth by item id. Here m1 sits two levels below the
        // top node fall, under the unit u1.
        ItemNode module = org.getMemberNode("m1");
        assertEquals("u1", module.getParent().getItemId());
        assertEquals("fall", module.getParent().getParent().getItemId());
        assertEquals(3, module.getNumChildren());
        assertEquals("i_intro", module.getChild(0).getItemId());
        assertEquals("i_quiz", module.getChild(2).getItemId());
        // The unit's item is cast to Segment to reach its audience and progress constraint.
        Segment unit = (Segment) module.getParent().getItem();
        assertEquals("student", unit.getAudience().getId());
        assertEquals("completed@module", unit.getProgressConstraint().toString());
        assertEquals("Finish the module first.", unit.getProgressConstraint().getMessage());
        assertEquals("overview.html", ((Segment) module.getItem()).getOverview().getResourceHref());
        String overview = ((Segment) module.getItem()).getOverview().getResourceGuid();
        // The overview resource is handed to the manager for its type, and the log line carries
        // the type, the id ov1 and the guid. contains is used because the log keeps growing across
        // all tests.
        assertTrue(Fixture.log("resource-manager.log").contains("insert page ov1 " + overview));

        Item loops = org.getMemberNode("i_loops").getItem();
        assertEquals("loops", loops.getResourceId());
        assertEquals(Integer.valueOf(30), loops.getDuration());
        // Only the first element of each iterator is checked, each cast to its concrete model
        // type.
        assertEquals("i_intro", ((ItemDependency) loops.dependencies().next()).getDestination().getId());
        assertEquals("accessed", ((Precondition) loops.preconditions().next()).getCondition().getId());
        assertEquals("i_quiz", ((ScheduleConstraint) loops.scheduleConstraints().next()).getDestination().getId());
        ItemEdge supplement = (ItemEdge) loops.sourceEdges().next();
        assertEquals("Try the quiz", supplement.getTitle());
        assertEquals("quiz", supplement.getPurpose().getId());
        assertEquals("require_scored", org.getMemberNode("i_quiz").getItem().getScoringMode().getId());

        // The package cannot be removed while an organization over it is held. It stays in place,
        // so it can still be removed at the end.
        try {
            repository.removePackage("org_course", "1.0");
            fail("package removed while an organization depends on it");
        } catch (ContentDependencyException expected) {
        }
        // Removing the organization drops its manifest folder and its overview resource, and the
        // manager logs that removal. The package's web files are left as they were.
        repository.removeOrganization("org_course", "1.0");
        assertFalse(repository.hasOrganization("org_course", "1.0"));
        assertFalse(new File(Fixture.dir("manifests"), "organizations/org_course-1.0").exists());
        assertFalse(repository.hasResource(overview));
        assertTrue(Fixture.log("resource-manager.log").contains("remove page ov1 " + overview));
        assertTrue(new File(Fixture.dir("web"), "org_course-1.0/pages/loops.html").isFile());
        // With no organization over it left, the package can now be removed.
        repository.removePackage("org_course", "1.0");
    }

    @Test
    public void insertsASimpleOrganization() throws Exception {
        // A package id of its own keeps this test apart from the others.
        repository.insertPackage(Fixture.copy("package", "package.xml", "id=\"intro_programming\"", "id=\"org_simple_pkg\""));
        File dir = Fixture.dir("simple");
        String xml = new String(Files.readAllBytes(new File("src/test/resources/manifests/organization-simple.xml").toPath()), "UTF-8");
        // The regex deletes every include element that opens and closes on one line, since [^\n]*
        // cannot cross a line break.
        xml = xml.replace("intro_programming", "org_simple_pkg").replaceAll("<include[^\n]*</include>", "");
        File manifest = new File(dir, "organization.xml");
        Files.write(manifest.toPath(), xml.getBytes("UTF-8"));
        Files.write(new File(dir, "ov.html").toPath(), "<p/>".getBytes());
        Files.write(new File(dir, "ov.css").toPath(), "p {}".getBytes());
        // The two files written just before it sit in the same folder as the manifest handed to
        // the insert.
        Organization org = repository.insertOrganization(manifest);
        ItemNode section = org.getMemberNode("s1");
        assertEquals(2, section.getNumChildren());
        assertEquals("intro", section.getChild(0).getItem().getResourceId());
        assertEquals("i_quiz", section.getChild(1).getItemId());
        // The first edge group of section s1 is cast to ItemEdgeGroup to read its title.
        assertEquals("More", ((edu.cmu.oli.content.model.ItemEdgeGroup) section.getItem().edgeGroups().next()).getTitle());
        // This manifest produces no labels object, so getLabels returns null.
        assertNull(org.getLabels());
    }

    @Test
    public void refusesWhatCannotBeInsertedOrRemoved() throws Exception {
        // The organization inserted here is what the duplicate case and the blocked package update
        // below rely on.
        File manifest = org("org_err_pkg", "org_err_course");
        repository.insertOrganization(manifest);
        try {
            // The same manifest again has the same id and version, so it is refused.
            repository.insertOrganization(manifest);
            fail("duplicate organization accepted");
        } catch (DuplicateOrganizationException expected) {
        }
        try {
            // The organization names a package id that no test inserts. The insert fails with
            // FileNotFoundException, and the check below confirms that no organization was kept.
            repository.insertOrganization(Fixture.copy("organization", "organization.xml", "id=\"intro_course\"",
                "id=\"org_unheld\"", "package=\"intro_programming\"", "package=\"no_such_package\""));
            fail("organization over a package not held accepted");
        } catch (java.io.FileNotFoundException expected) {
        }
        assertFalse(repository.hasOrganization("org_unheld", "1.0"));
        try {
            // The overview type is changed to video, which the fixture configuration does not
            // list. Any RuntimeException is accepted, and the check after it confirms that nothing
            // partial was kept.
            repository.insertOrganization(Fixture.copy("organization", "organization.xml", "id=\"intro_course\"",
                "id=\"org_video\"", "package=\"intro_programming\"", "package=\"org_err_pkg\"", "type=\"page\"", "type=\"video\""));
            fail("overview of a type not configured accepted");
        } catch (RuntimeException expected) {
        }
        assertFalse(repository.hasOrganization("org_video", "1.0"));
        try {
            // This id is never inserted by any test.
            repository.removeOrganization("org_never", "1.0");
            fail("removal of an organization not held accepted");
        } catch (NoSuchOrganizationException expected) {
        }
        try {
            // Renaming quiz1 to quiz2 drops a resource that the held organization still refers to,
            // so the update is refused.
            repository.updatePackage(Fixture.copy("package", "package.xml", "id=\"intro_programming\"",
                "id=\"org_err_pkg\"", "\"quiz1\"", "\"quiz2\""));
            fail("update that drops a resource an item references accepted");
        } catch (IncompatibleUpdateException expected) {
        }
    }
}
