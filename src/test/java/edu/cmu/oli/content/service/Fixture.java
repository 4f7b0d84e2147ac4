/*
 * Sets up the shared environment for the service tests. A single temporary root folder holds the
 * manifest, web-content and temporary subfolders, an XML configuration that points at them, and
 * one lazily created ContentServiceFactory. factory() writes that configuration for the types page
 * and quiz and sets its path and the client properties path as system properties. Only then does
 * it ask for the default instance, so these properties must be set before anything else first
 * requests one. log reads what the recording factories wrote under tmp, and copy clones a sample
 * folder under the root and edits its manifest so that each test can use its own ids.
 */
package edu.cmu.oli.content.service;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Boots the service once per test run: a content-service configuration whose repositories are
 * temporary folders, with the stand-in resource managers and package listener, and the client
 * properties that start the embedded container.
 */
public final class Fixture {

    /**
     * Created once, in the static block, when the class loads. Every folder, configuration and
     * copied sample lives under it, so all tests in the run share one tree.
     */
    public static final File ROOT;
    private static ContentServiceFactory factory;

    static {
        try {
            // A checked IOException cannot escape a static initializer, so it is wrapped in an
            // unchecked exception, and class loading then fails.
            ROOT = Files.createTempDirectory("content-service").toFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private Fixture() {
    }

    /** Writes a configuration whose resource types are the given ids, served by the stand-in. */
    public static File config(String name, String... types) throws IOException {
        // Each dir call creates its folder if needed, so the manifest, web and tmp paths exist
        // before the service reads the configuration. The url element is the prefix that
        // web-content URLs are built on, as the icon URL asserted in OrganizationTest shows.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<!DOCTYPE content_service SYSTEM \"content-service.dtd\">\n"
            + "<content_service><repositories>"
            + "<manifest_repository><file>" + dir("manifests") + "</file></manifest_repository>"
            + "<web_content_repository><file>" + dir("web") + "</file><url>http://localhost:8080/content/</url>"
            + "</web_content_repository><temporary_files><file>" + dir("tmp") + "</file></temporary_files></repositories>"
            + "<package_listeners><package_listener_factory><class>edu.cmu.oli.content.stubs.RecordingPackageListenerFactory"
            + "</class></package_listener_factory></package_listeners><resource_types>");
        // Writes one resource_type element per id, using the id as the display name and the
        // recording factory as the manager. For ("page", "quiz") two elements are written; with no
        // ids, resource_types is left empty.
        for (String type : types) {
            xml.append("<resource_type id=\"" + type + "\" display_name=\"" + type + "\"><resource_manager_factory><class>"
                + "edu.cmu.oli.content.stubs.RecordingResourceManagerFactory</class></resource_manager_factory></resource_type>");
        }
        File file = new File(ROOT, name);
        // The closing tags are appended only here, after the loop, so the written document is
        // complete.
        Files.write(file.toPath(), xml.append("</resource_types></content_service>").toString().getBytes("UTF-8"));
        return file;
    }

    public static File dir(String name) {
        File dir = new File(ROOT, name);
        // The result of mkdirs is ignored. An existing folder is returned as it is, so repeated
        // calls with one name are harmless.
        dir.mkdirs();
        return dir;
    }

    /**
     * The synchronized method and the null check together give one factory per JVM. Calls after
     * the first ignore any later change to the properties.
     */
    public static synchronized ContentServiceFactory factory() throws Exception {
        if (factory == null) {
            // Both properties are set before getDefaultInstance is called. The client path is made
            // absolute, so it is fixed against the current working directory.
            System.setProperty("oli.content.service.config", config("content-service.xml", "page", "quiz").getPath());
            System.setProperty("oli.content.client.config", new File("src/test/resources/client.properties").getAbsolutePath());
            factory = ContentServiceFactory.getDefaultInstance();
        }
        return factory;
    }

    /** The lines that a stand-in has recorded so far. */
    public static String log(String name) throws IOException {
        File file = new File(dir("tmp"), name);
        // A log that has not yet been written gives an empty string instead of an exception, so a
        // contains check on it simply fails.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }

    /**
     * Copies a sample folder to a new folder, replacing text in its manifest, and returns the
     * copied manifest.
     */
    public static File copy(String sample, String manifest, String... replacements) throws IOException {
        Path from = new File("examples/sample", sample).toPath();
        // A new, uniquely named folder per call, prefixed with the sample name, lets several tests
        // copy the same sample without clashing.
        Path to = Files.createTempDirectory(ROOT.toPath(), sample);
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk yields a folder before its contents, so each target folder exists before
            // its files are copied into it. The walk root maps onto the new folder itself, which
            // createDirectories accepts because it already exists.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
        File file = to.resolve(manifest).toFile();
        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Replacements are read in pairs, search text then new text, and each pair rewrites every
        // occurrence before the next pair runs. For example, ("package=\"intro_programming\"",
        // "package=\"p\"") retargets every package reference.
        for (int i = 0; i < replacements.length; i += 2) {
            xml = xml.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(file.toPath(), xml.getBytes("UTF-8"));
        return file;
    }
}
