/*
 * Tests ContentServiceConfig against configuration files written into a temporary folder. The
 * helper builds a fresh directory tree and a DTD-declared XML file, with a caller-supplied
 * resource_types fragment. The tests then check derived paths and resource types, that a bad
 * factory class fails only when a manager is requested, that a failed reconfigure keeps the
 * earlier settings, and that a DTD violation is rejected.
 */
package edu.cmu.oli.content.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ContentServiceConfigTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call makes a new folder, so two configurations built in one test never share
     * directories.
     */
    private File config(String types) throws Exception {
        File root = tmp.newFolder();
        // The three directories must exist because the configuration points its repositories at
        // them.
        for (String d : new String[] {"manifests", "web", "tmp"}) {
            new File(root, d).mkdir();
        }
        String xml = "<?xml version=\"1.0\"?>\n"
            + "<!DOCTYPE content_service SYSTEM \"content-service.dtd\">\n"
            + "<content_service><repositories>"
            + "<manifest_repository><file>" + root + "/manifests</file></manifest_repository>"
            + "<web_content_repository><file>" + root + "/web</file><url>http://localhost/web/</url>"
            + "</web_content_repository>"
            + "<temporary_files><file>" + root + "/tmp</file></temporary_files></repositories>"
            + "<resource_types>" + types + "</resource_types></content_service>";
        File file = new File(root, "content-service.xml");
        Files.write(file.toPath(), xml.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void readsRepositoriesAndResourceTypes() throws Exception {
        File file = config("<resource_type id=\"page\" display_name=\"Page\"><description>A page"
            + "</description><resource_manager_factory><class>x.Y</class></resource_manager_factory>"
            + "</resource_type>");
        ContentServiceConfig cfg = new ContentServiceConfig(file);
        File root = file.getParentFile();
        // The package manifest directory is a packages subfolder of the manifest repository.
        assertEquals(new File(root, "manifests/packages"), cfg.getPackageManifestDir());
        assertEquals("http://localhost/web/", cfg.getWebContentRootURL().toString());
        assertTrue(cfg.hasResourceType("page"));
        assertEquals("Page", cfg.getResourceType("page").getName());
        assertEquals(0, cfg.getPackageListeners().size());
        // The resource type itself is accepted even though its factory class x.Y cannot be used;
        // the failure only appears when a manager is requested.
        try {
            cfg.getResourceManager("page");
            fail("unknown factory class accepted");
        } catch (ContentServiceException expected) {
        }
        File other = config("");
        // Removing the second configuration's tmp directory makes it invalid, so reconfigure must
        // throw.
        new File(other.getParentFile(), "tmp").delete();
        try {
            cfg.reconfigure(other);
            fail("missing temporary directory accepted");
        } catch (ContentServiceException expected) {
        }
        // After the failed reconfigure, the first configuration's values are still in place.
        assertEquals(new File(root, "manifests/packages"), cfg.getPackageManifestDir());
        assertTrue(cfg.hasResourceType("page"));
    }

    @Test
    public void rejectsAConfigurationThatBreaksItsDtd() throws Exception {
        // The resource_type element lacks the content the DTD requires, so constructing the config
        // must throw.
        File file = config("<resource_type id=\"page\"/>");
        try {
            new ContentServiceConfig(file);
            fail("invalid configuration accepted");
        } catch (ContentServiceException expected) {
        }
    }
}
