package edu.cmu.oli.content.model.manifest;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A final class that models a set of {@link Item}s for an
 * {@link OrganizationManifest}.
 */
public final class Items
implements Serializable {

	private PackageRef pkgRef;
	private final Set items;

	/**
	 * Creates an <code>Items</code> with no external package reference and an
	 * empty set of immediate child items.
	 */
	public Items() {
		super();
		// A linked set keeps the children in the order they were added, and duplicates are defined
		// by Item equality, which is the ID plus the manifest.
		this.items = new LinkedHashSet();
	}

	/** Tests if an external package ref is present. */
	public boolean hasPackageRef() {
		return this.pkgRef != null;
	}

	/**
	 * Returns the external brought into at this location or <code>null</code>
	 * if not set.
	 */
	public PackageRef getPackageRef() {
		return this.pkgRef;
	}

	/**
	 * Sets the external package ref import to bring into this location.
	 */
	public void setPackageRef(PackageRef pkgRef) {
		this.pkgRef = pkgRef;
	}

	/**
	 * Adds an <code>Item</code> as an immediate child to this set.
	 * 
	 * @param item
	 *            the item
	 * 
	 * @return a flag of whether the item was added or was already present
	 * 
	 * @throws NullPointerException
	 *             if <code>item</code> is null
	 */
	public boolean addItem(Item item) {
		if (item == null) {
			throw new NullPointerException("'item' cannot be null");
		}
		// Returns false and leaves the order unchanged when an equal item is already present.
		return this.items.add(item);
	}

	/**
	 * Tests if the specified item is present as an immediate child of this set.
	 * 
	 * @param item
	 *            the item
	 * 
	 * @return a flag of whether the item is present
	 * 
	 * @throws NullPointerException
	 *             if <code>item</code> is null
	 */
	public boolean hasItem(Item item) {
		if (item == null) {
			throw new NullPointerException("'item' cannot be null");
		}
		return this.items.contains(item);
	}

	/**
	 * Removes the specified item from the immediate child set.
	 * 
	 * @param item
	 *            the item
	 * 
	 * @return a flag of whether the item was present
	 * 
	 * @throws NullPointerException
	 *             if <code>item</code> is null
	 */
	public boolean removeItem(Item item) {
		if (item == null) {
			throw new NullPointerException("'item' cannot be null");
		}
		return this.items.remove(item);
	}

	/** Returns the number of items. */
	public int getNumItems() {
		return this.items.size();
	}

	/**
	 * Returns a <code>Set</code> (optionally empty) of immediate child
	 * <code>Item</code>s present in this set.
	 */
	public Set getItems() {
		// This is a read-only live view, so later addItem or removeItem calls show through it.
		return Collections.unmodifiableSet(this.items);
	}

	/**
	 * Returns an <code>Iterator</code> of the items present in this set.
	 */
	public Iterator items() {
		return getItems().iterator();
	}

}
