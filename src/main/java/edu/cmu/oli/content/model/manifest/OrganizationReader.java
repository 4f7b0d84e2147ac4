/*
 * Parses an organization manifest XML document into an OrganizationManifest object tree. The three
 * documentToManifest overloads form a chain: a File is checked and opened as a stream, the stream
 * is parsed with DTD validation into a JDOM Document, and the Document is walked from its root
 * organization element. The DOCTYPE public identifier decides whether the manifest is simplified.
 * A simplified manifest gets an empty Items collection up front, and reading the sequences fills
 * it with the items found there; a full manifest reads its separate items element after the
 * sequences. The private elementTo helpers each convert one element kind, and elementToSegment and
 * elementToItem recurse through nested segments and items.
 */
package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.common.util.XmlCatalog;
import edu.cmu.oli.content.model.Audience;
import edu.cmu.oli.content.model.DependencyType;
import edu.cmu.oli.content.model.GrainSize;
import edu.cmu.oli.content.model.Labels;
import edu.cmu.oli.content.model.Metadata;
import edu.cmu.oli.content.model.PreconditionType;
import edu.cmu.oli.content.model.ProgressConstraint;
import edu.cmu.oli.content.model.Purpose;
import edu.cmu.oli.content.model.ScoringMode;
import edu.cmu.oli.content.model.SegmentCategory;
import edu.cmu.oli.preference.model.manifest.PreferenceReader;
import edu.cmu.oli.preference.model.manifest.PreferenceValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Only static methods are exposed and no state is kept between calls, so each call builds a fresh
 * manifest.
 */
public final class OrganizationReader {

    /**
     * Metadata and preference children are looked up only in these namespaces; an element with the
     * right local name in another namespace is not found and is skipped.
     */
    private static final Namespace _METADATA_NS = Namespace.getNamespace("cmd", "http://oli.web.cmu.edu/content/metadata/");
    private static final Namespace _PREFERENCES_NS = Namespace.getNamespace("pref", "http://oli.web.cmu.edu/preferences/");
    /**
     * Public identifiers of the accepted DOCTYPEs, compared by exact string equality; any other
     * identifier is rejected when the Document is converted.
     */
    private static final String _ORGANIZATION_2_0_ID = "-//Carnegie Mellon University//DTD Content Organization 2.0//EN";
    private static final String _ORGANIZATION_2_1_ID = "-//Carnegie Mellon University//DTD Content Organization 2.1//EN";
    private static final String _ORGANIZATION_2_3_ID = "-//Carnegie Mellon University//DTD Content Organization 2.3//EN";
    private static final String _ORGANIZATION_SIMPLE_2_0_ID = "-//Carnegie Mellon University//DTD Content Organization Simple 2.0//EN";
    private static final String _ORGANIZATION_SIMPLE_2_1_ID = "-//Carnegie Mellon University//DTD Content Organization Simple 2.1//EN";
    private static final String _ORGANIZATION_SIMPLE_2_2_ID = "-//Carnegie Mellon University//DTD Content Organization Simple 2.2//EN";
    private static final String _ORGANIZATION_SIMPLE_2_3_ID = "-//Carnegie Mellon University//DTD Content Organization Simple 2.3//EN";

    /**
     * Private so the class cannot be instantiated.
     */
    private OrganizationReader() {
    }

