package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.Purpose;
import edu.cmu.oli.content.model.ScoringMode;
import edu.cmu.oli.preference.model.manifest.PreferenceValue;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An abstract class that models the capabilities common to all types of {@link Item}s.
 */
public abstract class AbstractItem
implements Serializable {

    private final OrganizationManifest mnfst;
    private final String id;
    private ScoringMode scoringMode;
    private Purpose purpose;
    private Integer duration;
    private PreferenceValue[] prefValues;
    private Set dependencies;
    private Set preconditions;
    private Set supplementGroups;
    private Set supplements;
    private
    Schedule schedule;

    /**
     * Creates an <code>AbstractItem</code> for the specified manifest
     * and with the specified ID.
     *
     * @param mnfst the manifest of the item
     * @param id the ID of this item in the manifest document
     *
     * @throws NullPointerException if <code>mnfst</code> or <code>id</code> is <code>null</code>
     */
    protected AbstractItem(OrganizationManifest mnfst, String id) {
        super();
        if (mnfst == null) {
            throw new NullPointerException("'mnfst' cannot be null");
        } else if (id == null) {
            throw new NullPointerException("'id' cannot be null");
        }

        this.mnfst = mnfst;
        this.id = id;
        // Scoring mode starts as DEFAULT and can never become null, because setScoringMode rejects
        // null.
        this.scoringMode = ScoringMode.DEFAULT;
        this.dependencies = new HashSet(8);
        this.preconditions = new HashSet(8);
        // Supplement groups and supplements use linked sets so that iteration keeps insertion
        // order, while dependencies and preconditions have no defined order.
        this.supplementGroups = new LinkedHashSet(8);
        this.supplements = new LinkedHashSet(8);

        // The item registers itself while the subclass constructor has not yet run, so the
        // manifest sees it before subclass fields such as the resource ref are set.
        mnfst.registerItem(this);
    }

    /** Returns the manifest of this item. */
    public OrganizationManifest getManifest() {
        return this.mnfst;
    }

    /** Returns the ID of this item in the manifest document. */
    public String getId() {
        return this.id;
    }

    /** Creates a local item ref for this item. */
    public ItemRef getLocalItemRef() {
        return new ItemRef(this.id);
    }

    /** Creates a fully-qualified item ref for this item. */
    public ItemRef getItemRef() {
        return new ItemRef(this.mnfst.getId(), this.mnfst.getVersion(), this.id);
    }

    public ScoringMode getScoringMode() {
        return this.scoringMode;
    }

    /**
     * Sets the scoring mode.
     * Default is {@link ScoringMode#DEFAULT}.
     *
     * @throws NullPointerException if <code>scoringMode</code> is <code>null</code>
     */
    public void setScoringMode(ScoringMode scoringMode) {
        if (scoringMode == null) {
            throw new NullPointerException("'scoringMode' cannot be null");
        }

        this.scoringMode = scoringMode;
    }

    public Purpose getPurpose() {
        return this.purpose;
    }

    public void setPurpose(Purpose purpose) {
        this.purpose = purpose;
    }

    /** Returns the duration of this item, or <code>null</code> if not set. */
    public Integer getDuration() {
        return this.duration;
    }

    /** Sets the duration of this item. */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public PreferenceValue[] getPreferenceValues() {
        return this.prefValues;
    }

    public void setPreferenceValues(PreferenceValue[] prefValues) {
        this.prefValues = prefValues;
    }

    /**
     * Adds a dependency to this item.
     *
     * @throws NullPointerException
     *             if <code>dep</code> is <code>null</code>
     * @throws IllegalArgumentException
     *             if the dependency IDREF is this item
     */
    public boolean addDependency(Dependency dependency) {
        if (dependency == null) {
            throw new NullPointerException("'dep' cannot be null");
        } else if (dependency.getIdref().equals(this.id)) {
            throw new IllegalArgumentException("item cannot depend upon itself");
        }

        if (this.dependencies == null) {
            this.dependencies = new HashSet(8);
        }
        // Returns false when an equal dependency is already present, meaning the same IDREF and
        // type.
        return this.dependencies.add(dependency);
    }

    /**
     * Tests if this item has the specified dependency.
     *
     * @throws NullPointerException if <code>dep</code> is <code>null</code>
     */
    public boolean hasDependency(Dependency dependency) {
        if (dependency == null) {
            throw new NullPointerException("'dep' cannot be null");
        } else if (this.dependencies == null) {
            return false;
        }
        return this.dependencies.contains(dependency);
    }

    /** Returns the number of dependencies of this item. */
    public int getNumDependencies() {
        return this.dependencies == null ? 0 : this.dependencies.size();
    }

    /**
     * Returns an unmodifiable set of this item's dependencies,
     * or an empty set.
     */
    public Set getDependencies() {
        if (this.dependencies == null) {
            // The empty set is shared and immutable, so callers must not add to it.
            return Collections.EMPTY_SET;
        }
        // This is a read-only view and not a copy, so later additions show through it.
        return Collections.unmodifiableSet(this.dependencies);
    }

    /**
     * Returns an iterator over this item's dependencies.
     */
    public Iterator dependencies() {
        return getDependencies().iterator();
    }

    /**
     * Adds a precondition for this item.
     *
     * @throws NullPointerException if <code>condition</code> is <code>null</code>
     * @throws IllegalArgumentException if the precondition IDREF is this item
     */
    public boolean addPrecondition(Precondition precondition) {
        if (precondition == null) {
            throw new NullPointerException("'condition' cannot be null");
        } else if (precondition.getIdref().equals(this.id)) {
            throw new IllegalArgumentException("item cannot be precondition for itself");
        }

        if (this.preconditions == null) {
            this.preconditions = new HashSet(8);
        }
        return this.preconditions.add(precondition);
    }

    /**
     * Tests if this item has the specified precondition.
     *
     * @throws NullPointerException if <code>condition</code> is <code>null</code>
     */
    public boolean hasPrecondition(Precondition precondition) {
        if (precondition == null) {
            throw new NullPointerException("'condition' cannot be null");
        } else if (this.preconditions == null) {
            return false;
        }
        return this.preconditions.contains(precondition);
    }

    /** Returns the number of preconditions of this item. */
    public int getNumPreconditions() {
        return this.preconditions == null ? 0 : this.preconditions.size();
    }

    /**
     * Returns an unmodifiable set of this item's preconditions,
     * or an empty set.
     */
    public Set getPreconditions() {
        if (this.preconditions == null) {
            return Collections.EMPTY_SET;
        }
        return Collections.unmodifiableSet(this.preconditions);
    }

    /** Returns an iterator over this item's preconditions. */
    public Iterator preconditions() {
        return getPreconditions().iterator();
    }

    /**
     * Adds a supplemental item group for this item.
     *
     * @throws NullPointerException
     *             if <code>group</code> is <code>null</code>
     */
    public boolean addSupplementGroup(SupplementGroup group) {
        if (group == null) {
            throw new NullPointerException("'group' cannot be null");
        }

        if (this.supplementGroups == null) {
            this.supplementGroups = new LinkedHashSet(8);
        }
        return this.supplementGroups.add(group);
    }

    /**
     * Tests if this item has the specified supplement group.
     *
     * @throws NullPointerException
     *             if <code>group</code> is <code>null</code>
     */
    public boolean hasSupplementGroup(SupplementGroup group) {
        if (group == null) {
            throw new NullPointerException("'group' cannot be null");
        } else if (this.supplementGroups == null) {
            return false;
        }
        return this.supplementGroups.contains(group);
    }

    /** Returns the number of supplement groups for this item. */
    public int getNumSupplementGroups() {
        return this.supplementGroups == null
                ? 0 : this.supplementGroups.size();
    }

    /**
     * Returns an unmodifiable set of this item's supplement groups, or an empty
     * set.
     */
    public Set getSupplementGroups() {
        if (this.supplementGroups == null) {
            return Collections.EMPTY_SET;
        }
        return Collections.unmodifiableSet(this.supplementGroups);
    }

    /**
     * Returns an iterator over this item's supplement groups.
     */
    public Iterator supplementGroups() {
        return getSupplementGroups().iterator();
    }

    /**
     * Adds a supplement to this item.
     *
     * @throws NullPointerException
     *             if <code>sup</code> is <code>null</code>
     * @throws IllegalArgumentException
     *             if the supplement IDREF is this item
     */
    public boolean addSupplement(Supplement supplement) {
        if (supplement == null) {
            throw new NullPointerException("'sup' cannot be null");
        } else if (supplement.getIdref().equals(this.id)) {
            throw new IllegalArgumentException("item cannot supplement itself");
        }

        if (this.supplements == null) {
            this.supplements = new LinkedHashSet(8);
        }
        return this.supplements.add(supplement);
    }

    /**
     * Tests if this item has the specified supplement.
     *
     * @throws NullPointerException
     *             if <code>sup</code> is <code>null</code>
     */
    public boolean hasSupplement(Supplement supplement) {
        if (supplement == null) {
            throw new NullPointerException("'sup' cannot be null");
        } else if (this.supplements == null) {
            return false;
        }
        return this.supplements.contains(supplement);
    }

    /** Returns the number of supplements for this item. */
    public int getNumSupplements() {
        return this.supplements == null ? 0 : this.supplements.size();
    }

    /**
     * Returns an unmodifiable set of this item's supplements, or an empty set.
     */
    public Set getSupplements() {
        if (this.supplements == null) {
            return Collections.EMPTY_SET;
        }
        return Collections.unmodifiableSet(this.supplements);
    }

    /**
     * Returns an iterator over this item's supplements.
     */
    public Iterator supplements() {
        return getSupplements().iterator();
    }

    /**
     * gets the schedule
     *
     * @returns Schedule
     */
    public Schedule getSchedule() {
        return schedule;
    }

    /**
     * sets the schedule
     *
     * @param schedule the schedule to set
     */
    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public String toString() {
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof AbstractItem)) {
            return false;
        }
        AbstractItem item = (AbstractItem) o;
        // Items are equal when both the ID and the manifest match, so the same ID in two different
        // manifests gives two distinct items.
        if (!item.getId().equals(this.id)) {
            return false;
        } else if (!item.getManifest().equals(this.mnfst)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + this.id.hashCode();
        result = 31 * result + this.mnfst.hashCode();
        return result;
    }

}
