/*
 * Checks depth-first traversal and search over an Organization tree of ItemNodes, where unit
 * segments hold items and nested segments. Each iterator is flattened into a list of item ids for
 * comparison.
 */
package edu.cmu.oli.content.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class OrganizationTest {

    private static ItemNode node(String id, boolean segment) {
        // A segment node wraps a Segment whose title equals its id; any other node wraps a plain
        // Item with a null resource.
        Item item = segment ? new Segment(id, GrainSize.UNIT, id, ScoringMode.DEFAULT)
                            : new Item(id, null, ScoringMode.DEFAULT);
        return new ItemNode(item);
    }

    private static String ids(ItemNodeIterator iter) {
        List<String> ids = new ArrayList<String>();
        while (iter.hasNext()) {
            ids.add(iter.nextItemNode().getItemId());
        }
        return ids.toString();
    }

    @Test
    public void traversesAndSearchesDepthFirst() {
        Organization org = new Organization("org", "1.0");
        ItemNode u1 = node("u1", true);
        ItemNode u2 = node("u2", true);
        ItemNode s1 = node("s1", true);
        u1.appendChild(s1);
        s1.appendChild(node("a", false));
        u1.appendChild(node("b", false));
        u2.appendChild(node("c", false));
        org.appendTopLevelNode(u1);
        org.appendTopLevelNode(u2);

        // Pre-order: each node precedes its children, and s1's subtree (s1, a) is finished before
        // b, its later sibling under u1.
        assertEquals("[u1, s1, a, b, u2, c]", ids(org.traverse()));
        ItemNodeFilter items = new ItemNodeFilter() {
            public boolean accept(ItemNode n) {
                return !n.isSegment();
            }
        };
        // A search visits the whole tree; a filtered traversal does not descend below a rejected
        // node.
        assertEquals("[a, b, c]", ids(org.findAll(items)));
        assertEquals("[]", ids(org.traverse(items)));
        // search returns the first accepted node in depth-first order, a. Its grandparent, reached
        // through s1, is u1.
        assertEquals("a", org.search(items).getItemId());
        assertEquals("u1", org.search(items).getParent().getParent().getItemId());
        assertNull(org.search(new ItemNodeFilter() {
            public boolean accept(ItemNode n) {
                return false;
            }
        }));
    }
}
