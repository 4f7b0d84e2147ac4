/*
 * Round-trip tests for package and organization manifests. Each file is read, written to a byte
 * stream and read back, and the two models must agree both by equals and by a text summary of the
 * fields the writers emit. Summaries sort unordered parts with TreeSet, so iteration order cannot
 * make equal models differ, while ordered content keeps document order. Another test edits the
 * sample package text one substitution at a time and expects the reader to refuse each result with
 * InvalidManifestException.
 */
package edu.cmu.oli.content.model.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.cmu.oli.content.model.Package;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.model.ResourceDependency;
import edu.cmu.oli.content.model.ResourceEdge;
import edu.cmu.oli.content.model.ResourceType;
import edu.cmu.oli.content.model.ResourceTypeResolver;
import edu.cmu.oli.content.model.WebContentFile;
import edu.cmu.oli.preference.model.manifest.PreferenceValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.TreeSet;

import org.junit.Test;

public class ManifestTest {

    static final File PACKAGE = new File("examples/sample/package/package.xml");
    static final File ORGANIZATION = new File("examples/sample/organization/organization.xml");

    /**
     * Only "page" and "quiz" are known types, so a resource of any other type, such as "video",
     * makes the reader refuse the package.
     */
    static ResourceTypeResolver resolver() {
        ResourceTypeResolver r = new ResourceTypeResolver();
        r.addResourceType(new ResourceType("page", "Page", null));
        r.addResourceType(new ResourceType("quiz", "Quiz", null));
        return r;
    }

    /**
     * Turns any collection into sorted strings through String.valueOf, so null elements print as
     * "null" and elements with the same text collapse into one.
     */
    private static TreeSet<String> sorted(java.util.Collection c) {
        TreeSet<String> set = new TreeSet<String>();
        for (Object o : c) {
            set.add(String.valueOf(o));
        }
        return set;
    }

    private static String metadata(edu.cmu.oli.content.model.Metadata md) {
        // Null metadata yields null, which the callers' string concatenation prints as "null".
        return md == null ? null : md.getAuthors() + " " + md.getLicense() + " " + md.getCopyright() + " " + md.getKeywords();
    }

    /** Everything PackageWriter writes, in a stable order. */
    private static String summary(Package pkg) {
        // A sorted set gives a stable order no matter how resources or files iterate; identical
        // lines collapse into one.
        TreeSet<String> parts = new TreeSet<String>();
        for (Iterator i = pkg.resources(); i.hasNext(); ) {
            Resource r = (Resource) i.next();
            parts.add("rsrc " + r.getId() + " " + r.getResourceTypeId() + " " + r.getHref() + " "
                + r.getTitle() + " " + r.getShortTitle() + " " + metadata(r.getMetadata()) + " " + sorted(r.getResourceFiles()));
            for (Iterator d = r.dependencies(); d.hasNext(); ) {
                parts.add("dep " + d.next());
            }
            for (Iterator e = r.edges(); e.hasNext(); ) {
                ResourceEdge edge = (ResourceEdge) e.next();
                parts.add("edge " + edge + " " + edge.getPurpose());
            }
        }
        for (Iterator i = pkg.getFileVolume().files(); i.hasNext(); ) {
            edu.cmu.oli.content.model.File f = (edu.cmu.oli.content.model.File) i.next();
            parts.add("file " + f.getHref() + " " + f.getMimeType());
        }
        for (Iterator i = pkg.webContentFiles(); i.hasNext(); ) {
            parts.add("web " + ((WebContentFile) i.next()).getFileHref());
        }
        // Needs a non-null preference set; a package without a "theme" preference prints null
        // here.
        return pkg + " " + pkg.getTitle() + " " + pkg.getDescription() + " " + pkg.getLanguage() + " " + metadata(pkg.getMetadata())
            + " icon=" + pkg.getIcon() + " theme=" + pkg.getPreferenceSet().getDefaultValue("theme")
            + " " + parts;
    }

