/*
 * Represents a dependency: a typed, one-way link from one item to a different item. The source and
 * destination are fixed at construction; only the type and guid can change afterwards. The
 * constructor rejects null parts and rejects a destination equal to the source. Equality and
 * hashing use the source, type and destination, never the guid, which lets Item's dependency set
 * detect duplicates.
 */
package edu.cmu.oli.content.model;

import java.io.Serializable;

/**
 * A typed dependency from a source item to a destination item.
 */
public final class ItemDependency implements Serializable {

	/**
	 * Streams written under a different value cannot be read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Globally unique identifier of the dependency.
	 */
        private String guid;

	/**
	 * Item source. This can not be changed after the dependency is created.
	 * @serial
	 */
	private final Item src;

	/**
	 * Dependency type
	 * @serial
	 */
	private DependencyType type;

	/**
	 * Destination item. This can not be changed after the dependency
	 * is created.
	 * @serial
	 */
	private final Item dst;

	/**
	 * Creates a new instance of <code>ItemDependency</code>.
	 * @param src the <code>Item</code> that is the source of the
	 * dependency.
	 * @param type the <code>DependencyType</code> of the dependency
	 * @param dst the <code>Item</code> that is the destination of the
	 * dependency.
	 * @throws NullPointerException if <code>src</code>,
	 * <code>type</code>, or <code>dst</code> are <code>null</code>.
	 * @throws IllegalArgumentException if <code>src</code> equals
	 * <code>dst</code>.
	 */
	public ItemDependency(final Item src, final DependencyType type, final Item dst) {

		super();

		if (src == null)
		{
			throw new NullPointerException("'src' cannot be null");
		}

		if (type == null)
		{
			throw new NullPointerException("'type' cannot be null");
		}

		if (dst == null)
		{
			throw new NullPointerException("'dst' cannot be null");
		}

		// Uses Item.equals, so two distinct Item objects with the same id and organization are
		// refused as a self-dependency.
		if (src.equals(dst))
		{
			throw new IllegalArgumentException("'src' cannot equals 'dst'");
		}

		this.src = src;
		this.type = type;
		this.dst = dst;
	}//-- ItemDependency(Item, DependencyType, Item)

        public String getGuid() {
            return this.guid;
        }

        public void setGuid( final String guid ) {
            this.guid = guid;
        }

	/**
	 * Returns the source item of the dependency.
	 * @return The source item.
	 */
	public Item getSource() {
		return this.src;
	}

        /**
	 * Returns the type of the dependency.
	 * @return returns the type of the dependency
	 */
	public DependencyType getType() {
		return this.type;
	}

	/**
	 * Changes the type of the dependency.
	 * @param type the new type of the dependency type
	 * @throws NullPointerException if <code>type</code> is <code>null</code>.
	 */
	public void setType(final DependencyType type) {
		if (type == null)
		{
			throw new NullPointerException("'type' cannot be null");
		}

		// The type takes part in equals and hashCode. Changing it while the dependency sits in an
		// item's dependency set can make hasDependency miss it.
		this.type = type;
	}//-- setType(DependencyType)

	/**
	 * Returns the destination item of the dependency.
	 * @return The destination item.
	 */
	public Item getDestination() {
		return this.dst;
	}

	/**
	 * Returns the description of the dependency in the format:
	 * <pre>
	 * src _type_ dst
	 * </pre>
	 * @return the textual description of the dependency
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		// Items print as their id. For example, ids a and b give "a _", then the type's text, then
		// "_ b".
		buffer.append(this.src).append(" _").append(this.type).append("_ ").append(this.dst);

		return buffer.toString();
	}//-- toString()

	/**
	 * The two object are <code>equal</code> if they are both
	 * instances of <code>ItemDependency</code> and they have
	 * the same source, type, and destination.
	 * @param obj the object to test for equality
	 * @return <code>true</code> if the specified object
	 * is an instance of <code>ItemDependency</code> and is equal
	 * to this dependency
	 * @see Item#equals(Object)
	 */
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (! (obj instanceof ItemDependency)) return false;

		final ItemDependency dep = (ItemDependency) obj;
		// No null checks are needed on the parts, because the constructor and setType never allow
		// them to be null. The guid is not compared.
		if (! dep.getSource().equals(this.src)) return false;
		if (! dep.getType().equals( this.type)) return false;
		if (! dep.getDestination().equals(this.dst)) return false;

		return true;
	}//-- equals(Object)

	/**
	 * Returns the hashcode of the dependency based on the
	 * elements used in the <code>equals</code> operation.
	 * @return the hashcode of the dependency
	 */
        public int hashCode() {
            // Combines the same three fields as equals, in the same order, so equal dependencies
            // always hash alike.
            int hash = 17;

            final int PRIME = 31;
            hash = PRIME*hash + this.src.hashCode();
            hash = PRIME*hash + this.type.hashCode();
            hash = PRIME*hash + this.dst.hashCode();

            return hash;
        }//-- hashCode()


}//-- ItemDependency
