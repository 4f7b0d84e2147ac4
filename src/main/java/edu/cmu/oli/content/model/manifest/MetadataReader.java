package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.Metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * A <code>final</code> utility class that contains static methods that read an
 * XML representation of an OLI {@link Metadata} obtained from a manifest.
 * 
 */
public final class MetadataReader {

    /** Prohibits instantiation. */
    private MetadataReader() {
        super();
    }

    /**
     * Converts the specified XML representation to an OLI
     * <code>Metadata</code>.
     * 
     * @param mdElmnt
     *            the <code>Element</code> containing metadata values, e.g., a
     *            <code>metadata</code> element
     * 
     * @return the <code>Metadata</code>
     * 
     * @throws NullPointerException
     *             if <code>mdElmnt</code> is <code>null</code>
     */
    public static Metadata elementToMetadata(Element mdElmnt) {
        if (mdElmnt == null) {
            throw new NullPointerException("'mdElmnt' cannot be null");
        }
        // Plain elements are read in no namespace; namespaced documents must use the two-argument
        // overload.
        return elementToMetadata(mdElmnt, Namespace.NO_NAMESPACE);
    }

    /**
     * Converts the specified XML representation to an OLI
     * <code>Metadata</code>.
     * 
     * @param mdElmnt
     *            the <code>Element</code> containing metadata values, e.g., a
     *            <code>metadata</code> element
     * @param namespace
     *            the <code>Namespace</code> to recognize for the parsing
     * 
     * @return the <code>Metadata</code>
     * 
     * @throws NullPointerException
     *             if <code>mdElmnt</code> or <code>namespace</code> is
     *             <code>null</code>
     */
    public static Metadata elementToMetadata(Element mdElmnt,
            Namespace namespace) {
        if (mdElmnt == null) {
            throw new NullPointerException("'mdElmnt' cannot be null");
        } else if (namespace == null) {
            throw new NullPointerException("'ns' cannot be null");
        }

        Metadata md = new Metadata();

        // add authors

        Collection col = mdElmnt.getChildren("author", namespace);
        // The author list is always set, possibly empty, never null.
        List authors = new ArrayList(col.size());
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            Element authElmnt = (Element) iter.next();
            // The text is whitespace-normalized, so "  Jane   Doe " becomes "Jane Doe".
            authors.add(authElmnt.getTextNormalize());
        }
        md.setAuthors(authors);

        // set license

        Element lic = mdElmnt.getChild("license", namespace);
        if (lic != null) {
            md.setLicense(lic.getTextNormalize());
        }

        // set copyright

        Element cpy = mdElmnt.getChild("copyright", namespace);
        if (cpy != null) {
            md.setCopyright(cpy.getTextNormalize());
        }

        // set keywords

        Element keywords = mdElmnt.getChild("keywords", namespace);
        if (keywords != null) {
            md.setKeywords(keywords.getTextNormalize());
        }
        return md;
    }

}
