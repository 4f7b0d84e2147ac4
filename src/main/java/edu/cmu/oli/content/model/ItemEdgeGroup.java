/*
 * Groups edges that all leave one fixed source item, under a settable title and description. Each
 * added edge must start at that source and must not return to it; duplicates, judged by ItemEdge
 * equality, are refused. Edges are kept in insertion order, and that order counts in equals and
 * hashCode: groups with the same title and the same edges in a different order are not equal. Item
 * stores these groups in its edge-group set, separately from its own edge set.
 */
package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An edge group is a collection of edges from a single source item.  The
 * group has its own title and description.
 */
public final class ItemEdgeGroup implements Serializable {

	/**
	 * Globally unique identifier of the group.
	 */
	private String guid;

	/**
	 * Item source.  This can not be changed after the group is created.
	 * @serial
	 */
	private final Item sourceItem;

	/**
	 * This is the title of the group.
	 */
	private String title;

	/**
	 * This is the description of the group.
	 */
	private String description;

	/**
	 * All the edges in this group. Can have zero edges.
	 * @serial
	 */
	private final Set sourceEdges;


	/**
	 * The source item is required and fixed. The guid, title and description start as null.
	 */
	public ItemEdgeGroup( final Item srcItem ) {
		super();
		if (srcItem == null)
		{
			throw new NullPointerException("'sourceItem' cannot be null");
		}
		this.sourceItem = srcItem;
		// A linked set, so iteration, equals and hashCode all follow the order in which edges were
		// added.
		this.sourceEdges = new LinkedHashSet(8);
	}

        public String getGuid() {
            return this.guid;
        }

        public void setGuid( final String guid ) {
            this.guid = guid;
        }

	/**
	 * Returns the source item for all the edges.
	 * @return the source item
	 */
	public Item getSourceItem() {
		return this.sourceItem;
	}//-- getSourceItem()

	/**
	 * Returns the title of the group.
	 * @return title of the edge group
	 */
	public String getTitle() {
		return this.title;
	}//-- getTitle()

	/**
	 * Changes the title of the group.
	 * @param title the new title of the edge group
	 */
	public void setTitle(final String title) {
		this.title = title;
	}//-- setTitle(String)

	/**
	 * Returns the description of the group.
	 * @return description of the edge group
	 */
	public String getDescription() {
		return this.description;
	}//-- getDescription()

	/**
	 * Changes the description of the group.
	 * @param description of the edge group
	 */
	public void setDescription(final String description) {
		this.description = description;
	}//-- setDescription(String)

	/**
	 * Associates an edge with the ItemEdgeGroup.  Edges are required to start from
	 * the source item for the group.
	 * @param sourceEdge the target edge.
	 * @return <code>true</code> if the edge was added successfully
	 * @throws NullPointerException if <code>edge</code> is <code>null</code>
	 * @throws IllegalArgumentException if the source item is not the source of the
	 * edge or if <code>edge</code> goes back to the source item.
	 */
	public boolean addSourceEdge(final ItemEdge sourceEdge)
	{
		if (sourceEdge == null)
		{
			throw new NullPointerException("'edge' cannot be null");
			//-- Invariant: 'edge' is the target edge
		}//-- 'edge' is the target edge
		// Uses Item.equals, so an edge whose source is a different object with the same id and
		// organization is accepted.
		if (! sourceEdge.getSource().equals(this.sourceItem) )
		{
			throw new IllegalArgumentException("source item is not the source of the edge");
			//-- Invariant: The source item must own the edge
		}//-- The source item must own the edge
		if (sourceEdge.getDestination().equals(this.sourceItem) )
		{
			throw new IllegalArgumentException("item cannot have an edge to itself");
			//-- Invariant: Must be a connected edge.
		}//-- Must be a connected edge.
		// Returns false for an edge equal to one already in the group. Adding an edge here does
		// not add it to the source item's own edge set.
		return sourceEdges.add(sourceEdge);
	}//-- addSourceEdge(ItemEdge)

