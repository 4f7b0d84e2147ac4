package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A node of an {@link Organization}'s tree: one {@link Item} (a {@link Segment} for a node with
 * children) with its ordered child nodes and a link back to its parent. Nodes compare by identity.
 */
public final class ItemNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Item item;
    private ItemNode parent;
    private final List children = new ArrayList();

    /**
     * @throws NullPointerException if <code>item</code> is null
     */
    public ItemNode(Item item) {
        if (item == null) {
            throw new NullPointerException("'item' cannot be null");
        }
        this.item = item;
    }

    public Item getItem() {
        return this.item;
    }

    public String getItemId() {
        return this.item.getId();
    }

    public String getItemGuid() {
        return this.item.getGuid();
    }

    public boolean isSegment() {
        return this.item instanceof Segment;
    }

    /** Null for a top-level node. */
    public ItemNode getParent() {
        return this.parent;
    }

    /**
     * Appends a child node and makes this node its parent.
     *
     * @throws NullPointerException if <code>child</code> is null
     */
    public void appendChild(ItemNode child) {
        if (child == null) {
            throw new NullPointerException("'child' cannot be null");
        }
        child.parent = this;
        this.children.add(child);
    }

    public int getNumChildren() {
        return this.children.size();
    }

    public ItemNode getChild(int index) {
        return (ItemNode) this.children.get(index);
    }

    public Iterator children() {
        return Collections.unmodifiableList(this.children).iterator();
    }

    public String toString() {
        return this.item.getId();
    }
}