    @Test
    public void packageReadsAndWritesBack() throws Exception {
        Package pkg = PackageReader.documentToPackage(PACKAGE, resolver());
        assertEquals(3, pkg.getNumResources());
        assertEquals(6, pkg.getNumFiles());
        assertEquals(2, pkg.getNumWebContentFiles());
        assertEquals("[Ada Lovelace]", pkg.getMetadata().getAuthors().toString());
        assertEquals("2026", pkg.getResource("loops").getMetadata().getCopyright());
        Resource loops = pkg.getResource("loops");
        assertEquals("page", loops.getResourceTypeId());
        assertTrue(loops.hasResourceFile(pkg.getFile("images/loop.svg")));
        ResourceDependency dep = loops.getDependencyByDestination(pkg.getResource("intro"));
        assertEquals("prerequisite", dep.getType().getId());
        ResourceEdge edge = (ResourceEdge) pkg.getResource("quiz1").edges().next();
        assertEquals(loops, edge.getSource());
        assertEquals("quiz", edge.getPurpose().getId());

        // a file that nothing references is written too
        pkg.getFileVolume().addFile(new edu.cmu.oli.content.model.File("notes.txt", "text/plain"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PackageWriter.packageToStream(pkg, out);
        Package again = PackageReader.documentToPackage(new ByteArrayInputStream(out.toByteArray()), resolver());
        // The summary then checks titles, metadata, files, dependencies and edges field by field,
        // beside equals.
        assertEquals(pkg, again);
        assertEquals(summary(pkg), summary(again));
    }

    private static void expectInvalid(String from, String to) throws Exception {
        // The assertTrue makes sure the text to replace is present, so a changed sample cannot
        // turn a case into a pass that edits nothing.
        String xml = new String(Files.readAllBytes(PACKAGE.toPath()), "UTF-8");
        assertTrue(xml.contains(from));
        try {
            // String.replace changes every occurrence, not only the first.
            PackageReader.documentToPackage(new ByteArrayInputStream(xml.replace(from, to).getBytes("UTF-8")), resolver());
            // Reached only if the reader accepted the edited text. The AssertionError from fail is
            // not an InvalidManifestException, so it is not caught.
            fail("accepted: " + to);
        } catch (InvalidManifestException expected) {
        }
    }

    @Test
    public void invalidPackagesAreRefused() throws Exception {
        // Each case makes one textual change: an unknown resource type, a fileref to an undefined
        // file id, a destination that names no resource, a destination moved from intro to loops,
        // and an unexpected element before a title.
        expectInvalid("type=\"quiz\"", "type=\"video\"");
        expectInvalid("<fileref idref=\"f_css\"/>", "<fileref idref=\"f_none\"/>");
        expectInvalid("dst=\"intro\"", "dst=\"nowhere\"");
        expectInvalid("dst=\"intro\"", "dst=\"loops\"");
        expectInvalid("<title>Introduction", "<heading/><title>Introduction");
        // the writers always write these, so the reader requires them
        expectInvalid(" language=\"en\"", "");
        expectInvalid(" mime_type=\"text/css\"", "");
    }

    private static String refs(Iterator i) {
        StringBuilder sb = new StringBuilder();
        while (i.hasNext()) {
            Object o = i.next();
            // A Segment is summarized recursively in full. Any other entry is cast to ItemRef, an
            // Include included, and printed as class name and idref, with the grain size added for
            // an Include, e.g. "Include:u9/unit".
            sb.append(o instanceof Segment ? segment((Segment) o) : o.getClass().getSimpleName() + ":"
                + ((ItemRef) o).getIdref() + (o instanceof Include ? "/" + ((Include) o).getGrainSize() : "")).append(' ');
        }
        return sb.toString();
    }

    private static String common(AbstractItem i) {
        // Dependencies and preconditions are sorted; preference values, supplement groups and
        // supplements keep their order.
        StringBuilder sb = new StringBuilder(i.getScoringMode() + " " + i.getPurpose() + " " + sorted(i.getDependencies()));
        sb.append(sorted(i.getPreconditions()));
        // A null preference value array is treated as empty.
        for (PreferenceValue v : i.getPreferenceValues() == null ? new PreferenceValue[0] : i.getPreferenceValues()) {
            sb.append(" " + v);
        }
        if (i.getSchedule() != null) {
            sb.append(" before " + refs(i.getSchedule().before()));
        }
        for (Iterator s = i.supplementGroups(); s.hasNext(); ) {
            SupplementGroup g = (SupplementGroup) s.next();
            sb.append(" group " + g.getTitle() + " " + g.getDescription());
            for (Iterator j = g.supplements(); j.hasNext(); ) {
                sb.append(" " + j.next());
            }
        }
        for (Iterator s = i.supplements(); s.hasNext(); ) {
            Supplement sup = (Supplement) s.next();
            sb.append(" sup " + sup + " " + sup.getTitle() + " " + sup.getPurpose());
        }
        return sb.toString();
    }

    private static String segment(Segment s) {
        Overview o = s.getOverview();
        // The overview's id, type, href and files are joined without separators, and a missing
        // overview prints "null". Ordered and unordered content are separated by "/".
        return "[" + s.getGrainSize() + " " + s.getId() + " " + s.getTitle() + " " + s.getDescription() + " "
            + s.getCategory() + " " + s.getAudience() + " " + s.getDuration() + " " + s.getProgressConstraintIdref()
            + " " + (o == null ? null : o.getId() + o.getType() + o.getFileHref() + sorted(o.getOverviewFiles()))
            + " " + common(s) + " " + refs(s.ordered()) + "/ " + refs(s.unordered()) + "]";
    }

    private static String items(Items items) {
        StringBuilder sb = new StringBuilder("{" + items.getPackageRef());
        for (Iterator i = items.items(); i.hasNext(); ) {
            Item item = (Item) i.next();
            ResourceRef r = item.getResourceRef();
            // Every item here must have a resource ref and a non-null nested Items, which are
            // summarized recursively inside their own braces.
            sb.append(" " + item.getId() + " " + item.getDuration() + " " + r.getIdref() + "@" + r.getPackageRef() + " " + common(item));
            sb.append(items(item.getItems()));
        }
        return sb.append("}").toString();
    }

    /** Everything OrganizationWriter writes, in a stable order. */
    private static String summary(OrganizationManifest m) {
        // Labels may be absent, in which case the section prints as null.
        StringBuilder sb = new StringBuilder(m + " " + m.getTitle() + " " + m.getProduct() + " "
            + m.getDescription() + " " + m.getAudience() + " " + m.getIcon() + " " + (m.getLabels() == null ? null : m.getLabels().getSection()));
        if (m.getMetadata() != null) {
            sb.append(" " + metadata(m.getMetadata()));
        }
        for (PreferenceValue v : m.getPreferenceValues() == null ? new PreferenceValue[0] : m.getPreferenceValues()) {
            sb.append(" " + v);
        }
        for (Iterator i = m.getSequences().progressConstraints(); i.hasNext(); ) {
            edu.cmu.oli.content.model.ProgressConstraint pc = (edu.cmu.oli.content.model.ProgressConstraint) i.next();
            sb.append(" " + pc.getId() + " " + pc + " " + pc.getMessage());
        }
        // The top-level sequence content in document order, then the whole items tree.
        return sb + " " + refs(m.getSequences().getOrdered().iterator()) + items(m.getItems());
    }

    /**
     * Returns the first read model so that the caller can check its fields further.
     */
    private static OrganizationManifest roundTrip(File file) throws Exception {
        OrganizationManifest m = OrganizationReader.documentToManifest(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OrganizationWriter.manifestToStream(m, out);
        OrganizationManifest again = OrganizationReader.documentToManifest(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(m, again);
        assertEquals(summary(m), summary(again));
        return m;
    }

    @Test
    public void organizationsReadAndWriteBack() throws Exception {
        OrganizationManifest full = roundTrip(ORGANIZATION);
        assertTrue(!full.isSimplified());
        Segment module = (Segment) full.getItem("m1");
        assertEquals("Loops", module.getTitle());
        assertEquals("ov1", module.getOverview().getId());
        assertEquals(1, module.getNumUnordered());
        Item loops = (Item) full.getItem("i_loops");
        assertEquals(1, loops.getNumDependencies());
        assertEquals("quiz", ((Supplement) loops.supplements().next()).getPurpose().getId());
        // A progress constraint's toString is checked to be its type and grain size joined by "@".
        assertEquals("completed@module", full.getSequences().progressConstraints().next().toString());

        OrganizationManifest simple = roundTrip(new File("src/test/resources/manifests/organization-simple.xml"));
        assertTrue(simple.isSimplified());
        assertEquals(2, simple.getItems().getNumItems());
        Segment section = (Segment) simple.getItem("s1");
        assertEquals(1, section.getNumSupplementGroups());
        assertEquals(1, section.getOverview().getNumOverviewFiles());
        assertEquals("checkpoint", section.getPurpose().getId());
        assertEquals(1, section.getSchedule().getNumBefore());
        // Ordered content mixes two item refs and a unit-grain include in document order, each
        // followed by a space.
        assertEquals("ItemRef:i_intro_02 ItemRef:i_quiz Include:u9/unit ", refs(section.ordered()));
    }
}
