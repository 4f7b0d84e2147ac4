/*
 * Looks up the remote category service through an EJB home factory configured from a properties
 * file, creates a root category and two children under it, then checks each finder against those
 * three. The organization guid is set on the chemistry category after it is created and before the
 * organization-based finders run, because those finders depend on it. Unknown guids are checked
 * last.
 */
package edu.cmu.oli.content.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.cmu.oli.common.util.EJBHomeFactory;
import edu.cmu.oli.content.interfaces._ContentCategoryService;
import edu.cmu.oli.content.interfaces._ContentCategoryServiceHome;
import edu.cmu.oli.content.model.ContentCategory;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ContentCategoryServiceTest {

    @Test
    public void createsAndFindsCategories() throws Exception {
        // The properties file supplies the settings the factory uses for the lookup; the home
        // looked up under its JNDI name is cast and asked to create the service.
        EJBHomeFactory homes = new EJBHomeFactory(new File("src/test/resources/client.properties"));
        _ContentCategoryService service = ((_ContentCategoryServiceHome) homes.lookup(
            _ContentCategoryServiceHome.JNDI_NAME, _ContentCategoryServiceHome.class)).create();
        Date now = new Date();
        // A null parent makes this a root category, so it should appear in the root-category list
        // checked below.
        ContentCategory root = service.create("cat_root", null, "Sciences", "All sciences", 0, "show", null, now);
        assertEquals("show", root.getDirective());
        service.create("cat_bio", "cat_root", "Biology", null, 2, null, "http://localhost/bio", now);
        service.create("cat_chem", "cat_root", "Chemistry", null, 1, null, null, now);
        // Changing the local object must be visible to the later finders, because the organization
        // lookup and the managed-organization count both rely on this guid.
        service.findLocalByGuid("cat_chem").setOrganizationGuid("org-guid-1");

        ContentCategory bio = service.findByGuid("cat_bio");
        assertEquals("Biology", bio.getTitle());
        assertEquals(2, bio.getOrdinal());
        assertEquals("http://localhost/bio", bio.getMoreLink());
        ContentCategory[] children = service.findByParentGuid("cat_root");
        // Chemistry (ordinal 1) comes before Biology (ordinal 2) even though Biology was created
        // first, so children are ordered by ordinal; the expected string is built from each
        // category's toString.
        assertEquals("[Chemistry, Biology]", Arrays.toString(children));
        assertEquals("Chemistry", service.findByOrgGuid("org-guid-1")[0].getTitle());
        assertTrue(Arrays.asList(service.findRootCategories()).contains(root));
        // Only cat_chem was given an organization guid, so the test expects exactly one managed
        // category.
        assertEquals(1, service.findByManagedOrgs().size());
        assertTrue(service.findByManagedOrgs().contains(service.findByGuid("cat_chem")));
        // An unknown guid yields null from the single-category finders and an empty array from the
        // parent lookup, not an exception.
        assertNull(service.findByGuid("nope"));
        assertNull(service.findLocalByGuid("nope"));
        assertEquals(0, service.findByParentGuid("nope").length);
    }
}
