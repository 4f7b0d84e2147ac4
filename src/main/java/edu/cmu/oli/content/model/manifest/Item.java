package edu.cmu.oli.content.model.manifest;

import java.io.Serializable;

/**
 * A final class that models an item in an organization that
 * references an XML {@link edu.cmu.oli.content.model.manifest.ResourceRef
 * resource}.
 */
public final class Item extends AbstractItem
implements Serializable {

	private final ResourceRef rsrcRef;
	private Items items;

	/**
	 * Creates an item with the specified manifest, ID, and resource ID.
	 * 
	 * @param mnfst
	 *            the manifest of the item
	 * @param id
	 *            the ID of this resource which uniquely identifies it within a manifest
	 * @param rsrcRef
	 *            the manifest-local resource reference
	 * 
	 * @throws NullPointerException
	 *             if <code>mnfst</code>, <code>id</code>, or <code>rsrcRef</code>
	 *             is null
	 */
	public Item(OrganizationManifest mnfst, String id, ResourceRef rsrcRef) {
		// The superclass registers the item with the manifest before the rsrcRef check, so a null
		// rsrcRef throws only after that registration has already happened.
		super(mnfst, id);
		if (rsrcRef == null) {
			throw new NullPointerException("'rsrcRef' cannot be null");
		}

		this.rsrcRef = rsrcRef;

		// register the item
		mnfst.registerRsrcItem(this);
	}

	/** Returns the ID of the resource referenced by this item. */
	public ResourceRef getResourceRef() {
		return this.rsrcRef;
	}

	/** Tests if this item has child items. */
	public boolean hasItems() {
		// A non-null but empty Items still counts as having child items.
		return this.items == null ? false : true;
	}

	/** Returns the child items, or <code>null</code> if none exist. */
	public Items getItems() {
		return this.items;
	}

	/**
	 * Sets the child items.
	 * 
	 * @param items
	 *            the items
	 */
	public void setItems(Items items) {
		this.items = items;
	}

	/**
	 * Tests if the specified item exists underneath this item.
	 * 
	 * @throws NullPointerException
	 *             if <code>item</code> is <code>null</code>
	 */
	public boolean containsItem(Item item) {
		if (item == null) {
			throw new NullPointerException("'item' cannot be null");
		}

		// Only immediate children are checked, with no descent into grandchildren.
		return this.items != null && this.items.hasItem(item);
	}

	@Override
	public String toString() {
		return getId();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (!(o instanceof Item)) {
			return false;
		} else if (!super.equals((Item) o)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + super.hashCode();
		return result;
	}

}
