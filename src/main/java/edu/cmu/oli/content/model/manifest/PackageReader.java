/*
 * Builds a content Package object from an XML package manifest, accepting a file, a stream or an
 * already parsed JDOM document. The file and stream overloads narrow down to the Document
 * overload, which checks the root element and hands off to elementToPackage. Parsing is
 * validating, so the manifest must match its DTD before any model is built. elementToPackage first
 * reads the files list into an id-to-File map and resolves icon, web-content and resource file
 * references against it. It then reads resources into an id-to-Resource map, which dependencies
 * and edges are resolved against. Any unresolvable reference or unsupported resource type aborts
 * the read with InvalidManifestException.
 */
package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.common.util.XmlCatalog;
import edu.cmu.oli.content.model.DependencyType;
import edu.cmu.oli.content.model.FileVolume;
import edu.cmu.oli.content.model.Metadata;
import edu.cmu.oli.content.model.Purpose;
import edu.cmu.oli.content.model.Relationship;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.model.ResourceDependency;
import edu.cmu.oli.content.model.ResourceEdge;
import edu.cmu.oli.content.model.ResourceType;
import edu.cmu.oli.content.model.ResourceTypeResolver;
import edu.cmu.oli.content.model.WebContentFile;
import edu.cmu.oli.preference.model.PreferenceSet;
import edu.cmu.oli.preference.model.manifest.PreferenceReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public final class PackageReader
{
    /**
     * Namespaces used to look up the metadata and preferences child elements, set in the static
     * block at the end; the prefix and URI pairs are identical to PackageWriter's, so a written
     * package reads back.
     */
    private static final Namespace _METADATA_NS;
    private static final Namespace _PREFERENCES_NS;
    
    /**
     * Only static methods are offered; the private constructor keeps the class from being
     * instantiated.
     */
    private PackageReader() {
    }
    
    /**
     * Checks the path in a fixed order (exists, is a regular file, is readable) so the caller gets
     * a specific message; a missing file raises FileNotFoundException, and the other two failures
     * raise a plain IOException.
     */
    public static edu.cmu.oli.content.model.Package documentToPackage(final File file, final ResourceTypeResolver rsrcTypeRslvr) throws IOException {
        if (file == null) {
            throw new NullPointerException("'file' cannot be null");
        }
        if (!file.exists()) {
            final StringBuffer sb = new StringBuffer();
            sb.append("Unable to locate manifest file: ");
            sb.append("file=").append(file);
            throw new FileNotFoundException(sb.toString());
        }
        if (!file.isFile()) {
            final StringBuffer sb = new StringBuffer();
            sb.append("The specified path is not a file: ");
            sb.append("path=").append(file);
            throw new IOException(sb.toString());
        }
        if (!file.canRead()) {
            final StringBuffer sb = new StringBuffer();
            sb.append("Cannot read from manifest file: ");
            sb.append("file=").append(file);
            throw new IOException(sb.toString());
        }
        // The stream is opened here and closed in the finally block even when parsing throws, so
        // no open handle escapes to the caller.
        final InputStream is = new FileInputStream(file);
        try {
            return documentToPackage(is, rsrcTypeRslvr);
        } finally {
            is.close();
        }
    }
    
    /**
     * Does not close the stream; that stays with the caller, as the File overload shows by closing
     * its own stream.
     */
    public static edu.cmu.oli.content.model.Package documentToPackage(final InputStream is, final ResourceTypeResolver rsrcTypeRslvr) throws IOException {
        if (is == null) {
            throw new NullPointerException("'is' cannot be null");
        }
        Document pkgDoc = null;
        try {
            // The true argument makes the builder validating, so a manifest that breaks its DTD
            // fails here rather than deeper in the model-building code.
            final SAXBuilder builder = new SAXBuilder(true);
            // the DTD is still loaded for validation, but external general entities are not resolved
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // DTD and entity lookups go through XmlCatalog's resolver.
            builder.setEntityResolver(XmlCatalog.resolver());
            pkgDoc = builder.build(is);
        }
        catch (JDOMException e) {
            throw new InvalidManifestException("Error while parsing manifest XML", e);
        }
        return documentToPackage(pkgDoc, rsrcTypeRslvr);
    }
    
    /**
     * Both arguments are required, and the root element must be named package; anything else, for
     * example a root named course, fails with InvalidManifestException showing name=course.
     */
    public static edu.cmu.oli.content.model.Package documentToPackage(final Document pkgDoc, final ResourceTypeResolver rsrcTypeRslvr) {
        if (pkgDoc == null) {
            throw new NullPointerException("'pkgDoc' cannot be null");
        }
        if (rsrcTypeRslvr == null) {
            throw new NullPointerException("'rsrcTypeRslvr' cannot be null");
        }
        final Element rootElem = pkgDoc.getRootElement();
        if (!"package".equals(rootElem.getName())) {
            final StringBuffer sb = new StringBuffer();
            sb.append("Root element must be named 'package': ");
            sb.append("name=").append(rootElem.getName());
            throw new InvalidManifestException(sb.toString());
        }
        return elementToPackage(rootElem, rsrcTypeRslvr);
    }
    
    private static Metadata elementToMetadata(final Element metadataElem) {
        assert metadataElem != null;
        return MetadataReader.elementToMetadata(metadataElem, PackageReader._METADATA_NS);
    }
    
    /**
     * Builds the package in the order that references need: files before anything that points at
     * them, and resources before dependencies and edges. Element order in the XML does not matter
     * here, because getChild finds children by name.
     */
    private static edu.cmu.oli.content.model.Package elementToPackage(final Element pkgElem, final ResourceTypeResolver rsrcTypeRslvr) {
        assert pkgElem != null;
        assert rsrcTypeRslvr != null;
        assert "package".equals(pkgElem.getName());
        String attrVal = null;
        attrVal = pkgElem.getAttributeValue("id");
        final String pkgId = attrVal;
        attrVal = pkgElem.getAttributeValue("version");
        final String pkgVersion = attrVal;
        final edu.cmu.oli.content.model.Package pkg = new edu.cmu.oli.content.model.Package(pkgId, pkgVersion);
        Element elem = null;
        elem = pkgElem.getChild("title");
        if (elem != null) {
            attrVal = elem.getTextNormalize();
            // A title whose normalized text is empty (all whitespace, say) is stored as null,
            // whereas the description below keeps an empty string.
            pkg.setTitle("".equals(attrVal) ? null : attrVal);
        }
        elem = pkgElem.getChild("description");
        if (elem != null) {
            attrVal = elem.getTextNormalize();
            pkg.setDescription(attrVal);
        }
        attrVal = pkgElem.getAttributeValue("language");
        pkg.setLanguage(attrVal);
        elem = pkgElem.getChild("metadata", PackageReader._METADATA_NS);
        if (elem != null) {
            final Metadata metadata = elementToMetadata(elem);
            pkg.setMetadata(metadata);
        }
        elem = pkgElem.getChild("preferences", PackageReader._PREFERENCES_NS);
        if (elem != null) {
            final PreferenceSet pfcSet = elementToPreferenceSet(elem);
            pkg.setPreferenceSet(pfcSet);
        }
        // A fresh FileVolume is attached to the package before it is filled, so each file element
        // read below lands in the package's volume.
        final FileVolume vol = new FileVolume();
        pkg.setFileVolume(vol);
        elem = pkgElem.getChild("files");
        final Collection<Element> fileElems = elem.getChildren("file");
        // Asking for twice the entry count keeps the map under HashMap's default 0.75 load factor,
        // so it never rehashes while filling; 10 files request 20 slots.
        final Map fileRefs = new HashMap(2 * fileElems.size());
        for (final Element fileElem : fileElems) {
            String fileRefId = null;
            attrVal = fileElem.getAttributeValue("href");
            final String fileHref = attrVal;
            attrVal = fileElem.getAttributeValue("mime_type");
            final String mimeType = attrVal;
            final edu.cmu.oli.content.model.File file = new edu.cmu.oli.content.model.File(fileHref, mimeType);
            vol.addFile(file);
            // Files are keyed by their id attribute; if two files share an id the map keeps the
            // later one, though both are still added to the volume.
            fileRefId = fileElem.getAttributeValue("id");
            fileRefs.put(fileRefId, file);
        }
        // The icon's fileref is resolved through the same map, and the resulting WebContentFile is
        // both set as the icon and added to the web content list.
        elem = pkgElem.getChild("icon");
        if (elem != null) {
            Element fileRefElem = null;
            fileRefElem = elem.getChild("fileref");
            final WebContentFile iconWcf = toWebContentFile(fileRefElem, fileRefs);
            pkg.setIcon(iconWcf);
            pkg.addWebContentFile(iconWcf);
        }
        elem = pkgElem.getChild("web_content");
        if (elem != null) {
            final Collection<Element> fileRefElems = elem.getChildren("fileref");
            for (final Element fileRefElem : fileRefElems) {
                final WebContentFile wcf = toWebContentFile(fileRefElem, fileRefs);
                pkg.addWebContentFile(wcf);
            }
        }
        final Element rsrcsElem = pkgElem.getChild("resources");
        final Collection<Element> rsrcElems = rsrcsElem.getChildren("resource");
        final Map rsrcs = new HashMap(2 * rsrcElems.size());
        // Every resource's type id must be known to the resolver; an unsupported type fails the
        // whole read rather than skipping that resource.
        for (final Element rsrcElem : rsrcElems) {
            String rsrcId = null;
            attrVal = rsrcElem.getAttributeValue("id");
            rsrcId = attrVal;
            String rsrcTypeId = null;
            attrVal = rsrcElem.getAttributeValue("type");
            rsrcTypeId = attrVal;
            if (!rsrcTypeRslvr.hasResourceType(rsrcTypeId)) {
                final StringBuffer sb = new StringBuffer();
                sb.append("Unsupported resource type referenced: ");
                sb.append("rsrcTypeId=").append(rsrcTypeId);
                throw new InvalidManifestException(sb.toString());
            }
            final ResourceType rsrcType = rsrcTypeRslvr.getResourceType(rsrcTypeId);
            String rsrcFileRefId = null;
            attrVal = rsrcElem.getAttributeValue("file_idref");
            rsrcFileRefId = attrVal;
            // The main file named by file_idref must appear in the files list, or
            // InvalidManifestException is thrown.
            final edu.cmu.oli.content.model.File rsrcFile = resolveFileRef(rsrcFileRefId, fileRefs);
            final Resource rsrc = new Resource(rsrcId, rsrcType, rsrcFile);
            elem = rsrcElem.getChild("title");
            if (elem != null) {
                attrVal = elem.getTextNormalize();
                rsrc.setTitle("".equals(attrVal) ? null : attrVal);
            }
            elem = rsrcElem.getChild("short_title");
            if (elem != null) {
                attrVal = elem.getTextNormalize();
                rsrc.setShortTitle("".equals(attrVal) ? null : attrVal);
            }
            elem = rsrcElem.getChild("metadata", PackageReader._METADATA_NS);
            if (elem != null) {
                final Metadata metadata = elementToMetadata(elem);
                rsrc.setMetadata(metadata);
            }
            // Any extra fileref children are resolved and attached as resource files in document
            // order.
            final Collection<Element> fileRefElems = rsrcElem.getChildren("fileref");
            for (final Element fileRefElem : fileRefElems) {
                rsrc.addResourceFile(resolveFileRef(fileRefElem, fileRefs));
            }
            // Registered by id so dependencies and edges below can find it; a repeated id leaves
            // only the later resource in the map.
            rsrcs.put(rsrcId, rsrc);
            pkg.addResource(rsrc);
        }
        // Dependencies and edges are read from inside the resources element only after every
        // resource exists, so a reference to a resource declared later still resolves.
        elem = rsrcsElem.getChild("dependencies");
        if (elem != null) {
            final Collection<Element> depElems = elem.getChildren("dependency");
            for (final Element depElem : depElems) {
                String rsrcRefId = null;
                attrVal = depElem.getAttributeValue("src");
                rsrcRefId = attrVal;
                final Resource rsrc = resolveResourceRef(rsrcRefId, rsrcs);
                String depTypeId = null;
                attrVal = depElem.getAttributeValue("type");
                depTypeId = attrVal;
                final DependencyType depType = DependencyType.valueOf(depTypeId);
                String depRsrcRefId = null;
                attrVal = depElem.getAttributeValue("dst");
                depRsrcRefId = attrVal;
                final Resource depRsrc = resolveResourceRef(depRsrcRefId, rsrcs);
                // The self-dependency test compares ids after both ends have resolved, so an
                // unknown src or dst is reported first; src=a with dst=a fails with the resource
                // in the message.
                if (rsrcRefId.equals(depRsrcRefId)) {
                    final StringBuffer sb = new StringBuffer();
                    sb.append("Resource cannot depend upon itself: ");
                    sb.append("rsrc=").append(rsrc);
                    throw new InvalidManifestException(sb.toString());
                }
                final ResourceDependency dep = new ResourceDependency(rsrc, depType, depRsrc);
                rsrc.addDependency(dep);
            }
        }
        elem = rsrcsElem.getChild("edges");
        if (elem != null) {
            final Collection<Element> edgeElems = elem.getChildren("edge");
            for (final Element edgeElem : edgeElems) {
                String srcRsrcRefId = null;
                attrVal = edgeElem.getAttributeValue("src");
                srcRsrcRefId = attrVal;
                final Resource srcRsrc = resolveResourceRef(srcRsrcRefId, rsrcs);
                String edgeTypeId = null;
                attrVal = edgeElem.getAttributeValue("relationship");
                edgeTypeId = attrVal;
                final Relationship edgeRelationship = Relationship.valueOf(edgeTypeId);
                String dstRsrcRefId = null;
                attrVal = edgeElem.getAttributeValue("dst");
                dstRsrcRefId = attrVal;
                final Resource dstRsrc = resolveResourceRef(dstRsrcRefId, rsrcs);
                final ResourceEdge edge = new ResourceEdge(srcRsrc, edgeRelationship, dstRsrc);
                // The purpose attribute is optional and is set on the edge only when present.
                attrVal = edgeElem.getAttributeValue("purpose");
                if (attrVal != null) {
                    edge.setPurpose(Purpose.valueOf(attrVal));
                }
                // The same edge object is added to both endpoints, so each resource lists edges
                // where it is either source or destination; PackageWriter writes each edge once by
                // skipping it on the destination side.
                srcRsrc.addEdge(edge);
                dstRsrc.addEdge(edge);
            }
        }
        return pkg;
    }
    
    private static PreferenceSet elementToPreferenceSet(final Element pfcSetElem) {
        assert pfcSetElem != null;
        return PreferenceReader.elementToPreferenceSet(pfcSetElem, PackageReader._PREFERENCES_NS);
    }
    
    private static WebContentFile toWebContentFile(final Element fileRefElem, final Map fileRefs) {
        assert fileRefElem != null;
        assert fileRefs != null;
        final edu.cmu.oli.content.model.File file = resolveFileRef(fileRefElem, fileRefs);
        return new WebContentFile(file);
    }
    
    /**
     * Reads the idref attribute of a fileref element and resolves it exactly like a file_idref
     * string.
     */
    private static edu.cmu.oli.content.model.File resolveFileRef(final Element fileRefElem, final Map fileRefs) {
        assert fileRefElem != null;
        assert fileRefs != null;
        String fileIdref = null;
        String attrVal = null;
        attrVal = fileRefElem.getAttributeValue("idref");
        fileIdref = attrVal;
        return resolveFileRef(fileIdref, fileRefs);
    }
    
    /**
     * Resolution is strict: an id not in the map throws InvalidManifestException naming it, for
     * example idref=f9, instead of returning null.
     */
    private static edu.cmu.oli.content.model.File resolveFileRef(final String fileIdref, final Map fileRefs) {
        assert fileIdref != null;
        assert fileRefs != null;
        if (!fileRefs.containsKey(fileIdref)) {
            final StringBuffer sb = new StringBuffer();
            sb.append("Unable to resolve file reference: ");
            sb.append("idref=").append(fileIdref);
            throw new InvalidManifestException(sb.toString());
        }
        return (edu.cmu.oli.content.model.File) fileRefs.get(fileIdref);
    }
    
    /**
     * The same strict lookup, applied to resource ids from dependency and edge src and dst
     * attributes.
     */
    private static Resource resolveResourceRef(final String rsrcIdref, final Map rsrcs) {
        assert rsrcIdref != null;
        assert rsrcs != null;
        if (!rsrcs.containsKey(rsrcIdref)) {
            final StringBuffer sb = new StringBuffer();
            sb.append("Unable to resolve resource reference: ");
            sb.append("idref=").append(rsrcIdref);
            throw new InvalidManifestException(sb.toString());
        }
        return (Resource) rsrcs.get(rsrcIdref);
    }
    
    static {
        _METADATA_NS = Namespace.getNamespace("cmd", "http://oli.web.cmu.edu/content/metadata/");
        _PREFERENCES_NS = Namespace.getNamespace("pref", "http://oli.web.cmu.edu/preferences/");
    }
}
