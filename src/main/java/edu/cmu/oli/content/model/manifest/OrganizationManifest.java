package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.File;
import edu.cmu.oli.content.model.Labels;
import edu.cmu.oli.content.model.Metadata;
import edu.cmu.oli.preference.model.manifest.PreferenceValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root class for all duplicated content metadata within a content organization
 * 
 */
public final class OrganizationManifest implements Serializable {

	/**
	 * Reference id of this organization
	 */
	private String id;

	/**
	 * Version of this organization
	 */
	private String version;

	/**
	 * Optional title of organization
	 */
	private String title;

	/**
	 * Optionally specify the product, at an undetermined level, this
	 * organization is designed for
	 */
	private String product;

	/**
	 * Optional description
	 */
	private String description;

	/**
	 * Optional metadata
	 */
	private Metadata metadata;

	/**
	 * Optional comma separated string of audience tags
	 */
	private String audience;

	/**
	 * Optional icon resource
	 */
	private File icon;

	/**
	 * Optional array of preference value defaults
	 */
	private PreferenceValue[] prefValues;

	/**
	 * Optional collection of labels
	 */
	private Labels labels;

	/**
	 * Collection of the sequences within this organization
	 */
	private Sequences sequences;

	/**
	 * Optional definition of an item hierachy
	 */
	private Items items;

	/**
	 * Set to true if item grouping is not utilized
	 */
	private boolean simplified = false;

	/**
	 * Collection of all sequence items by unique item id
	 */
	private final Map<String, AbstractItem> itemsById = new HashMap<String, AbstractItem>(
			256);

	/**
	 * Collection of all resource items by resource ref
	 */
	private final Map<ResourceRef, List<Item>> itemsByRsrc = new HashMap<ResourceRef, List<Item>>(
			256);

	/**
	 * Public constructor
	 * 
	 * @param id
	 *            : Reference id of this organization
	 * @param version
	 *            : Version of this organization
	 * @exception NullPointerException
	 *                if any parameters are null
	 */
	public OrganizationManifest(final String id, final String version) {
		// A null id or version is rejected here because equals, hashCode and toString use both
		// without checking.
		if (id == null) {
			throw new NullPointerException("'id' cannot be null");
		}
		if (version == null) {
			throw new NullPointerException("'version' cannot be null");
		}
		this.id = id;
		this.version = version;
	}

	/**
	 * Adds the identifier of the provided item to the lookup of item instances
	 * 
	 * @param item
	 *            : the instance model of the item
	 */
	void registerItem(AbstractItem item) {
		// A second item with the same id replaces the first without error. The total count then
		// stays the same, and the replaced item can no longer be found by id.
		itemsById.put(item.getId(), item);
	}
	
	/**
	 * Associates the provided item to the instance model of a resource item
	 * 
	 * @param item
	 *            : the instance model of the item
	 */
	void registerRsrcItem(Item item) {
		// Items are grouped by ResourceRef, so lookups depend on ResourceRef equality and
		// hashCode. One resource can be referenced by several items.
		List<Item> list = itemsByRsrc.get(item.getResourceRef());
		if (list == null) {
			// The list is created only when the first item for a resource is added. Because of
			// this, a key is present only when at least one item refers to it, which
			// hasItemForResource relies on.
			list = new ArrayList<Item>(2);
			itemsByRsrc.put(item.getResourceRef(), list);
		}
		// The same item registered twice is stored twice in its list.
		list.add(item);
	}

	/**
	 * Returns the unique identifier of this organization
	 * 
	 * @return String : Reference id of this resource
	 */
	public String getId() {
		return id;
	}

	/**
	 * Set the unique identifier of this organization
	 * 
	 * @param id
	 *            String : Reference id of this resource
	 * @exception NullPointerException
	 *                if provided parameter is null
	 */
	public void setId(final String id) {
		// Changing id or version changes hashCode, so an instance must not be changed while it is
		// stored in a hash-based collection.
		if (id == null) {
			throw new NullPointerException("'id' cannot be null");
		}
		this.id = id;
	}

	/**
	 * Returns the version of this organization
	 * 
	 * @return String : Version of this organization
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the version of this organization
	 * 
	 * @param version
	 *            String : Version of this organization
	 * @exception NullPointerException
	 *                if provided parameter is null
	 */
	public void setVersion(final String version) {
		// The same rule applies to version: changing it changes hashCode, so it must not change
		// while the instance is a key or set member.
		if (version == null) {
			throw new NullPointerException("'version' cannot be null");
		}
		this.version = version;
	}

	/**
	 * If true, indicates that no item groupings are being utilized. Each
	 * sequence resource will have one item within this organization.
	 * 
	 * @return boolean : If true, indicates that no item groupings are being
	 *         utilized
	 */
	public boolean isSimplified() {
		return simplified;
	}

