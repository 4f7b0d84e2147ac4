/*
 * Turns a content Package back into the XML manifest that PackageReader reads, as a JDOM Document,
 * to a stream, or to a file, with each overload wrapping the next. packageToElement writes the
 * package header, icon, preferences, resources with their dependencies and edges, web content, and
 * finally the files list. One map from File to generated id is passed through the whole walk, so
 * every fileref, file_idref and file id attribute for the same File carries the same value. Ids
 * are handed out the first time a file is referenced, so files are numbered in reference order.
 */
package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.model.ResourceDependency;
import edu.cmu.oli.content.model.ResourceEdge;
import edu.cmu.oli.content.model.WebContentFile;
import edu.cmu.oli.preference.model.PreferenceSet;
import edu.cmu.oli.preference.model.manifest.PreferenceWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public final class PackageWriter
{
    private static final String _PUBLIC_ID = "-//Carnegie Mellon University//DTD Content Package 2.1//EN";
    private static final String _SYSTEM_ID = "http://oli.web.cmu.edu/dtd/oli_content_package_2_1.dtd";
    private static final Namespace _METADATA_NS;
    private static final Namespace _PREFERENCES_NS;
    
    private PackageWriter() {
    }
    
    /**
     * Creates or overwrites dstFile and closes the stream it opened even when writing fails; if
     * the stream cannot be opened, fos stays null and there is nothing to close.
     */
    public static void packageToFile(final edu.cmu.oli.content.model.Package pkg, final File dstFile) throws IOException {
        if (pkg == null) {
            throw new NullPointerException("'pkg' cannot be null");
        }
        if (dstFile == null) {
            throw new NullPointerException("'dstFile' cannot be null");
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dstFile);
            packageToStream(pkg, fos);
        }
        finally {
            if (fos != null) {
                fos.close();
            }
        }
    }
    
    public static void packageToStream(final edu.cmu.oli.content.model.Package pkg, final OutputStream os) throws IOException {
        if (pkg == null) {
            throw new NullPointerException("'pkg' cannot be null");
        }
        if (os == null) {
            throw new NullPointerException("'os' cannot be null");
        }
        // Compact format normalizes text whitespace; setting a tab indent on it adds indentation
        // for nested elements.
        final Format format = Format.getCompactFormat();
        format.setIndent("\t");
        final XMLOutputter outputter = new XMLOutputter(format);
        final Document doc = packageToDocument(pkg);
        // Does not close os; the caller owns it.
        outputter.output(doc, os);
    }
    
    public static Document packageToDocument(final edu.cmu.oli.content.model.Package pkg) {
        if (pkg == null) {
            throw new NullPointerException("'pkg' cannot be null");
        }
        // The DOCTYPE names the 2.1 content package DTD; PackageReader parses with validation, so
        // output without it would not read back.
        final Document doc = new Document();
        final DocType docType = new DocType("package", "-//Carnegie Mellon University//DTD Content Package 2.1//EN", "http://oli.web.cmu.edu/dtd/oli_content_package_2_1.dtd");
        doc.setDocType(docType);
        final Element rootElem = packageToElement(pkg);
        doc.setRootElement(rootElem);
        return doc;
    }
    
    private static Element packageToElement(final edu.cmu.oli.content.model.Package pkg) {
        assert pkg != null;
        final Element pkgElem = new Element("package");
        pkgElem.setAttribute("id", pkg.getId());
        pkgElem.setAttribute("version", pkg.getVersion());
        final Element titleElem = new Element("title");
        titleElem.setText(pkg.getTitle());
        pkgElem.addContent(titleElem);
        final Element descElem = new Element("description");
        descElem.setText(pkg.getDescription());
        pkgElem.addContent(descElem);
        // Metadata is written under the same metadata namespace the reader searches, so the
        // reader's namespaced lookup finds it.
        if (pkg.hasMetadata()) {
            pkgElem.addContent(MetadataWriter.metadataToElement(pkg.getMetadata(), PackageWriter._METADATA_NS));
        }
        pkgElem.setAttribute("language", pkg.getLanguage());
        // File-to-id map shared by every reference in this document, sized at twice the file count
        // so it does not rehash while filling.
        final Map fileIdrefs = new HashMap(2 * pkg.getNumFiles());
        final WebContentFile icon = pkg.getIcon();
        if (icon != null) {
            final Element iconElem = new Element("icon");
            // The icon is the first fileref written, so when present its file gets file0.
            iconElem.addContent(toFileRefElement(icon.getFile(), fileIdrefs));
            pkgElem.addContent(iconElem);
        }
        final PreferenceSet pfcSet = pkg.getPreferenceSet();
        if (pfcSet != null) {
            final Element pfcSetElem = PreferenceWriter.preferenceSetToElement(pfcSet, PackageWriter._PREFERENCES_NS);
            pkgElem.addContent(pfcSetElem);
        }
        final Element rsrcsElem = new Element("resources");
        // This first pass writes one resource element per resource, which also assigns ids to the
        // files those resources reference.
        Iterator iter = pkg.resources();
        while (iter.hasNext()) {
            final Resource rsrc = (Resource) iter.next();
            final Element rsrcElem = resourceToElement(rsrc, fileIdrefs);
            rsrcsElem.addContent(rsrcElem);
        }
        pkgElem.addContent(rsrcsElem);
        // The dependencies element is created lazily and appended inside resources after all
        // resource elements, and only if some resource has at least one dependency.
        Element rsrcDepsElem = null;
        iter = pkg.resources();
        while (iter.hasNext()) {
            final Resource rsrc = (Resource) iter.next();
            if (rsrc.getNumDependencies() > 0) {
                if (rsrcDepsElem == null) {
                    rsrcDepsElem = new Element("dependencies");
                    rsrcsElem.addContent(rsrcDepsElem);
                }
                Iterator depIter = rsrc.dependencies();
                while (depIter.hasNext()) {
                    final ResourceDependency dep = (ResourceDependency) depIter.next();
                    final Element rsrcDepElem = dependencyToElement(dep);
                    rsrcDepsElem.addContent(rsrcDepElem);
                }
            }
        }
        Element rsrcEdgesElem = null;
        iter = pkg.resources();
        while (iter.hasNext()) {
            final Resource rsrc = (Resource) iter.next();
            final Iterator edgeIter = rsrc.edges();
            while (edgeIter.hasNext()) {
                final ResourceEdge edge = (ResourceEdge) edgeIter.next();
                // Each edge is stored on both its endpoints, so the copy met while visiting its
                // destination is skipped and the edge is written once, from its source.
                if (edge.getDestination().equals(rsrc)) {
                    continue;
                }
                if (rsrcEdgesElem == null) {
                    rsrcEdgesElem = new Element("edges");
                    rsrcsElem.addContent(rsrcEdgesElem);
                }
                final Element edgeElem = edgeToElement(edge);
                rsrcEdgesElem.addContent(edgeElem);
            }
        }
        // The web_content element is left out entirely when there are no web content files.
        if (pkg.getNumWebContentFiles() > 0) {
            final Element webContentElem = new Element("web_content");
            pkgElem.addContent(webContentElem);
            final Iterator wcfIter = pkg.webContentFiles();
            while (wcfIter.hasNext()) {
                final WebContentFile wcf = (WebContentFile) wcfIter.next();
                final Element fileRefElem = toFileRefElement(wcf.getFile(), fileIdrefs);
                webContentElem.addContent(fileRefElem);
            }
        }
        // The files list comes last, after references have taken their ids; files no reference
        // used get fresh ids here, continuing the numbering.
        final Element filesElem = new Element("files");
        pkgElem.addContent(filesElem);
        final Iterator fileIter = pkg.getFileVolume().files();
        while (fileIter.hasNext()) {
            final edu.cmu.oli.content.model.File file = (edu.cmu.oli.content.model.File) fileIter.next();
            final Element fileElem = fileToElement(file, fileIdrefs);
            filesElem.addContent(fileElem);
        }
        return pkgElem;
    }
    
    private static Element resourceToElement(final Resource rsrc, final Map fileIdrefs) {
        assert rsrc != null;
        assert fileIdrefs != null;
        final Element rsrcElem = new Element("resource");
        rsrcElem.setAttribute("id", rsrc.getId());
        rsrcElem.setAttribute("type", rsrc.getResourceTypeId());
        rsrcElem.setAttribute("file_idref", toFileRefId(rsrc.getFile(), fileIdrefs));
        final Element titleElem = new Element("title");
        titleElem.setText(rsrc.getTitle());
        rsrcElem.addContent(titleElem);
        if (rsrc.getShortTitle() != null) {
            final Element shortTitleElem = new Element("short_title");
            shortTitleElem.setText(rsrc.getShortTitle());
            rsrcElem.addContent(shortTitleElem);
        }
        if (rsrc.hasMetadata()) {
            rsrcElem.addContent(MetadataWriter.metadataToElement(rsrc.getMetadata(), PackageWriter._METADATA_NS));
        }
        final Iterator iter = rsrc.resourceFiles();
        while (iter.hasNext()) {
            final edu.cmu.oli.content.model.File file = (edu.cmu.oli.content.model.File) iter.next();
            rsrcElem.addContent(toFileRefElement(file, fileIdrefs));
        }
        return rsrcElem;
    }
    
    private static Element dependencyToElement(final ResourceDependency dep) {
        assert dep != null;
        final Element depElem = new Element("dependency");
        depElem.setAttribute("src", dep.getSource().getId());
        depElem.setAttribute("type", dep.getType().getId());
        depElem.setAttribute("dst", dep.getDestination().getId());
        return depElem;
    }
    
    private static Element edgeToElement(final ResourceEdge edge) {
        assert edge != null;
        final Element edgeElem = new Element("edge");
        edgeElem.setAttribute("src", edge.getSource().getId());
        edgeElem.setAttribute("relationship", edge.getRelationship().getId());
        edgeElem.setAttribute("dst", edge.getDestination().getId());
        if (edge.getPurpose() != null) {
            edgeElem.setAttribute("purpose", edge.getPurpose().getId());
        }
        return edgeElem;
    }
    
    private static Element toFileRefElement(final edu.cmu.oli.content.model.File file, final Map fileRefs) {
        assert file != null;
        assert fileRefs != null;
        final Element elem = new Element("fileref");
        elem.setAttribute("idref", toFileRefId(file, fileRefs));
        return elem;
    }
    
    /**
     * Returns the id already given to this File, otherwise mints file plus the current map size
     * and records it. Ids stay unique because entries are never removed. For an icon A, then a
     * resource whose main file is B with an extra fileref to A, A gets file0, B gets file1, and
     * the later A returns file0. Lookup depends on File's equals and hashCode.
     */
    private static String toFileRefId(final edu.cmu.oli.content.model.File file, final Map fileRefs) {
        assert file != null;
        assert fileRefs != null;
        if (fileRefs.containsKey(file)) {
            return (String)fileRefs.get(file);
        }
        final String fileRefId = "file" + fileRefs.size();
        fileRefs.put(file, fileRefId);
        return fileRefId;
    }
    
    private static Element fileToElement(final edu.cmu.oli.content.model.File file, final Map fileRefs) {
        assert file != null;
        assert fileRefs != null;
        final Element elem = new Element("file");
        elem.setAttribute("id", toFileRefId(file, fileRefs));
        elem.setAttribute("href", file.getHref());
        elem.setAttribute("mime_type", file.getMimeType());
        return elem;
    }
    
    static {
        _METADATA_NS = Namespace.getNamespace("cmd", "http://oli.web.cmu.edu/content/metadata/");
        _PREFERENCES_NS = Namespace.getNamespace("pref", "http://oli.web.cmu.edu/preferences/");
    }
}
