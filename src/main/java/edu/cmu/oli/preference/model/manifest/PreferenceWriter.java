/*
 * Builds JDOM elements from the preference model, mirroring PreferenceReader. A preference set
 * becomes a preferences element with one preference child per id, in the set's insertion order. An
 * array of values becomes a preference_values element with one value child per entry.
 */
package edu.cmu.oli.preference.model.manifest;

import edu.cmu.oli.preference.model.PreferenceSet;

import java.util.Iterator;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Writes the preference elements that {@link PreferenceReader} reads.
 */
public final class PreferenceWriter {

    private PreferenceWriter() {
    }

    public static Element preferenceSetToElement(PreferenceSet set, Namespace ns) {
        if (set == null) {
            throw new NullPointerException("'set' cannot be null");
        }
        Element element = new Element("preferences", ns);
        for (Iterator iter = set.preferenceIds(); iter.hasNext(); ) {
            String id = (String) iter.next();
            Element pref = new Element("preference", ns);
            pref.setAttribute("id", id);
            // Only a non-null default is written, so a default that was null comes back as null
            // from the reader's missing attribute.
            if (set.getDefaultValue(id) != null) {
                pref.setAttribute("default", set.getDefaultValue(id));
            }
            element.addContent(pref);
        }
        return element;
    }

    public static Element valuesToElement(PreferenceValue[] values, Namespace ns) {
        if (values == null) {
            throw new NullPointerException("'values' cannot be null");
        }
        Element element = new Element("preference_values", ns);
        for (int i = 0; i < values.length; i++) {
            Element value = new Element("value", ns);
            value.setAttribute("preference", values[i].getPreferenceId());
            // The value becomes the element text, which the reader takes back through
            // getTextNormalize, so surrounding and repeated whitespace does not survive a round
            // trip.
            value.setText(values[i].getValue());
            element.addContent(value);
        }
        return element;
    }
}
