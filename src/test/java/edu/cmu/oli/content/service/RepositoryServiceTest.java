/*
 * Tests the package and standalone-resource operations of the repository service on the shared
 * fixture. It covers insert, update and remove of a copied sample package, and insert and remove
 * of a standalone quiz. It also checks the exceptions for duplicates, unknown ids, version
 * changes, held dependencies and missing files. Each test uses its own package id because the
 * repository, folders and logs are shared for the whole run. Results are checked through the
 * returned model objects, hasPackage and hasResource, the files under web and manifests, and the
 * lines the recording manager and listener logged.
 */
package edu.cmu.oli.content.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.cmu.oli.common.remote.FileStore;
import edu.cmu.oli.content.model.Package;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.model.ResourceEdge;
import edu.cmu.oli.content.model.ResourceType;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class RepositoryServiceTest {

    /**
     * This is set once from the process-wide factory, so state left by one test is visible to the
     * others.
     */
    private static RepositoryService repository;

    @BeforeClass
    public static void boot() throws Exception {
        repository = Fixture.factory().getRepositoryService();
    }

    /**
     * Copies the sample package and rewrites only its id attribute. The version stays 1.0 and the
     * resources keep their sample ids.
     */
    private static File pkg(String id) throws Exception {
        return Fixture.copy("package", "package.xml", "id=\"intro_programming\"", "id=\"" + id + "\"");
    }

    @Test
    public void insertsAPackage() throws Exception {
        Package pkg = repository.insertPackage(pkg("repo_insert"));
        // The sample package holds three resources. The listener line checked below repeats this
        // as its count.
        assertEquals(3, pkg.getNumResources());
        Resource loops = pkg.getResource("loops");
        // The repository looks resources up by guid, not by their id within the package.
        assertTrue(repository.hasResource(loops.getGuid()));
        assertEquals("quiz1", ((ResourceEdge) loops.edges().next()).getDestination().getId());
        assertEquals("intro", pkg.getResource("loops").getDependencyByDestination(pkg.getResource("intro")).getDestination().getId());
        assertEquals("images/loop.svg", ((edu.cmu.oli.content.model.File) loops.resourceFiles().next()).getHref());
        assertEquals("images/icon.svg", pkg.getIcon().getFileHref());
        assertTrue(repository.hasPackage("repo_insert", "1.0"));
        // Web files go under an id-version folder directly below web, and manifests go under
        // packages/id-version.
        assertTrue(new File(Fixture.dir("web"), "repo_insert-1.0/pages/loops.html").isFile());
        assertTrue(new File(Fixture.dir("manifests"), "packages/repo_insert-1.0/package.xml").isFile());
        assertTrue(Fixture.log("resource-manager.log").contains("insert page loops " + loops.getGuid()));
        // The recording listener writes the package's string form, shown here as repo_insert-1.0,
        // then its guid and its resource count.
        assertTrue(Fixture.log("package-listener.log").contains("create repo_insert-1.0 " + pkg.getGuid() + " 3"));
    }

    @Test
    public void updatesAPackage() throws Exception {
        Package old = repository.insertPackage(pkg("repo_update"));
        // Three replacement pairs are applied: the id is renamed, quiz1 is retitled to Loop quiz,
        // and a references edge whose destination is quiz1 is removed by replacing it with an
        // empty string.
        Package pkg = repository.updatePackage(Fixture.copy("package", "package.xml", "id=\"intro_programming\"",
            "id=\"repo_update\"", "<title>Loops quiz</title>", "<title>Loop quiz</title>",
            "<edge src=\"loops\" relationship=\"references\" dst=\"quiz1\" purpose=\"quiz\"/>", ""));
        // An update keeps the package guid and the guid of each resource that remains, so guids do
        // not change across it.
        assertEquals(old.getGuid(), pkg.getGuid());
        assertEquals("Loop quiz", pkg.getResource("quiz1").getTitle());
        assertEquals(old.getResource("quiz1").getGuid(), pkg.getResource("quiz1").getGuid());
        assertEquals(0, pkg.getResource("quiz1").getNumEdges());
        // The manager receives an update call, not an insert, for the retitled quiz.
        assertTrue(Fixture.log("resource-manager.log").contains("update quiz quiz1 " + pkg.getResource("quiz1").getGuid()));
        assertTrue(Fixture.log("package-listener.log").contains("update repo_update-1.0"));
    }

    @Test
    public void insertsAndRemovesAStandaloneResource() throws Exception {
        // The quiz file is read from the sample package's quizzes folder through a FileStore.
        File dir = new File("examples/sample/package/quizzes");
        Resource quiz = new Resource("standalone_quiz", new ResourceType("quiz", "quiz", null),
            new edu.cmu.oli.content.model.File("quiz1.xml", "text/xml"));
        // The guid is set by hand so that the test can look it up before and after the insert.
        quiz.setGuid("standalone-quiz-guid");
        Resource stored = repository.insertStandaloneResource(quiz, new FileStore(dir));
        assertTrue(repository.hasResource("standalone-quiz-guid"));
        assertEquals("quiz1.xml", stored.getHref());
        // The content service returns the stored resource under the same guid, with the mime type
        // given when it was built.
        assertEquals("text/xml", Fixture.factory().getContentService().getResource("standalone-quiz-guid").getFile().getMimeType());
        try {
            // A second insert with the same guid is refused.
            repository.insertStandaloneResource(quiz, new FileStore(dir));
            fail("duplicate accepted");
        } catch (DuplicateResourceException expected) {
        }
        repository.removeStandaloneResource(stored.getGuid());
        assertFalse(repository.hasResource(stored.getGuid()));
        assertTrue(Fixture.log("resource-manager.log").contains("remove quiz standalone_quiz " + stored.getGuid()));
    }

    @Test
    public void removesAPackage() throws Exception {
        Package pkg = repository.insertPackage(pkg("repo_remove"));
        // Removal clears the package record, its resources, its web folder and its manifest
        // folder, and each of these is checked below.
        repository.removePackage("repo_remove", "1.0");
        assertFalse(repository.hasPackage("repo_remove", "1.0"));
        assertFalse(repository.hasResource(pkg.getResource("loops").getGuid()));
        assertFalse(new File(Fixture.dir("web"), "repo_remove-1.0").exists());
        assertFalse(new File(Fixture.dir("manifests"), "packages/repo_remove-1.0").exists());
        // The listener logs the removal with the guid the package had.
        assertTrue(Fixture.log("package-listener.log").contains("remove repo_remove-1.0 " + pkg.getGuid()));
        // the package's guid is free for a new insert
        repository.insertPackage(pkg("repo_remove"));
    }

    @Test
    public void refusesWhatTheRepositoryCannotDo() throws Exception {
        Package pkg = repository.insertPackage(pkg("repo_errors"));
        try {
            repository.insertPackage(pkg("repo_errors"));
            fail("duplicate package accepted");
        } catch (DuplicatePackageException expected) {
        }
        try {
            // Both attributes are replaced as one string, so the match depends on the sample
            // writing id before version. Changing the version makes the update target a version
            // that is not held.
            repository.updatePackage(Fixture.copy("package", "package.xml", "id=\"intro_programming\" version=\"1.0\"",
                "id=\"repo_errors\" version=\"2.0\""));
            fail("update to another version accepted");
        } catch (IncompatibleUpdateException expected) {
        }
        try {
            // repo_never is copied but never inserted.
            repository.updatePackage(pkg("repo_never"));
            fail("update of a package not held accepted");
        } catch (NoSuchPackageException expected) {
        }
        try {
            repository.removePackage("repo_never", "1.0");
            fail("removal of a package not held accepted");
        } catch (NoSuchPackageException expected) {
        }
        try {
            // intro belongs to a package, so removing it as a standalone resource is refused.
            repository.removeStandaloneResource(pkg.getResource("intro").getGuid());
            fail("removal of a packaged resource accepted");
        } catch (ContentDependencyException expected) {
        }
        try {
            repository.removeStandaloneResource("no-such-guid");
            fail("removal of a resource not held accepted");
        } catch (NoSuchResourceException expected) {
        }
        // The FileStore over ROOT has no missing.xml, so the insert cannot get the resource's
        // file.
        Resource orphan = new Resource("orphan", new ResourceType("quiz", "quiz", null),
            new edu.cmu.oli.content.model.File("missing.xml", "text/xml"));
        try {
            repository.insertStandaloneResource(orphan, new FileStore(Fixture.ROOT));
            fail("resource without its file accepted");
        } catch (java.io.FileNotFoundException expected) {
        }
        File broken = pkg("repo_broken");
        // A file is deleted from the copied package's folder. The insert then fails, and the check
        // below confirms that the failed insert left no package behind.
        new File(broken.getParentFile(), "css/style.css").delete();
        try {
            repository.insertPackage(broken);
            fail("package without its files accepted");
        } catch (java.io.FileNotFoundException expected) {
        }
        assertFalse(repository.hasPackage("repo_broken", "1.0"));
    }
}
