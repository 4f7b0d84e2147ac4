/*
 * Example client of the content service: inserts a package and an organization from the
 * manifests named on its command line, through the repository service, then prints what the
 * content service returns for them.
 */
import edu.cmu.oli.content.model.ItemNode;
import edu.cmu.oli.content.model.Organization;
import edu.cmu.oli.content.model.Package;
import edu.cmu.oli.content.model.PackageInfo;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.model.ResourceInfo;
import edu.cmu.oli.content.model.Segment;
import edu.cmu.oli.content.service.ContentService;
import edu.cmu.oli.content.service.ContentServiceFactory;
import edu.cmu.oli.content.service.RepositoryService;

import java.io.File;
import java.util.Iterator;
import java.util.TreeMap;

public class Example {

    public static void main(String[] args) throws Exception {
        // Anything other than exactly two arguments prints the usage line and exits with status 2,
        // before any service is created.
        if (args.length != 2) {
            System.err.println("usage: Example <package manifest> <organization manifest>");
            System.exit(2);
        }
        // Both services come from the one default factory instance, and every call below goes
        // through them.
        ContentServiceFactory factory = ContentServiceFactory.getDefaultInstance();
        RepositoryService repository = factory.getRepositoryService();
        ContentService content = factory.getContentService();

        Package inserted = repository.insertPackage(new File(args[0]));
        // The value returned by insertOrganization is used only for its guid. The organization is
        // then fetched again from the content service as a full model with its tree of nodes.
        Organization org = content.getOrganization(repository.insertOrganization(new File(args[1])).getGuid());

        PackageInfo info = content.getPackageInfo(inserted.getGuid());
        System.out.println("Package " + info.getId() + " " + info.getVersion() + ": " + info.getTitle());
        System.out.println("  web content: " + content.getPkgWebContentURL(info.getGuid()));
        // Keying by resource id makes the resources print in ascending id order, whatever order
        // the package's iterator gives. Two resources with the same id would keep only the last
        // one met.
        TreeMap<String, Resource> resources = new TreeMap<String, Resource>();
        for (Iterator i = content.getPackage(info.getGuid()).resources(); i.hasNext(); ) {
            Resource r = (Resource) i.next();
            resources.put(r.getId(), r);
        }
        for (Resource r : resources.values()) {
            // Each resource is looked up again by guid to get its ResourceInfo, so this loop makes
            // one service call per resource.
            ResourceInfo ri = content.getResourceInfo(r.getGuid());
            System.out.println("  resource " + ri.getId() + " (" + ri.getResourceTypeId() + "): " + ri.getTitle()
                + "  " + content.getRsrcWebContentURL(ri.getGuid()));
        }

        System.out.println("Organization " + org.getId() + " " + org.getVersion() + ": " + org.getTitle());
        // Each top-level node is printed with its whole subtree, starting at an indent of two
        // spaces.
        for (Iterator i = org.topLevelNodes(); i.hasNext(); ) {
            print((ItemNode) i.next(), "  ");
        }
    }

    /**
     * Prints the tree depth first, a node before its children, adding two spaces of indent per
     * level. For example, a top-level segment prints at two spaces, its child items at four, and
     * their children at six. A segment line shows grain size, id and title. Any other node shows
     * item id, title and resource type id.
     */
    private static void print(ItemNode node, String indent) {
        // The cast to Segment is made only when isSegment() is true. Other nodes are read through
        // the plain item accessors.
        if (node.isSegment()) {
            Segment s = (Segment) node.getItem();
            System.out.println(indent + s.getGrainSize() + " " + s.getId() + ": " + s.getTitle());
        } else {
            System.out.println(indent + "item " + node.getItemId() + ": " + node.getItem().getTitle()
                + " (" + node.getItem().getResourceTypeId() + ")");
        }
        for (Iterator i = node.children(); i.hasNext(); ) {
            print((ItemNode) i.next(), indent + "  ");
        }
    }
}
