/*
 * Represents an edge: a one-way link from one item to a different item, carrying a relationship,
 * plus an optional title, purpose and guid. The source and destination are fixed at construction;
 * the relationship can be replaced but never made null. Equality and hashing use only the source,
 * relationship and destination. Item and ItemEdgeGroup rely on this to detect duplicate edges in
 * their sets.
 */
package edu.cmu.oli.content.model;

import java.io.Serializable;

/**
 * An edge from a source item to a destination item, labelled with a
 * relationship.
 */
public final class ItemEdge implements Serializable {

	/**
	 * Streams written under a different value cannot be read back.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Globally unique identifier of the edge.
	 */
        private String guid;

	/**
	 * Item source.  This can not be changed after the edge is created.
	 * @serial
	 */
	private final Item src;

	/**
	 * Relationship type.
	 * @serial
	 */
	private Relationship rel;

	/**
	 * Destination item. This can not be changed after the edge is
	 * created.
	 * @serial
	 */
	private final Item dst;

	/**
	 * Title of the edge
	 */
	private String title;

	/**
	 * Purpose of Edge
	 */
	private Purpose purpose;


	/**
	 * Creates a new instance of <code>ItemEdge</code>.
	 * @param src the <code>Item</code> that is the source of the
	 * association.
	 * @param rel the <code>Relationship</code> type of the edge
	 * @param dst the <code>Item</code> that is the destination of the
	 * association.
	 * @throws NullPointerException if <code>src</code>,
	 * <code>rel</code>, or <code>dst</code> are <code>null</code>.
	 * @throws IllegalArgumentException if <code>src</code> equals
	 * <code>dst</code>.
	 */
	public ItemEdge(final Item src, final Relationship rel, final Item dst) {
		super();

		if (src == null)
		{
			throw new NullPointerException("'src' cannot be null");
			//-- Invariant: 'src' is an item that is the source of the edge
		}//-- 'src' is an item that is the source of the edge
		if (rel == null)
		{
			throw new NullPointerException("'rel' cannot be null");
			//-- Invariant: 'rel' is a relationship type

		}//-- 'rel' is a relationship type
		if (dst == null)
		{
			throw new NullPointerException("'dst' cannot be null");
			//-- Invariant: 'dst' is the destination of the edge
		}
		//-- 'dst' is the destination of the edge
		if (src.equals(dst))
		{
			// Reached when the two ends are equal by Item.equals (same id and organization), even
			// if they are different objects.
			throw new IllegalArgumentException("'src' cannot equal 'dst'");
			//-- Invariant: 'src' and 'dst' are distinct items
		}//-- 'src' and 'dst' are distinct items
		this.src = src;
		this.rel = rel;
		this.dst = dst;
	}//-- ItemEdge(Item, Relationship, Item)

        public String getGuid() {
            return this.guid;
        }

        public void setGuid( final String guid ) {
            this.guid = guid;
        }

	/**
	 * Returns the source item for the edge.
	 * @return the source item
	 */
	public Item getSource() {
		return this.src;
	}//-- getSource()

	/**
	 * Returns the relationship type of the edge.
	 * @return What is the relationship between the source and destination?
	 */
	public Relationship getRelationship() {
		return this.rel;
	}//-- getRelationship()

	/**
	 * Changes the relationship type of the edge.
	 * @param rel the new relationship type of the edge
	 * @throws NullPointerException if <code>rel</code> is <code>null</code>.
	 */
	public void setRelationship(final Relationship rel) {
		// The relationship takes part in equals and hashCode. Replacing it while the edge is held
		// in a hash-based set can make later lookups miss it.
		if (rel == null)
		{
			throw new NullPointerException("'rel' cannot be null");
			//-- Invariant: 'rel' is a relationship type
		}
		//-- 'rel' is a relationship type
		this.rel = rel;
	}//-- setRelationship(Relationship)

	/**
	 * Returns the destination item of the edge.
	 * @return The destination item.
	 */
	public Item getDestination() {
		return this.dst;
	}//-- getDestination()

	/**
	 * Returns the title of the edge.
	 * @return What is the title of the edge?
	 */
	public String getTitle() {
		return this.title;
	}//-- getTitle()

	/**
	 * Changes the title of the edge.
	 * @param title the new title of the edge
	 */
	public void setTitle(final String title) {
		this.title = title;
	}//-- setTitle(String)

	/**
	 * Returns the purpose of the edge.
	 * @return What is the purpose of the edge?
	 */
	public Purpose getPurpose() {
		return this.purpose;
	}//-- getPurpose()

	/**
	 * Changes the purpose of the edge.
	 * @param purpose the new purpose of the edge
	 */
	public void setPurpose(final Purpose purpose) {
		// Accepts null. The purpose is not part of equality.
		this.purpose = purpose;
	}//-- setPurpose(Purpose)
        /**
	 * Does this association connect/use/involve the specified
	 * item.
	 * @param item the item to check if it is used by the edge
	 * @return true if the item is the same as the source or destination item
	 */
	public boolean connects(final Item item) {

		// A null item throws rather than returning false. The result is true when either end
		// equals the item; for example, an edge a to b gives true for both a and b.
		if (item == null)
		{
			throw new NullPointerException("'item' cannot be null");
			//-- Pre-condition:  'item' is the item to check
		}

		//-- 'item' is the item to check
		return this.src.equals(item) || this.dst.equals(item);

	}//-- connects(Item)

	/**
	 * Returns the description of the edge in the format:
	 * <pre>
	 * src -rel-> dst
	 * </pre>
	 * @return the textual description of the edge
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
                // Items print as their id. For example, items x and y give "x -", then the
                // relationship's text, then "-> y".
                buffer.append(this.src).append(" -").append(this.rel);
		buffer.append("-> ").append(this.dst);

		return buffer.toString();
	}//-- toString()

	/**
	 * The two object are <code>equal</code> if they are both
	 * instances of <code>ItemEdge</code> and they have
	 * the same source, relationship, and destination.
	 * @param obj the object to test for equality
	 * @return <code>true</code> if the specified object
	 * is an instance of <code>ItemEdge</code> and is equal
	 * to this edge
	 * @see Item#equals(Object)
	 */
	public boolean equals(final Object obj) {
		if (this == obj) return true;

		if (obj == null) return false;

		if (! (obj instanceof ItemEdge)) return false;

		final ItemEdge edge = (ItemEdge) obj;

		// The title, purpose and guid are ignored here. Two edges that differ only in title are
		// therefore equal, and a set that already holds one refuses the other.
		if (! edge.getSource().equals(this.src)) return false;
		if (! edge.getRelationship().equals(this.rel)) return false;
		if (! edge.getDestination().equals(this.dst)) return false;

		//-- if got here, the two edges are the same
		return true;

	}//-- equals(Object)

	/**
	 * Returns the hashcode of the edge based on the
	 * elements used in the <code>equals</code> operation.
	 * @return the hashcode of the edge
	 * @see #equals(Object)
	 */
        public int hashCode() {
            // Combines the same three fields as equals, in the same order, so equal edges always
            // hash alike.
            int hash = 17;

            final int PRIME = 31;
            hash = PRIME*hash + this.src.hashCode();
            hash = PRIME*hash + this.rel.hashCode();
            hash = PRIME*hash + this.dst.hashCode();

            return hash;
        }//-- hashCode()

}//-- ItemEdge
