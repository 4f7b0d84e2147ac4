package edu.cmu.oli.content.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks an {@link Organization}'s tree depth first, from its top-level nodes in order, each node
 * before its children. Without a filter every node is returned. With a filter, a search returns
 * each accepted node while it visits the whole tree; a traversal returns each accepted node and
 * does not descend below a node the filter rejects.
 */
public final class ItemNodeIterator implements Iterator {

    private final ItemNodeFilter filter;
    private final boolean search;
    /** Nodes still to visit, the next one last. */
    private final List stack = new ArrayList();
    private ItemNode next;

    /** Iterates over every node of the organization. */
    public ItemNodeIterator(Organization org) {
        this(org, null, false);
    }

    /**
     * @param org the organization to walk
     * @param filter the filter selecting the nodes to return, or null for all
     * @param search <code>true</code> to visit the whole tree, <code>false</code> to skip the
     *  subtree of each rejected node
     */
    public ItemNodeIterator(Organization org, ItemNodeFilter filter, boolean search) {
        if (org == null) {
            throw new NullPointerException("'org' cannot be null");
        }
        this.filter = filter;
        this.search = search;
        for (int i = org.getNumTopLevelNodes() - 1; i >= 0; i--) {
            this.stack.add(org.getTopLevelNode(i));
        }
        advance();
    }

    private void advance() {
        this.next = null;
        while (this.next == null && !this.stack.isEmpty()) {
            ItemNode node = (ItemNode) this.stack.remove(this.stack.size() - 1);
            boolean accepted = this.filter == null || this.filter.accept(node);
            if (accepted || this.search) {
                for (int i = node.getNumChildren() - 1; i >= 0; i--) {
                    this.stack.add(node.getChild(i));
                }
            }
            if (accepted) {
                this.next = node;
            }
        }
    }

    public boolean hasNext() {
        return this.next != null;
    }

    public ItemNode nextItemNode() {
        if (this.next == null) {
            throw new NoSuchElementException();
        }
        ItemNode node = this.next;
        advance();
        return node;
    }

    public Object next() {
        return nextItemNode();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
