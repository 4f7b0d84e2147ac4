/*
 * Integration tests for the content entity beans. Each test builds a small graph of package,
 * resources, files, items, segments and constraints through the local home interfaces. It then
 * checks that the homes' finders and counts reach the same entities across their relationships.
 * Homes come from one EJBHomeFactory configured from a client properties file, set up before any
 * test runs. Each test passes its own package id to pkg, so the two fixtures are built from
 * different ids.
 */
package edu.cmu.oli.content.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.cmu.oli.common.util.EJBHomeFactory;
import edu.cmu.oli.content.interfaces._FileLocal;
import edu.cmu.oli.content.interfaces._FileLocalHome;
import edu.cmu.oli.content.interfaces._FileVolumeLocal;
import edu.cmu.oli.content.interfaces._FileVolumeLocalHome;
import edu.cmu.oli.content.interfaces._ItemLocal;
import edu.cmu.oli.content.interfaces._ItemLocalHome;
import edu.cmu.oli.content.interfaces._ItemSetLocal;
import edu.cmu.oli.content.interfaces._ItemSetLocalHome;
import edu.cmu.oli.content.interfaces._ItemSetMembershipLocal;
import edu.cmu.oli.content.interfaces._ItemSetMembershipLocalHome;
import edu.cmu.oli.content.interfaces._LabelsLocal;
import edu.cmu.oli.content.interfaces._LabelsLocalHome;
import edu.cmu.oli.content.interfaces._OrganizationLocal;
import edu.cmu.oli.content.interfaces._OrganizationLocalHome;
import edu.cmu.oli.content.interfaces._PackageLocal;
import edu.cmu.oli.content.interfaces._PackageLocalHome;
import edu.cmu.oli.content.interfaces._PreconditionLocalHome;
import edu.cmu.oli.content.interfaces._ProgressConstraintLocal;
import edu.cmu.oli.content.interfaces._ProgressConstraintLocalHome;
import edu.cmu.oli.content.interfaces._ResourceDependencyLocalHome;
import edu.cmu.oli.content.interfaces._ResourceEdgeLocal;
import edu.cmu.oli.content.interfaces._ResourceEdgeLocalHome;
import edu.cmu.oli.content.interfaces._ResourceFileLocalHome;
import edu.cmu.oli.content.interfaces._ResourceLocal;
import edu.cmu.oli.content.interfaces._ResourceLocalHome;
import edu.cmu.oli.content.interfaces._SegmentLocal;
import edu.cmu.oli.content.interfaces._SegmentLocalHome;
import edu.cmu.oli.content.interfaces._WebContentFileLocalHome;
import edu.cmu.oli.content.model.DependencyType;
import edu.cmu.oli.content.model.GrainSize;
import edu.cmu.oli.content.model.PreconditionType;
import edu.cmu.oli.content.model.Purpose;
import edu.cmu.oli.content.model.Relationship;
import edu.cmu.oli.content.model.ScoringMode;

import java.io.File;
import java.util.Date;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

public class EntityBeansTest {

    private static EJBHomeFactory homes;
    /**
     * One timestamp shared by every create call in the class.
     */
    private static final Date NOW = new Date();

    @BeforeClass
    public static void boot() throws Exception {
        // @BeforeClass runs once before any test, so homes is set before home is first called.
        homes = new EJBHomeFactory(new File("src/test/resources/client.properties"));
    }

    @SuppressWarnings("unchecked")
    static <T> T home(Class<T> cls) throws Exception {
        // Reads the public static JNDI_NAME field of the given home interface by reflection
        // (get(null) because it is static) and looks the home up under that name. An interface
        // without that field makes getField throw NoSuchFieldException.
        return (T) homes.lookup((String) cls.getField("JNDI_NAME").get(null), cls);
    }

