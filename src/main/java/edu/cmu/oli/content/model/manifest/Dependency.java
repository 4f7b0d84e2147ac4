package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.DependencyType;

import java.io.Serializable;

/**
 * A final class that defines an immutable dependency
 * of one {@link AbstractItem (item)} on another.
 * 
 */
public final class Dependency
implements Serializable {

	/**
	 * Both fields are final and non-null, so equals and hashCode stay stable while an instance
	 * sits in a set.
	 */
	private final String idref;
	private final DependencyType type;

	/**
	 * Creates a <code>Dependency</code> for the item with the given IDREF and
	 * type.
	 * 
	 * @param idref
	 *            the IDREF of the item
	 * @param type
	 *            the dependency type
	 * 
	 * @throws NullPointerException
	 *             if <code>idref</code> or <code>type</code> is <code>null</code>
	 */
	public Dependency(String idref, DependencyType type) {
		super();
		if (idref == null) {
			throw new NullPointerException("'idref' cannot be null");
		} else if (type == null) {
			throw new NullPointerException("'type' cannot be null");
		}

		this.idref = idref;
		this.type = type;
	}

	/** Returns the IDREF of the dependent item. */
	public String getIdref() {
		return this.idref;
	}

	/** Returns the dependency type. */
	public DependencyType getType() {
		return this.type;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Formats as the type, then a space, then the IDREF.
		buffer.append(this.type).append(" ").append(this.idref);
		return buffer.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (!(o instanceof Dependency)) {
			return false;
		}

		Dependency dependent = (Dependency) o;
		// Two dependencies on the same item with different types are distinct, so both can sit in
		// an item's dependency set.
		if (!dependent.getIdref().equals(this.idref)) {
			return false;
		} else if (!dependent.getType().equals(this.type)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + idref.hashCode();
		result = 31 * result + type.hashCode();

		return result;
	}

}