	/**
	 * If true, indicates that no item groupings are being utilized. Each
	 * sequence resource will have one item within this organization.
	 * 
	 * @param simplified
	 *            : If true, indicates that no item groupings are being utilized
	 */
	public void setSimplified(boolean simplified) {
		this.simplified = simplified;
	}

	/**
	 * Optional title of organization
	 * 
	 * @return String
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Optional title of organization
	 * 
	 * @param title
	 *            String : the organization title
	 */
	public void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * Optionally specify the product, at an undetermined level, this
	 * organization is designed for
	 * 
	 * @return String : the description of product or relation between products
	 */
	public String getProduct() {
		return product;
	}

	/**
	 * Optionally specify the product, at an undetermined level, this
	 * organization is designed for
	 * 
	 * @param product
	 *            String : the description of product or relation between
	 *            products
	 */
	public void setProduct(final String product) {
		this.product = product;
	}

	/**
	 * Returns the description of this organization
	 * 
	 * @return String : the organization role or context
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description of this organization
	 * 
	 * @param description
	 *            String : the organization role or context
	 */
	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * Optional metadata
	 * 
	 * @return Metadata : the metadata associated with this organization
	 */
	public Metadata getMetadata() {
		return metadata;
	}

	/**
	 * Optional metadata
	 * 
	 * @param metadata
	 *            Metadata : the metadata associated with this organization
	 */
	public void setMetadata(final Metadata metadata) {
		this.metadata = metadata;
	}

	/**
	 * Optional comma separated string of audience tags
	 * 
	 * @return String
	 */
	public String getAudience() {
		return audience;
	}

	/**
	 * Optional comma separated string of audience tags
	 * 
	 * @param audience
	 *            String
	 */
	public void setAudience(final String audience) {
		this.audience = audience;
	}

	/**
	 * Optional icon resource
	 * 
	 * @return File
	 */
	public File getIcon() {
		return icon;
	}

	/**
	 * Optional icon resource
	 * 
	 * @param icon
	 *            File
	 */
	public void setIcon(File icon) {
		this.icon = icon;
	}

	/**
	 * Gets the collection of association between preference type id and user
	 * value
	 * 
	 * @return PreferenceValue[]
	 */
	public PreferenceValue[] getPreferenceValues() {
		return prefValues;
	}

	/**
	 * Sets the collection of association between preference type id and user
	 * value
	 * 
	 * @param prefValues
	 *            PreferenceValue[]
	 */
	public void setPreferenceValues(PreferenceValue[] prefValues) {
		this.prefValues = prefValues;
	}

	/**
	 * Optional collection of labels
	 * 
	 * @return Labels
	 */
	public Labels getLabels() {
		return labels;
	}

	/**
	 * Optional collection of labels
	 * 
	 * @param labels
	 *            Labels
	 */
	public void setLabels(Labels labels) {
		this.labels = labels;
	}

	/**
	 * Collection of the sequences within this organization
	 * 
	 * @return Sequences
	 */
	public Sequences getSequences() {
		return sequences;
	}

	/**
	 * Collection of the sequences within this organization
	 * 
	 * @param sequences
	 *            Sequences
	 */
	public void setSequences(Sequences sequences) {
		this.sequences = sequences;
	}

	/**
	 * Optional definition of an item hierachy
	 * 
	 * @return Items
	 */
	public Items getItems() {
		return items;
	}

	/**
	 * Optional definition of an item hierachy
	 * 
	 * @param items
	 *            Items
	 */
	public void setItems(Items items) {
		this.items = items;
	}

	/**
	 * Checks whether or not an item with the specified id is part of the
	 * hierachy
	 * 
	 * @param id
	 *            String: the unique identifier to check
	 * @return boolean: True if needed organizational item is already defined
	 *         within the heirarchy
	 */
	public boolean hasItem(final String id) {
		if (id == null) {
			throw new NullPointerException("'id' cannot be null");
		}
		// This checks only the id lookup filled by registerItem, not the hierarchy in the items
		// field.
		return itemsById.containsKey(id);
	}

	/**
	 * Checks whether the provided 'ref' is part of this item heirachy.
	 * 
	 * @param ref
	 *            ItemRef: a reference to the item
	 * @return : True if the referenced item is defined within the heirarchy
	 */
	public boolean hasItem(final ItemRef ref) {
		if (ref == null) {
			throw new NullPointerException("'itemRef' cannot be null");
		}
		// A null idref inside the ref passes through to hasItem(String), which throws
		// NullPointerException.
		return hasItem(ref.getIdref());
	}

	/**
	 * Gets the specified item by unique identifier
	 * 
	 * @param id
	 *            String: the unique identifier to check
	 * @return AbstractItem: the item to retrieve
	 */
	public AbstractItem getItem(final String id) {
		if (id == null) {
			throw new NullPointerException("'id' cannot be null");
		}
		// This returns null when no item has this id.
		return itemsById.get(id);
	}