    /** A package with three resources, a file volume, an icon, an edge and a dependency. */
    static _PackageLocal pkg(String id) throws Exception {
        // The version "1.0" given here is the one findByIdAndVersion is queried with in the first
        // test.
        _PackageLocal pkg = home(_PackageLocalHome.class).create(id, "1.0", NOW);
        _FileVolumeLocal vol = home(_FileVolumeLocalHome.class).create(NOW);
        pkg.setFileVolumeLocal(vol);
        _FileLocalHome fh = home(_FileLocalHome.class);
        _ResourceLocalHome rh = home(_ResourceLocalHome.class);
        _ResourceLocal[] r = new _ResourceLocal[3];
        String[] ids = {"intro", "loops", "quiz1"};
        for (int i = 0; i < 3; i++) {
            // The second argument is the package id plus the index, for example "entities_p10",
            // "entities_p11" and "entities_p12" for the first test. The href is the resource id
            // with ".html" appended.
            _FileLocal f = fh.create(vol, id + i, ids[i] + ".html", NOW);
            // The first two resources get type "page" and the third "quiz", which is why the first
            // test expects two pages among three resources.
            r[i] = rh.create(pkg.getGuid(), ids[i], i < 2 ? "page" : "quiz", f, NOW);
        }
        // The icon wraps a fourth file, "icon.svg", in the same volume, and is the single web
        // content file the first test expects in that volume.
        pkg.setIconLocal(home(_WebContentFileLocalHome.class).create(fh.create(vol, id + "icon", "icon.svg", NOW), NOW));
        // Links loops to the already created intro.html, found by href within this volume; this is
        // the one resource file loops reports.
        home(_ResourceFileLocalHome.class).create(r[1], fh.findByHref("intro.html", vol.getGuid()), NOW);
        // The purpose is set on the edge returned by create, after the edge exists.
        home(_ResourceEdgeLocalHome.class).create(r[1], Relationship.REFERENCES, r[2], NOW).setPurpose(Purpose.QUIZ);
        // Makes loops depend on intro. The test's findBySrcDst(loops, intro) shows the first
        // argument as source and the third as destination.
        home(_ResourceDependencyLocalHome.class).create(r[1], DependencyType.PREREQUISITE, r[0], NOW);
        return pkg;
    }

    @Test
    public void packagesResourcesAndTheirGraphAreFoundAcrossRelationships() throws Exception {
        _PackageLocal pkg = pkg("entities_p1");
        String guid = pkg.getGuid();
        _ResourceLocalHome rh = home(_ResourceLocalHome.class);
        _PackageLocalHome ph = home(_PackageLocalHome.class);
        assertEquals(3, rh.findByPackage(pkg).size());
        assertEquals(2, rh.findByPkgAndType(guid, "page").size());
        _ResourceLocal loops = rh.findByPkgAndId(guid, "loops");
        assertEquals(guid, loops.getPackageGuid());
        assertEquals("loops", rh.findByPkgAndId(guid, "loops", "page").getId());
        // Expects the href of the file the resource was created with, not the resource id.
        assertEquals("loops.html", rh.getResourceHref(loops.getGuid()));
        assertEquals(1, loops.getResourceFilesLocal().size());
        assertEquals(guid, ph.findByResource(loops.getGuid()).getGuid());
        assertEquals(guid, ph.findByIdAndVersion("entities_p1", "1.0").getGuid());
        assertEquals("icon.svg", pkg.getIconLocal().getFileLocal().getHref());
        assertEquals(1, home(_WebContentFileLocalHome.class).findByFileVolume(pkg.getFileVolumeGuid()).size());

        _ResourceEdgeLocalHome eh = home(_ResourceEdgeLocalHome.class);
        // The relationship is passed here as the lowercase string "references", while getNumEdges
        // below takes the Relationship constant.
        _ResourceEdgeLocal edge = (_ResourceEdgeLocal) eh.findBySrcAndRel(loops.getGuid(), "references").iterator().next();
        assertEquals("quiz1", edge.getDestinationLocal().getId());
        assertEquals(Purpose.QUIZ, edge.getPurpose());
        // No "contains" edge was created, so the finder gives an empty collection rather than
        // failing.
        assertEquals(0, eh.findBySrcAndRel(loops.getGuid(), "contains").size());
        assertEquals(1, eh.getNumEdges(loops.getGuid(), Relationship.REFERENCES));
        assertEquals(1, eh.findByPackage(guid).size());
        assertEquals("quiz1", rh.findByResolveEdge(guid, "quiz1").getId());
        // The edge sources of quiz1 are just loops, the only resource with an edge to it.
        assertEquals("loops", ((_ResourceLocal) rh.findByResolveEdgeSources(guid, "quiz1").iterator().next()).getId());

        _ResourceDependencyLocalHome dh = home(_ResourceDependencyLocalHome.class);
        _ResourceLocal intro = rh.findByPkgAndId(guid, "intro");
        // intro is the destination of exactly one dependency, the prerequisite from loops.
        assertEquals(1, dh.getNumDependenciesOnResource(intro.getGuid()));
        assertEquals(DependencyType.PREREQUISITE, dh.findBySrcDst(loops, intro).getDependencyType());
        assertEquals("intro", rh.findByResolveDep(guid, "intro").getId());
    }

