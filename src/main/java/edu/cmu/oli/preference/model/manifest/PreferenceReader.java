package edu.cmu.oli.preference.model.manifest;

import edu.cmu.oli.preference.model.PreferenceSet;

import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Reads the preference elements of manifests: a package's <code>preferences</code>, whose
 * <code>preference</code> children carry an <code>id</code> and an optional
 * <code>default</code>, and the <code>preference_values</code> of an organization, item or
 * segment, whose <code>value</code> children name their preference by a <code>preference</code>
 * attribute and hold the value as text.
 */
public final class PreferenceReader {

    private PreferenceReader() {
    }

    public static PreferenceSet elementToPreferenceSet(Element element, Namespace ns) {
        if (element == null) {
            throw new NullPointerException("'element' cannot be null");
        }
        PreferenceSet set = new PreferenceSet();
        for (Element pref : (List<Element>) element.getChildren("preference", ns)) {
            set.addPreference(pref.getAttributeValue("id"), pref.getAttributeValue("default"));
        }
        return set;
    }

    public static PreferenceValue[] elementToValues(Element element, Namespace ns) {
        if (element == null) {
            throw new NullPointerException("'element' cannot be null");
        }
        List<Element> children = element.getChildren("value", ns);
        PreferenceValue[] values = new PreferenceValue[children.size()];
        for (int i = 0; i < values.length; i++) {
            Element value = children.get(i);
            values[i] = new PreferenceValue(value.getAttributeValue("preference"), value.getTextNormalize());
        }
        return values;
    }
}
