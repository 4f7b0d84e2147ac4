package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.Purpose;

import java.io.Serializable;

/**
 * A supplement of an item or segment: a reference to another item, with an optional title and
 * purpose. Supplements are equal when they reference the same item.
 */
public final class Supplement implements Serializable {

    private final String idref;
    private String title;
    private Purpose purpose;

    /**
     * @throws NullPointerException if <code>idref</code> is <code>null</code>
     */
    public Supplement(String idref) {
        if (idref == null) {
            throw new NullPointerException("'idref' cannot be null");
        }
        this.idref = idref;
    }

    public String getIdref() {
        return this.idref;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Purpose getPurpose() {
        return this.purpose;
    }

    public void setPurpose(Purpose purpose) {
        this.purpose = purpose;
    }

    @Override
    public String toString() {
        return this.idref;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof Supplement) && ((Supplement) o).getIdref().equals(this.idref);
    }

    @Override
    public int hashCode() {
        return this.idref.hashCode();
    }
}