	/**
	 * Gets the specified item by reference
	 * 
	 * @param ref
	 *            ItemRef: a reference to the item to retrieve
	 * @return AbstractItem: the item to retrieve
	 */
	public AbstractItem getItem(final ItemRef ref) {
		if (ref == null) {
			throw new NullPointerException("'itemRef' cannot be null");
		}
		// As with hasItem, a null idref inside the ref causes NullPointerException.
		return getItem(ref.getIdref());
	}

	/**
	 * Returns the number of all items within the organization
	 * 
	 * @return int : the number of all items within the organization
	 */
	public int getNumTotalItems() {
		// This counts the distinct ids in the lookup. It does not count the items in the hierarchy
		// or the sequences.
		return itemsById.size();
	}

	/**
	 * Generates a unique item id based on the provided resource ref
	 * 
	 * @param rsrcRef
	 *            ResourceRef
	 * @return String : the generated item id
	 */
	public String generateUniqueItemId(final ResourceRef rsrcRef) {
		// Candidate ids are tried in order until one is free. Each loop bumps the counter, so the
		// loop can only end by returning a free id. rsrcRef must not be null, and neither may its
		// idref; there is no guard here.
		int loop = 0;
		while (true) {
			StringBuilder sb = new StringBuilder("i_");
			int length = rsrcRef.getIdref().length();
			// Only the last 32 characters of a long idref are kept, so two idrefs that end in the
			// same 32 characters give the same prefix. The counter suffix and the containsKey
			// check still keep the result unique.
			if (length > 32) {
				sb.append(rsrcRef.getIdref().substring(length - 32));
			} else {
				sb.append(rsrcRef.getIdref());
			}
			// The candidate is "i_", then the tail of the idref, then "_", then the loop counter,
			// then the total item count, with nothing between the last two. With idref "page1" and
			// 5 items registered, the first candidate is "i_page1_05", and a clash with that gives
			// "i_page1_15".
			sb.append("_").append(loop++);
			// The item count is read on every pass, but the map is not changed inside the loop, so
			// the value is the same on each try.
			sb.append(getNumTotalItems());
			String itemId = sb.toString();
			// This is unique only against items already registered. The id is not reserved, so it
			// must be registered before the next call, or that call can return the same id.
			if (!itemsById.containsKey(itemId)) {
				return itemId;
			}
		}
	}
	
	/**
	 * Checks if the repository entry referenced from the organization has already 
	 * been associated with any items.
	 * 
	 * @param rsrcRef : reference to a repository entry
	 * @return boolean : if true, another item has already reference the entry
	 */
	public boolean hasItemForResource(final ResourceRef rsrcRef) {
		if (rsrcRef == null) {
			throw new NullPointerException("'rsrcRef' cannot be null");
		}
		// This is true only after registerRsrcItem has run for that resource. Nothing here removes
		// entries.
		return itemsByRsrc.containsKey(rsrcRef);
	}
	
	/**
	 * Retrieves the list of items which reference the repository asset identfied by the 
	 * provided reference.
	 * 
	 * @param rsrcRef : reference to a repository entry
	 * @return List : the items referencing the entry, or null if there are none
	 */
	public List<Item> getItemsByResource(final ResourceRef rsrcRef) {
		if (rsrcRef == null) {
			throw new NullPointerException("'rsrcRef' cannot be null");
		}
		// This returns the internal list itself, so changes made by the caller alter the stored
		// list. It returns null, not an empty list, when no item refers to the resource.
		return itemsByRsrc.get(rsrcRef);
	}

	/**
	 * @return the string representation of this object
	 */
	public String toString() {
		// This gives id and version joined by a hyphen, for example "org1-1.0".
		return id + '-' + version;
	}

	/**
	 * Determines if two organization objects are equivalent. If id and version
	 * match, returns true
	 * 
	 * @return boolean: true if the two objects are equivalent
	 */
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (object instanceof OrganizationManifest == false) {
			return false;
		}
		final OrganizationManifest other = (OrganizationManifest) object;
		// Only id and version decide equality. Items, sequences and other fields are ignored, so
		// hashCode must use the same two fields.
		if (!other.getId().equals(id)) {
			return false;
		}
		if (!other.getVersion().equals(version)) {
			return false;
		}
		return true;
	}

	/**
	 * @return the int hash code of this object
	 */
	public int hashCode() {
		// The hash combines id and then version, using the 17 and 31 scheme. Neither can be null,
		// because the constructor and setters reject null.
		int hc = 17;
		int hcv = id.hashCode();
		hc = 31 * hc + hcv;
		hcv = version.hashCode();
		hc = 31 * hc + hcv;
		return hc;
	}
}