    @Test
    public void organizationsItemsAndSegmentsAreFoundAcrossRelationships() throws Exception {
        _PackageLocal pkg = pkg("entities_p2");
        _ResourceLocalHome rh = home(_ResourceLocalHome.class);
        _OrganizationLocal org = home(_OrganizationLocalHome.class).create("entities_o2", "1.0", NOW);
        _LabelsLocal labels = home(_LabelsLocalHome.class).create(NOW);
        labels.setSection("Lesson");
        org.setLabelsLocal(labels);
        _ItemLocalHome ih = home(_ItemLocalHome.class);
        // The unit item has a null resource; it gets its segment from the create call that
        // follows.
        _ItemLocal unit = ih.create("u1", null, ScoringMode.DEFAULT, NOW);
        _SegmentLocal seg = home(_SegmentLocalHome.class).create(unit, GrainSize.UNIT, "The basics", NOW);
        // The segment was created with "The basics" and then retitled, and the assertions below
        // expect the item's title to be "First unit".
        seg.setTitle("First unit");
        _ItemLocal a = ih.create("a", rh.findByPkgAndId(pkg.getGuid(), "intro"), ScoringMode.DEFAULT, NOW);
        _ItemLocal b = ih.create("b", rh.findByPkgAndId(pkg.getGuid(), "quiz1"), ScoringMode.REQUIRE_SCORED, NOW);
        _ItemSetLocal set = home(_ItemSetLocalHome.class).create(NOW);
        unit.setItemSetLocal(set);
        _ItemSetMembershipLocalHome mh = home(_ItemSetMembershipLocalHome.class);
        // The memberships are created out of order, b at position 2 before a at 1, so the ordered
        // finder is expected to return a first.
        mh.create(set, b, 2, true, NOW);
        mh.create(set, a, 1, true, NOW);
        // All three items join the organization. Only a and b reference resources of the package,
        // so two items depend on it and the organization is found through that dependency.
        for (_ItemLocal i : new _ItemLocal[] {unit, a, b}) {
            i.setParentOrganizationLocal(org);
        }
        _ProgressConstraintLocal pc = home(_ProgressConstraintLocalHome.class).create("pc1", PreconditionType.COMPLETED, GrainSize.MODULE, NOW);
        pc.setOrganizationLocal(org);
        // The constraint is owned by the organization and attached to the segment, so both
        // findBySegment and findByOrgAndId reach it.
        seg.setProgressConstraintLocal(pc);
        home(_PreconditionLocalHome.class).create(b, PreconditionType.ACCESSED, a, NOW);

        assertEquals(org.getGuid(), ((_OrganizationLocal) home(_OrganizationLocalHome.class).findByPkgDependency(pkg).iterator().next()).getGuid());
        assertEquals(1, home(_PackageLocalHome.class).findByDependentOrg(org.getGuid()).size());
        assertEquals(2, ih.getNumItemsDependentOnPackage(pkg.getGuid()));
        assertEquals(seg.getGuid(), home(_SegmentLocalHome.class).findByItem(unit.getGuid()).getGuid());
        assertEquals("First unit", unit.getTitle());
        assertEquals(GrainSize.UNIT, unit.getSegmentLocal().getGrainSize());
        assertNull(a.getSegmentGuid());
        Iterator ordered = mh.findByItemSetOrdered(set).iterator();
        assertEquals("a", ((_ItemSetMembershipLocal) ordered.next()).getItemLocal().getId());
        assertEquals("pc1", ((_ProgressConstraintLocal) home(_ProgressConstraintLocalHome.class).findBySegment(seg).iterator().next()).getId());
        assertEquals(pc.getGuid(), home(_ProgressConstraintLocalHome.class).findByOrgAndId(org.getGuid(), "pc1").getGuid());
        assertEquals("Lesson", ((_LabelsLocal) home(_LabelsLocalHome.class).findByOrg(org).iterator().next()).getSection());
        _PreconditionLocalHome pre = home(_PreconditionLocalHome.class);
        // With a null type, b's one ACCESSED precondition is counted; asking for "mastered" finds
        // none.
        assertEquals(1, pre.findBySrcAndType(b, null).size());
        assertEquals(0, pre.findBySrcAndType(b, "mastered").size());
        assertEquals(PreconditionType.ACCESSED, pre.findBySrcDst(b.getGuid(), a.getGuid()).getPreconditionType());
    }
}
