package edu.cmu.oli.common.util;

import java.io.File;

import javax.xml.catalog.CatalogFeatures;
import javax.xml.catalog.CatalogManager;

import org.xml.sax.EntityResolver;

/**
 * Resolves the DTDs that the configuration and manifests name through the XML catalog file
 * whose path the system property {@value #PROPERTY} gives. The catalog is applied to these
 * parsers only: the JDK's global catalog property would also reach the container's own schema
 * parsing, where the JDK's catalog resolver fails on schemas named without a system id.
 */
public final class XmlCatalog {

    /** The system property that names the catalog file. */
    public static final String PROPERTY = "oli.content.catalog";

    private XmlCatalog() {
    }

    /**
     * Returns the resolver of the catalog, or null when the property is not set. References that
     * the catalog does not map are resolved as usual.
     */
    public static EntityResolver resolver() {
        String path = System.getProperty(PROPERTY);
        if (path == null) {
            return null;
        }
        CatalogFeatures features = CatalogFeatures.builder()
                .with(CatalogFeatures.Feature.FILES, new File(path).toURI().toString())
                .with(CatalogFeatures.Feature.RESOLVE, "continue")
                .build();
        return CatalogManager.catalogResolver(features);
    }
}