	/**
	 * Returns true if this group has the edge associated.
	 * @param edge the edge to check.
	 * @return true if the edge is an associated with this group.
	 * @exception NullPointerException if the <code>edge</code> is null.
	 */
	public boolean hasSourceEdge(final ItemEdge edge)
	{
		if (edge == null)
		{
			throw new NullPointerException("'edge' cannot be null");
		}
		return sourceEdges.contains(edge);

	}//-- hasSourceEdge(ItemEdge)

	/**
	 * Removes the specified edge from this group.
	 * @param edge the edge to remove
	 * @return <code>true</code> if the edge was removed from this group
	 * @throws NullPointerException if <code>edge</code> is <code>null</code>
	 */
	public boolean removeSourceEdge(final ItemEdge edge)
	{
		if (edge == null)
		{
			throw new NullPointerException("'edge' cannot be null");
		}

		return sourceEdges.remove(edge);

	}//-- removeSourceEdge(edge)

	/**
	 * Returns the number of all the edges in this group.
	 * @return number of edges in the group.
	 */
	public int getNumSourceEdges() {
		return sourceEdges.size();
	}//-- getNumSourceEdges()

	/**
	 * Returns an immutable set of the source edges.
	 * @return an immutable set of the source edges
	 */
	public Set getSourceEdges() {
		// Returns a read-only view of the live set, not a copy.
		return Collections.unmodifiableSet( sourceEdges );
	}//-- getSourceEdges()

	/**
	 * Iterate through all the edges of the group.
	 * @return An iterator of the edges of the group.
	 */
	public Iterator sourceEdges() {
		return this.getSourceEdges().iterator();
	}//-- sourceEdges()

	/**
	 * Returns true if the object is an edge group with the same title
	 * and the same edges, in the same order, as this group.
	 * @param obj the object to compare to
	 * @return true if the groups are "equal"
	 */
        public boolean equals(final Object obj) {
            if (this == obj) {
                    return true;
                }

                if (obj == null) {
                    return false;
                }

                if (!(obj instanceof ItemEdgeGroup)) {
                    return false;
                }

        final ItemEdgeGroup group = (ItemEdgeGroup) obj;
        // The sizes are compared first, so the pairwise loop below runs out on both sides at once
        // and covers every edge.
        if ( group.getNumSourceEdges() != this.getNumSourceEdges() ) {
            return false;
        }

        // Two null titles match; a null title never matches a non-null one. The description, guid
        // and source item are not compared.
        if ( group.getTitle() == null ){
            if ( this.getTitle() != null ) {
                return false;
            }
        }
        else {
            if ( !group.getTitle().equals( this.getTitle() ) ) {
                return false;
            }
        }

        // compare the edges pairwise in iteration order
        final Iterator otherEdges = group.sourceEdges();
        final Iterator edges = this.sourceEdges();

        // Edges are compared position by position. For example, groups holding [e1, e2] and [e2,
        // e1] are not equal.
        while ( otherEdges.hasNext() && edges.hasNext() )
        {
            final Object otherEdge = otherEdges.next();
            final Object edge = edges.next();

            if (!otherEdge.equals(edge)) {
                    return false;
            }
        }

        return true;
        }//-- equals(Object)

	/**
	 * Returns the hash code for the group.
	 * @return the hash code
	 */
        public int hashCode() {

            // Folds in the title, then each edge in iteration order, matching what equals
            // compares. Since both change with setTitle and addSourceEdge, finish editing a group
            // before putting it in an item's edge-group set; otherwise hasEdgeGroup and
            // removeEdgeGroup may not find it.
            int hash = 17;

            final int PRIME = 31;
            hash = PRIME*hash + ((this.title == null) ? 0 : this.title.hashCode());

            // Combine the hashes of the edges.
            for (final Iterator iterator = this.sourceEdges(); iterator.hasNext();)
            {
                    final Object edge = iterator.next();

                    // Edge hashes depend on their order, so the same edges added in a different
                    // order give a different hash.
                    hash = PRIME*hash + edge.hashCode();
            }

            return hash;
        }//-- hashCode()

}
