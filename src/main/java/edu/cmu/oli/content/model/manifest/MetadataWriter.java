package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.Metadata;

import java.util.Iterator;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * A <code>final</code> utility class that contains static methods that produce
 * an XML representation of an OLI {@link Metadata} suitable for inclusion in a
 * manifest.
 * 
 */
public final class MetadataWriter {
	private MetadataWriter() {
		super();
	}

	/**
	 * Produces an XML representation of the specified OLI <code>Metadata</code>.
	 * The
	 * <code>Element</code> is suitable for inclusion in an
	 * <code>OrganizationManifest</code> document.
	 * 
	 * @param md
	 *          the <code>Metadata</code>
	 * 
	 * @return the <code>metadata</code> <code>Element</code>
	 * 
	 * @throws NullPointerException
	 *           if <code>md</code> is <code>null</code>
	 */
	public static Element metadataToElement(Metadata md) {
		if (md == null) {
			throw new NullPointerException("'md' cannot be null");
		}
		return metadataToElement(md, Namespace.NO_NAMESPACE);
	}

	/**
	 * Produces an XML representation of the specified OLI <code>Metadata</code>.
	 * The <code>Element</code> is suitable for inclusion in an
	 * <code>OrganizationManifest</code> document.
	 * 
	 * @param md
	 *          the <code>Metadata</code>
	 * @param ns
	 *          the <code>Namespace</code> to use
	 * 
	 * @return the <code>metadata</code> <code>Element</code>
	 * 
	 * @throws NullPointerException
	 *           if <code>md</code> or <code>ns</code> is <code>null</code>
	 */
	public static Element metadataToElement(Metadata md, Namespace ns) {
		if (md == null) {
			throw new NullPointerException("'md' cannot be null");
		} else if (ns == null) {
			throw new NullPointerException("'ns' cannot be null");
		}

		Element root = new Element("metadata", ns);
		// insert the authors as children of the metadata element, where MetadataReader reads them

		if (md.getAuthors() != null) {
			Iterator iter = md.getAuthors().iterator();
			while (iter.hasNext()) {
				Element child = new Element("author", ns);
				// Each author entry is cast to String, so a list holding any other type throws
				// ClassCastException.
				child.setText((String) iter.next());
				root.addContent(child);
			}
		}

		// if present, add license

		if (md.getLicense() != null) {
			Element child = new Element("license", ns);
			child.setText(md.getLicense());
			root.addContent(child);
		}

		// if present, add copyright

		if (md.getCopyright() != null) {
			Element child = new Element("copyright", ns);
			child.setText(md.getCopyright());
			root.addContent(child);
		}

		// if present, add keywords

		if (md.getKeywords() != null) {
			Element child = new Element("keywords", ns);
			child.setText(md.getKeywords());
			root.addContent(child);
		}

		return root;
	}
}