    /**
     * Extracts an {@link OrganizationManifest} from the specified manifest file.
     * 
     * @param file the manifest file from which to extract an
     *            {@link OrganizationManifest}
     * @return an {@link OrganizationManifest} reflecting the data found in the
     *         specified manifest file
     * @throws FileNotFoundException if the specified file cannot be found
     * @throws IOException if an error occurs while closing the manifest file's
     *             input stream
     * @throws InvalidManifestException if the specified file does not conform to
     *             the expected schema
     * @throws NullPointerException if {@code file} is {@code null}
     */
    public static OrganizationManifest documentToManifest(File file) throws IOException {
        // The checks run in a fixed order: a null argument gives NullPointerException, a missing
        // path gives FileNotFoundException, and a directory or an unreadable file gives a plain
        // IOException.
        if (file == null) {
            throw new NullPointerException("'file' cannot be null");
        }
        if (!file.exists()) {
            StringBuilder error = new StringBuilder();
            error.append("Unable to locate manifest file: ");
            error.append("file=").append(file);
            throw new FileNotFoundException(error.toString());
        }
        if (!file.isFile()) {
            StringBuilder error = new StringBuilder();
            error.append("The specified path is not a file: ");
            error.append("path=").append(file);
            throw new IOException(error.toString());
        }
        if (!file.canRead()) {
            StringBuilder error = new StringBuilder();
            error.append("Cannot read from manifest file: ");
            error.append("file=").append(file);
            throw new IOException(error.toString());
        }

        // The stream overload never closes what it is given, so this overload owns the stream and
        // closes it in finally, whether parsing returns or throws.
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            return documentToManifest(is);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Extracts an {@link OrganizationManifest} from the specified manifest file
     * contents. This method will <b>NOT</b> close the specified stream.
     * 
     * @param is the stream from which to read the organization manifest XML
     *            file
     * @return an {@link OrganizationManifest} reflecting the data found in the
     *         specified manifest file
     * @throws InvalidManifestException if the specified file does not conform to
     *             the expected schema
     * @throws IOException if an I/O error occurs while reading from the
     *             specified manifest file
     * @throws NullPointerException if {@code is} is {@code null}
     */
    public static OrganizationManifest documentToManifest(InputStream is) throws IOException {
        if (is == null) {
            throw new NullPointerException("'is' cannot be null");
        }

        Document doc = null;
        try {
            // Passing true turns on DTD validation, so a document that breaks its DTD fails here
            // as a JDOMException and is rethrown as InvalidManifestException.
            SAXBuilder builder = new SAXBuilder(true);
            // DTD validation stays on, but external general and parameter entities are not expanded
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // DTD and entity lookups made during validation go through the XmlCatalog resolver.
            builder.setEntityResolver(XmlCatalog.resolver());
            // Only JDOMException is wrapped; an IOException from reading the stream propagates
            // unchanged.
            doc = builder.build(is);
        } catch (JDOMException e) {
            throw new InvalidManifestException("Error while parsing manifest XML", e);
        }

        return documentToManifest(doc);
    }

    /**
     * Extracts an {@link OrganizationManifest} from the specified parsed
     * manifest document.
     * 
     * @param doc the parsed organization manifest document
     * @return an {@link OrganizationManifest} reflecting the data found in the
     *         specified manifest document
     * @throws InvalidManifestException if the specified document does not
     *             conform to the expected schema
     * @throws NullPointerException if {@code doc} is {@code null}
     */
    public static OrganizationManifest documentToManifest(Document doc) {
        if (doc == null) {
            throw new NullPointerException("'mnfstDoc' cannot be null");
        }

        // Only the root name is checked here; the rest of the structure is left to DTD validation
        // and to the helpers below.
        Element root = doc.getRootElement();
        if (!("organization".equals(root.getName()))) {
            StringBuilder error = new StringBuilder();
            error.append("Root element must be named 'organization': ");
            error.append("name=").append(root.getName());
            throw new InvalidManifestException(error.toString());
        }

        // Both attributes are passed on as read, so either can be null when the attribute is
        // absent.
        String id = root.getAttributeValue("id");
        String version = root.getAttributeValue("version");
        OrganizationManifest manifest = new OrganizationManifest(id, version);

        String docType = doc.getDocType().getPublicID();
        // Full formats only clear the simplified flag, while every Simple format also installs an
        // empty Items, because in simplified mode elementToSegment adds each inline item to
        // manifest.getItems() as it goes. For example, a Simple 2.2 DOCTYPE gives simplified=true
        // and an empty Items that the sequences then fill.
        if (_ORGANIZATION_2_0_ID.equals(docType)) {

            manifest.setSimplified(false);

        } else if (_ORGANIZATION_2_1_ID.equals(docType)) {

            manifest.setSimplified(false);

        } else if (_ORGANIZATION_2_3_ID.equals(docType)) {

            manifest.setSimplified(false);

        } else if (_ORGANIZATION_SIMPLE_2_0_ID.equals(docType)) {

            manifest.setSimplified(true);
            manifest.setItems(new Items());

        } else if (_ORGANIZATION_SIMPLE_2_1_ID.equals(docType)) {

            manifest.setSimplified(true);
            manifest.setItems(new Items());

        } else if (_ORGANIZATION_SIMPLE_2_2_ID.equals(docType)) {

            manifest.setSimplified(true);
            manifest.setItems(new Items());

        } else if (_ORGANIZATION_SIMPLE_2_3_ID.equals(docType)) {

            manifest.setSimplified(true);
            manifest.setItems(new Items());

        } else {
            // The message appends the DocType object itself rather than just its public
            // identifier.
            StringBuilder error = new StringBuilder();
            error.append("Unsupported document type declaration: ");
            error.append("docType=").append(doc.getDocType());
            throw new InvalidManifestException(error.toString());
        }

        // Set even when null, so an absent product attribute leaves the manifest's product null.
        String product = root.getAttributeValue("product");
        manifest.setProduct(product);

        Element titleElement = root.getChild("title");
        if (titleElement != null) {
            // getTextNormalize trims the text and collapses internal runs of whitespace to single
            // spaces.
            String title = titleElement.getTextNormalize();
            manifest.setTitle(title);
        }

        Element description = root.getChild("description");
        if (description != null) {
            String text = description.getTextNormalize();
            manifest.setDescription(text);
        }

        Element metadata = root.getChild("metadata", _METADATA_NS);
        if (metadata != null) {
            Metadata md = elementToMetadata(metadata);
            manifest.setMetadata(md);
        }

        Element audience = root.getChild("audience");
        if (audience != null) {
            String audienceDescription = audience.getTextNormalize();
            manifest.setAudience(audienceDescription);
        }

        Element icon = root.getChild("icon");
        if (icon != null) {
            // Fully qualified because java.io.File is also imported.
            edu.cmu.oli.content.model.File file = elementToFile(icon);
            manifest.setIcon(file);
        }

        Element pvs = root.getChild("preference_values", _PREFERENCES_NS);
        if (pvs != null) {
            PreferenceValue[] values = elementToPreferenceValues(pvs);
            manifest.setPreferenceValues(values);
        }

        Element labels = root.getChild("labels");
        if (labels != null) {
            Labels l = elementToLabels(labels);
            manifest.setLabels(l);
        }

        // Sequences are read before items; in simplified mode this pass is what fills the
        // manifest's Items with every item nested under the sequences.
        Element sequences = root.getChild("sequences");
        manifest.setSequences(elementToSequences(sequences, manifest));

        // Full manifests take their items from the separate items element, which replaces any
        // collection set earlier; simplified manifests keep the one filled while reading
        // sequences.
        if (!manifest.isSimplified()) {
            Element items = root.getChild("items");
            manifest.setItems(elementToItems(items, manifest));
        }

        return manifest;
    }

    /**
     * Delegates with this reader's metadata namespace so nested metadata elements are looked up in
     * the same namespace.
     */
    private static Metadata elementToMetadata(Element element) {
        assert element != null;

        return MetadataReader.elementToMetadata(element, _METADATA_NS);
    }

    /**
     * Delegates with the preferences namespace, returning whatever values PreferenceReader builds
     * from the element.
     */
    private static PreferenceValue[] elementToPreferenceValues(Element element) {
        assert element != null;

        return PreferenceReader.elementToValues(element, _PREFERENCES_NS);
    }

    /**
     * Reads href and mime_type as they stand; either may be null when absent. Used for the icon,
     * for an overview's main file and for each of its file children.
     */
    private static edu.cmu.oli.content.model.File elementToFile(Element element) {
        assert element != null;

        String href = element.getAttributeValue("href");
        String type = element.getAttributeValue("mime_type");
        return new edu.cmu.oli.content.model.File(href, type);
    }

    /**
     * Only attributes that are present are copied, so absent ones keep whatever default a new
     * Labels holds.
     */
    private static Labels elementToLabels(Element element) {
        assert element != null;
        assert "labels".equals(element.getName());

        Labels labels = new Labels();

        String seq = element.getAttributeValue("sequence");
        if (seq != null) {
            labels.setSequence(seq);
        }

        String unit = element.getAttributeValue("unit");
        if (unit != null) {
            labels.setUnit(unit);
        }

        String module = element.getAttributeValue("module");
        if (module != null) {
            labels.setModule(module);
        }

        String section = element.getAttributeValue("section");
        if (section != null) {
            labels.setSection(section);
        }

        return labels;
    }

    /**
     * Progress constraints are collected first, then the direct children are walked in document
     * order. Only sequence and include children become ordered entries; other children, including
     * progress_constraints itself, match no branch and are skipped. For example, children include,
     * sequence, include give ordered entries Include, Segment, Include.
     */
    private static Sequences elementToSequences(Element element, OrganizationManifest manifest) {
        assert element != null;
        assert "sequences".equals(element.getName());
        assert manifest != null;

        Sequences sequences = new Sequences();

        Element progressConstraintsElement = element.getChild("progress_constraints");
        if (progressConstraintsElement != null) {
            Iterator<?> elementIter = progressConstraintsElement.getChildren("progress_constraint").iterator();
            while (elementIter.hasNext()) {
                Element e = (Element) elementIter.next();
                ProgressConstraint pc = elementToProgressConstraint(e);
                sequences.addProgressConstraint(pc);
            }
        }
        for (Element child : (List<Element>) element.getChildren()) {
            if ("sequence".equals(child.getName())) {

                Segment s = elementToSegment(manifest, child);
                sequences.addOrdered(s);

            } else if ("include".equals(child.getName())) {

                ItemRef i = elementToInclude(child);
                sequences.addOrdered(i);
            }
        }

        return sequences;
    }

    private static ProgressConstraint elementToProgressConstraint(Element element) {
        assert element != null;
        assert "progress_constraint".equals(element.getName());

        // condition and grain_size are converted by passing their raw attribute text to valueOf,
        // so the text must match a value those types accept.
        PreconditionType condition = PreconditionType.valueOf(element.getAttributeValue("condition"));
        GrainSize grainSize = GrainSize.valueOf(element.getAttributeValue("grain_size"));
        String id = element.getAttributeValue("id");
        ProgressConstraint pc = new ProgressConstraint(id, condition, grainSize);
        // getTextNormalize gives an empty string for an element with no text, so a whitespace-only
        // body leaves the constraint without a message.
        String message = element.getTextNormalize();
        if (message != null && !"".equals(message)) {
            pc.setMessage(message);
        }

        return pc;
    }

    /**
     * Builds one segment and, through its children, the whole subtree beneath it. The grain size
     * comes from the element's own name, so the same method serves sequence, unit, module and
     * section elements. A title child is required because its text is read without a check. In
     * simplified mode each inline item is recorded twice: its local ref in this segment's order
     * and the Item itself in the manifest-wide Items.
     */
    private static Segment elementToSegment(OrganizationManifest manifest, Element element) {
        assert manifest != null;
        assert element != null;

        String id = element.getAttributeValue("id");
        GrainSize categoryType = GrainSize.valueOf(element.getName());
        String title = element.getChild("title").getTextNormalize();
        Segment segment = new Segment(manifest, id, categoryType, title);

        String scoringMode = element.getAttributeValue("scoring_mode");
        if (scoringMode != null) {
            segment.setScoringMode(ScoringMode.valueOf(scoringMode));
        }

        String purposeString = element.getAttributeValue("purpose");
        if (purposeString != null) {
            segment.setPurpose(Purpose.valueOf(purposeString));
        }

        String durationString = element.getAttributeValue("duration");
        if (durationString != null) {
            // A non-numeric duration throws NumberFormatException from Integer.valueOf.
            segment.setDuration(Integer.valueOf(durationString));
        }

        Element pvs = element.getChild("preference_values", _PREFERENCES_NS);
        if (pvs != null) {
            PreferenceValue[] values = elementToPreferenceValues(pvs);
            segment.setPreferenceValues(values);
        }

        Element dependencies = element.getChild("dependencies");
        if (dependencies != null) {
            Iterator<?> elementIter = dependencies.getChildren("dependency").iterator();
            while (elementIter.hasNext()) {
                Element e = (Element) elementIter.next();
                Dependency d = elementToDependency(e);
                segment.addDependency(d);
            }
        }

        Element preconditions = element.getChild("preconditions");
        if (preconditions != null) {
            Iterator<?> elementIter = preconditions.getChildren("precondition").iterator();
            while (elementIter.hasNext()) {
                Element e = (Element) elementIter.next();
                Precondition p = elementToPrecondition(e);
                segment.addPrecondition(p);
            }
        }

        // Supplement groups are read before loose supplement children, and each kind keeps its own
        // document order.
        Element supplements = element.getChild("supplements");
        if (supplements != null) {
            Iterator<?> elementIter = supplements.getChildren("supplement_group").iterator();
            while (elementIter.hasNext()) {
                Element e = (Element) elementIter.next();
                SupplementGroup sg = elementToSupplementGroup(e);
                segment.addSupplementGroup(sg);
            }

            elementIter = supplements.getChildren("supplement").iterator();
            while (elementIter.hasNext()) {
                Element e = (Element) elementIter.next();
                Supplement s = elementToSupplement(e);
                segment.addSupplement(s);
            }
        }

        Element schedule = element.getChild("schedule");
        if (schedule != null) {
            Schedule s = elementToSchedule(schedule);
            segment.setSchedule(s);
        }

        Element d = element.getChild("description");
        if (d != null) {
            String text = d.getTextNormalize();
            segment.setDescription(text);
        }

        Element md = element.getChild("metadata", _METADATA_NS);
        if (md != null) {
            Metadata segMetadata = elementToMetadata(md);
            segment.setMetadata(segMetadata);
        }

        // category and audience go through valueOf only when present; an absent attribute leaves
        // the segment's default.
        String category = element.getAttributeValue("category");
        if (category != null) {
            segment.setCategory(SegmentCategory.valueOf(category));
        }

        String audience = element.getAttributeValue("audience");
        if (audience != null) {
            segment.setAudience(Audience.valueOf(audience));
        }

        Element overview = element.getChild("overview");
        if (overview != null) {
            Overview o = elementToOverview(overview);
            segment.setOverview(o);
        }

        String pcidref = element.getAttributeValue("progress_constraint_idref");
        // Set unconditionally, so the segment's idref is null when the attribute is absent.
        segment.setProgressConstraintIdref(pcidref);
        // Children are walked in document order so the ordered list matches the manifest. Nested
        // unit, module, section and sequence elements recurse into this method. Metadata-like
        // children such as title, description and schedule, handled above, match no branch here.
        // For example, children title, item, unit give ordered entries [item's local ref,
        // Segment].
        for (Element child : (List<Element>) element.getChildren()) {
            if ("item".equals(child.getName())) {

                Item i = elementToItem(manifest, child);
                // The segment keeps only a reference, while the Item is added to the manifest's
                // Items, which therefore has to exist before this point.
                segment.addOrdered(i.getLocalItemRef());
                manifest.getItems().addItem(i);

            } else if ("include".equals(child.getName())) {

                ItemRef i = elementToInclude(child);
                segment.addOrdered(i);

            } else if ("itemref".equals(child.getName())) {

                ItemRef ir = elementToItemRef(child);
                segment.addOrdered(ir);

            } else if ("sequence".equals(child.getName())) {

                Segment s = elementToSegment(manifest, child);
                segment.addOrdered(s);

            } else if ("unit".equals(child.getName())) {

                Segment s = elementToSegment(manifest, child);
                segment.addOrdered(s);

            } else if ("module".equals(child.getName())) {

                Segment s = elementToSegment(manifest, child);
                segment.addOrdered(s);

            } else if ("section".equals(child.getName())) {

                Segment s = elementToSegment(manifest, child);
                segment.addOrdered(s);

            }
        }

        // Within unordered only item and itemref children are read; include and nested segment
        // elements there match no branch and are skipped.
        Element unordered = element.getChild("unordered");
        if (unordered != null) {
            for (Element child : (List<Element>) unordered.getChildren()) {
                if ("item".equals(child.getName())) {

                    Item i = elementToItem(manifest, child);
                    segment.addUnordered(i.getLocalItemRef());
                    manifest.getItems().addItem(i);

                } else if ("itemref".equals(child.getName())) {

                    ItemRef i = elementToItemRef(child);
                    segment.addUnordered(i);

                }
            }
        }

        return segment;
    }

    /**
     * Builds the overview from its id and type attributes plus the files described below.
     */
    private static Overview elementToOverview(Element element) {
        assert element != null;
        assert "overview".equals(element.getName());

        String id = element.getAttributeValue("id");
        String type = element.getAttributeValue("type");

        // The overview element's own href and mime_type give its primary file, and each file
        // child adds one more file.
        edu.cmu.oli.content.model.File f = elementToFile(element);

        Overview overview = new Overview(id, type, f);

        Iterator<?> elementIter = element.getChildren("file").iterator();
        while (elementIter.hasNext()) {
            Element e = (Element) elementIter.next();
            f = elementToFile(e);
            overview.addOverviewFile(f);
        }

        return overview;
    }

    /**
     * Pairs the referenced id with a condition converted by valueOf from the required condition
     * attribute.
     */
    private static Precondition elementToPrecondition(Element element) {
        assert element != null;
        assert "precondition".equals(element.getName());

        String idref = element.getAttributeValue("idref");
        PreconditionType condition = PreconditionType.valueOf(element.getAttributeValue("condition"));
        return new Precondition(idref, condition);
    }

    /**
     * Pairs the referenced id with a dependency type converted by valueOf from the type attribute.
     */
    private static Dependency elementToDependency(Element element) {
        assert element != null;
        assert "dependency".equals(element.getName());

        String idref = element.getAttributeValue("idref");
        DependencyType type = DependencyType.valueOf(element.getAttributeValue("type"));
        return new Dependency(idref, type);
    }

    /**
     * Title and description are optional; supplement children are added in document order.
     */
    private static SupplementGroup elementToSupplementGroup(Element element) {
        assert element != null;
        assert "supplement_group".equals(element.getName());

        SupplementGroup sg = new SupplementGroup();
        Element title = element.getChild("title");
        if (title != null) {
            sg.setTitle(title.getTextNormalize());
        }

        Element description = element.getChild("description");
        if (description != null) {
            sg.setDescription(description.getTextNormalize());
        }

        Iterator<?> elementIter = element.getChildren("supplement").iterator();
        while (elementIter.hasNext()) {
            Element e = (Element) elementIter.next();
            Supplement s = elementToSupplement(e);
            sg.addSupplement(s);
        }

        return sg;
    }

    /**
     * Requires only idref; title and purpose are set only when present.
     */
    private static Supplement elementToSupplement(Element element) {
        assert element != null;
        assert "supplement".equals(element.getName());

        String idref = element.getAttributeValue("idref");
        Supplement s = new Supplement(idref);

        Element title = element.getChild("title");
        if (title != null) {
            s.setTitle(title.getTextNormalize());
        }

        String purpose = element.getAttributeValue("purpose");
        if (purpose != null) {
            s.setPurpose(Purpose.valueOf(purpose));
        }

        return s;
    }

    /**
     * Only before children are read, each idref wrapped as an ItemRef in document order; any other
     * child is skipped.
     */
    private static Schedule elementToSchedule(Element element) {
        assert element != null;
        assert "schedule".equals(element.getName());

        Schedule schedule = new Schedule();
        Iterator<?> it = element.getChildren("before").iterator();
        while (it.hasNext()) {
            Element spec = (Element) it.next();
            String idref = spec.getAttributeValue("idref");
            ItemRef ir = new ItemRef(idref);
            schedule.addBefore(ir);
        }

        return schedule;
    }

    /**
     * Just wraps the idref attribute, which may be null.
     */
    private static ItemRef elementToItemRef(Element element) {
        assert element != null;
        assert "itemref".equals(element.getName());

        String idref = element.getAttributeValue("idref");
        return new ItemRef(idref);
    }

    /**
     * The method returns ItemRef but builds an Include, so callers can put includes into the same
     * ordered lists as plain item references.
     */
    private static ItemRef elementToInclude(Element element) {
        assert element != null;
        assert "include".equals(element.getName());

        String organization = element.getAttributeValue("organization");
        String version = element.getAttributeValue("version");
        String idref = element.getAttributeValue("idref");
        Include i = new Include(organization, version, idref);

        String grainSizeString = element.getAttributeValue("grain_size");
        if (grainSizeString != null) {
            i.setGrainSize(GrainSize.valueOf(grainSizeString));
        }
        Element title = element.getChild("title");
        if (title != null) {
            i.setTitle(title.getTextNormalize());
        }
        return i;
    }

    /**
     * The optional packageref is read first, then each item child in document order. elementToItem
     * can call back into this method for nested items, so the recursion depth follows the item
     * nesting.
     */
    private static Items elementToItems(Element element, OrganizationManifest manifest) {
        assert element != null;
        assert "items".equals(element.getName());
        assert manifest != null;

        Items items = new Items();

        Element packageRef = element.getChild("packageref");
        if (packageRef != null) {
            PackageRef ref = elementToPackageRef(packageRef);
            items.setPackageRef(ref);
        }

        Iterator<?> itemElements = element.getChildren("item").iterator();
        while (itemElements.hasNext()) {
            Element itemElement = (Element) itemElements.next();
            items.addItem(elementToItem(manifest, itemElement));
        }

        return items;
    }

    /**
     * Both attributes are passed through as read, so either can be null.
     */
    private static PackageRef elementToPackageRef(Element element) {
        assert element != null;
        assert "packageref".equals(element.getName());

        String packageName = element.getAttributeValue("package");
        String packageVersion = element.getAttributeValue("version");
        return new PackageRef(packageName, packageVersion);
    }

    /**
     * A resourceref child is required, since it is converted without a null check. In simplified
     * mode an item without an id gets one from manifest.generateUniqueItemId, based on its
     * resource reference; in full mode a missing id stays null.
     */
    private static Item elementToItem(OrganizationManifest manifest, Element element) {
        assert manifest != null;
        assert element != null;
        assert "item".equals(element.getName());

        ResourceRef rr = elementToResourceRef(element.getChild("resourceref"));
        String id = element.getAttributeValue("id");

        if (manifest.isSimplified()) {

            if (id == null) {
                id = manifest.generateUniqueItemId(rr);

            }
        }

        Item item = new Item(manifest, id, rr);

        String scoringMode = element.getAttributeValue("scoring_mode");
        if (scoringMode != null) {
            item.setScoringMode(ScoringMode.valueOf(scoringMode));
        }

        String purposeString = element.getAttributeValue("purpose");
        if (purposeString != null) {
            item.setPurpose(Purpose.valueOf(purposeString));
        }

        String durationString = element.getAttributeValue("duration");
        if (durationString != null) {
            item.setDuration(Integer.valueOf(durationString));
        }

        Element pvs = element.getChild("preference_values", _PREFERENCES_NS);
        if (pvs != null) {
            PreferenceValue[] values = elementToPreferenceValues(pvs);
            item.setPreferenceValues(values);
        }

        Element dependencies = element.getChild("dependencies");
        if (dependencies != null) {
            Iterator<?> elementIter = dependencies.getChildren("dependency").iterator();
            while (elementIter.hasNext()) {
                Element e = (Element) elementIter.next();
                Dependency d = elementToDependency(e);
                item.addDependency(d);
            }
        }

        Element preconditions = element.getChild("preconditions");
        if (preconditions != null) {
            Iterator<?> elementIter = preconditions.getChildren("precondition").iterator();
            while (elementIter.hasNext()) {
                Element e = (Element) elementIter.next();
                Precondition p = elementToPrecondition(e);
                item.addPrecondition(p);
            }
        }

        Element supplements = element.getChild("supplements");
        if (supplements != null) {
            Iterator<?> elementIter = supplements.getChildren("supplement_group").iterator();
            while (elementIter.hasNext()) {
                Element e = (Element) elementIter.next();
                SupplementGroup sg = elementToSupplementGroup(e);
                item.addSupplementGroup(sg);
            }

            elementIter = supplements.getChildren("supplement").iterator();
            while (elementIter.hasNext()) {
                Element e = (Element) elementIter.next();
                Supplement s = elementToSupplement(e);
                item.addSupplement(s);
            }
        }

        Element schedule = element.getChild("schedule");
        if (schedule != null) {
            Schedule s = elementToSchedule(schedule);
            item.setSchedule(s);
        }
        // Nested items recurse through elementToItems with the same manifest, so generated ids in
        // simplified mode come from the one manifest.
        Element childElement = element.getChild("items");
        if (childElement != null) {
            Items childItems = elementToItems(childElement, manifest);
            item.setItems(childItems);
        } else {
            // Items without nested items still get an empty collection
            item.setItems(new Items());
        }
        return item;
    }

    /**
     * The package and version attributes must be both present or both absent. For example, package
     * set without version throws InvalidManifestException, version set without package also
     * throws, and neither present gives a ResourceRef with no PackageRef.
     */
    private static ResourceRef elementToResourceRef(Element element) {
        assert element != null;
        assert "resourceref".equals(element.getName());

        String idref = element.getAttributeValue("idref");
        ResourceRef ref = new ResourceRef(idref);

        String packageName = element.getAttributeValue("package");
        String packageVersion = element.getAttributeValue("version");

        if (packageName != null) {
            if (packageVersion == null) {
                StringBuilder msg = new StringBuilder();
                msg.append("resource reference specifies package");
                msg.append("but not version: idref=").append(idref);
                msg.append(", package=").append(packageName);
                throw new InvalidManifestException(msg.toString());
            }
            ref.setPackageRef(new PackageRef(packageName, packageVersion));
        } else if (packageVersion != null) {
            StringBuilder msg = new StringBuilder();
            msg.append("resource reference specifies package");
            msg.append("but not version: idref=").append(idref);
            msg.append(", package=").append(packageName);
            throw new InvalidManifestException(msg.toString());
        }

        return ref;
    }
}
