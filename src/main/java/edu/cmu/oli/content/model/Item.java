/*
 * Holds one item that places a resource in a course structure: a required id and scoring mode, an
 * optional resource, and settable GUIDs, purpose, duration and preferences. It also keeps five
 * sets of links to other items: edge groups, edges, dependencies, preconditions and schedule
 * constraints. Each add method rejects null and rejects any link that does not start at this item
 * (or, for schedule constraints, does not connect it), using the id-and-organization equality
 * below. The five sets are transient, so writeObject and readObject stream them by hand. On read,
 * the links are gathered into arrays and re-added through a validation callback that runs after
 * the stream has finished the whole object graph.
 */
package edu.cmu.oli.content.model;

import edu.cmu.oli.preference.model.PreferenceValues;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Container between an activity and a resource.
 * The container can provide global information about a particular use of a
 * resource in an acitivity without attaching that information to the actual
 * resource.  It also contains the links to other items,
 * showing the connected sequence of items that makes up the instructional
 * pathways.
 */
public class Item
implements Serializable {

	/**
	 * Streams written under a different value cannot be read back, so change this only when the
	 * stream layout in writeObject/readObject changes.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Globally unique instance identifier.  May be null
	 * for non-persistent items.
	 */
	private String guid;

	/**
	 * Local identifier.
	 */
	private final String id;

	/**
	 * Identifier for a resource.
	 */
	private final Resource rsrc;
	/**
	 * Organization unique identifier.
	 */
	private String orgGuid;

	/**
	 * Optional; stays null until setPurpose is called. It takes no part in equals or hashCode.
	 */
	private Purpose purpose;

	/**
	 * Method for scoring items
	 */
	private ScoringMode scoringMode;

	/**
	 * Intended duration.
	 */
	private Integer duration;

	/**
	 * Not transient, so defaultWriteObject writes it together with guid, orgGuid, purpose,
	 * scoringMode and duration. It is stored and returned exactly as given.
	 */
	private PreferenceValues prefValues;

	/**
	 * Outgoing edges, divided into groups.  Can have zero edges.
	 */
	private transient Set edgeGroups;

	/**
	 * Outgoing edges only.  Can have zero edges.
	 */
	private transient Set sourceEdges;

	/**
	 * Constraints on completion of an item in order to have a satisfactory
	 * experience. Can have zero constraints.
	 */
	private transient Set dependencies;

	/**
	 * Constraints for an item having formal dependencies. Can have
	 * zero constraints.
	 */
	private transient Set preconditions;

	/**
	 * Constraints for an item with regard to the schedule. Can have zero
	 * constraints.
	 */
	private transient Set schdlCnstrnts;

	/**
	 * Constructs an instance of the <code>Item</code>.
	 * @param resrcId the identifier for the item/activity/resource connection,
	 * imported from the outside.
	 * @param rsrc the resource that is connected by the item.
	 * @param scoringMode the method for scoring the item.
	 * @throws NullPointerException if <code>resrcId</code>
	 * or <code>scoringMode</code> is <code>null</code>.
	 */
	public Item(final String resrcId, final Resource rsrc, final ScoringMode scoringMode) {
		super();

		// The id is checked before the scoring mode, so when both are null the message names 'id'.
		// The resource is not checked and may be null.
		if (resrcId == null)
		{
			throw new NullPointerException("'id' cannot be null");
			//-- Invariant: 'resrcId' is an id value, identifying the item

		}//-- 'resrcId' is an id value, identifying the item
		if (scoringMode == null)
		{
			throw new NullPointerException("'scoringMode' cannot be null");
			//-- Invariant: 'scoringMode' is a scoring method value, identifying how the item will be scored
		}
		// The id is final and never null once construction finishes, because equals, hashCode and
		// toString all use it without a null check.
		this.id = resrcId;
		this.rsrc = rsrc;
		this.scoringMode = scoringMode;

		//Defaults
		edgeGroups = new LinkedHashSet(8);
		// The edge-group and edge sets are linked sets, so iteration and serialization follow
		// insertion order. The three constraint sets below are plain hash sets, with no defined
		// order.
		sourceEdges = new LinkedHashSet(8);
		dependencies = new HashSet(8);
		preconditions = new HashSet(8);
		schdlCnstrnts = new HashSet(8);

	}//-- Item(String, Resource, ScoringMode)

	/**
	 * @return Returns the guid.
	 */
	public String getGuid()
	{
		return guid;
	}//-- getGuid()

	/**
	 * @param guid The guid to set.
	 */
	public void setGuid(final String guid)
	{
		this.guid = guid;
	}//-- setGuid(String)

	/**
	 * Returns the local identifier.
	 * @return the id value
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * @param orgGuid The orgGuid to set.
	 */
	public void setOrganizationGuid(final String orgGuid)
	{
		this.orgGuid = orgGuid;
	}//-- setOrganizationGuid(String)

	/**
	 * @return Returns the orgGuid.
	 */
	public String getOrganizationGuid()
	{
		return orgGuid;

	}//-- getOrganizationGuid()

	/**
	 * Returns the resource that is connected by the activity.
	 * @return the resource id value
	 */
	public Resource getResource() {
		return this.rsrc;
	}

	/**
	 * Returns the resource GUID that is connected by the activity.
	 * @return the resource GUID value
	 */
	public String getResourceGuid() {
		// Every resource getter from here down returns null when the item was built without a
		// resource, rather than throwing.
		return (this.rsrc == null) ? null : this.rsrc.getGuid();
	}

	/**
	 * Returns the resource ID that is connected by the activity.
	 * @return the resource ID value
	 */
	public String getResourceId() {
		return (this.rsrc == null) ? null : this.rsrc.getId();
	}

	/**
	 * Returns the resource type.
	 * @return the resource type value
	 */
	public ResourceType getResourceType() {
		return (this.rsrc == null) ? null : this.rsrc.getType();
	}

	/**
	 * Returns the resource type identifier.
	 * @return the resource type id
	 */
	public String getResourceTypeId() {
		return (this.rsrc == null) ? null : this.rsrc.getResourceTypeId();
	}

	/**
	 * Returns the resource location.
	 * @return the resource location value
	 */
	public String getResourceHref() {
		return (this.rsrc == null) ? null : this.rsrc.getHref();
	}

	/**
	 * Returns the title.
	 * @return the title value
	 */
	public String getTitle() {
		return (this.rsrc == null) ? null : this.rsrc.getTitle();
	}

	/**
	 * Returns the short title.
	 * @return the short title value
	 */
	public String getShortTitle() {
		return (this.rsrc == null) ? null : this.rsrc.getShortTitle();
	}

	/**
	 * Returns the grain size.
	 * @return the grain size value
	 */
	public GrainSize getGrainSize() {
		// Always the same constant, whatever resource is attached.
		return GrainSize.ITEM;
	}

	/**
	 * Never null, because both the constructor and setScoringMode reject null.
	 */
	public ScoringMode getScoringMode() {
		return scoringMode;
	}

	public void setScoringMode(final ScoringMode scoringMode) {
		if (scoringMode == null)
		{
			throw new NullPointerException("'scoringMode' cannot be null");
		}

		this.scoringMode = scoringMode;
	}

	/**
	 * Returns the learner purpose for this item.
	 * @return the purpose value
	 */
	public Purpose getPurpose() {
		return this.purpose;
	}

	/**
	 * Sets the learner purpose for this item.
	 * @param purpose the <code>Purpose</code> for this item
	 */
        public void setPurpose(final Purpose purpose) {
            // Accepts null, which getPurpose then returns.
            this.purpose = purpose;
        }

	/**
	 * Returns the intended duration.
	 * @return the duration value, or <code>null</code>
	 */
	public Integer getDuration() {
		return this.duration;
	}

	/**
	 * Accepts null; getDuration then returns null.
	 */
	public void setDuration(final Integer duration) {
		this.duration = duration;
	}

	public PreferenceValues getPreferenceValues() {
		return prefValues;
	}//-- getPreferenceValues()

	public void setPreferenceValues(final PreferenceValues prefValues) {
		this.prefValues = prefValues;
	}//-- setPreferenceValues()

	/**
	 * Adds an edge group to this item.
	 * @param edgeGroup the edge group to add
	 * @return true if the edge group was added, else false
	 * @exception NullPointerException Thrown if the edgeGroup is null
	 * @exception IllegalArgumentException Thrown if this item is not the
	 * source of the edge group
	 */
	public boolean addEdgeGroup(final ItemEdgeGroup edgeGroup)
	{
		if (edgeGroup == null)
		{
			throw new NullPointerException("'edgeGroup' cannot be null");
		}

		// A group's source item is never null, because the ItemEdgeGroup constructor rejects null.
		// The match uses Item.equals, so a different Item object with the same id and organization
		// also counts as the source. The group's edges are not copied into this item's own edge
		// set.
		if ( ! edgeGroup.getSourceItem().equals(this) )
		{
			throw new IllegalArgumentException("item is not the source of the edge group");
			//-- Invariant: this item is the source of the edgeGroup

		}//-- this item is the source of the edgeGroup

		// Returns false when an equal group is already held. Groups are equal when they have the
		// same title and the same edges in the same order, even if their descriptions differ.
		return edgeGroups.add(edgeGroup);

	}//-- addEdgeGroup(edgeGroup)

	/**
	 * Returns true if this edge group is part of this item.
	 * @param edgeGroup the edge group to check.
	 * @return true if the edge group is a part of this item.
	 * @exception NullPointerException if the <code>edgeGroup</code> is null.
	 */
	public boolean hasEdgeGroup(final ItemEdgeGroup edgeGroup)
	{
		if (edgeGroup == null)
		{
			throw new NullPointerException("'edgeGroup' cannot be null");
		}

		// The lookup uses the group's hashCode, which covers its title and edges. If a group's
		// title or edges change after it was added, this call and removeEdgeGroup may no longer
		// find it.
		return edgeGroups.contains(edgeGroup);

	}//-- hasEdgeGroup(ItemEdgeGroup)

	/**
	 * Removes an edge group from the item.
	 * @param edgeGroup the edge group to remove
	 * @return true if the edge group was removed
	 */
	public boolean removeEdgeGroup(final ItemEdgeGroup edgeGroup)
	{
		if (edgeGroup == null)
		{
			throw new NullPointerException("'edgeGroup' cannot be null");
		}

		return edgeGroups.remove(edgeGroup);

	}//-- removeEdgeGroup(ItemEdgeGroup)

	/**
	 * Returns the number of edge groups.
	 * @return the number of edge groups
	 */
	public int getNumEdgeGroups() {
		return edgeGroups.size();
	}//-- getNumEdgeGroups()

	/**
	 * Returns an immutable set of the edge groups.
	 * @return an immutable set of the edge groups
	 */
	public Set getEdgeGroups() {
		// Returns a read-only view of the live set, not a copy, so later adds show through it.
		// Adding while iterating the view throws ConcurrentModificationException.
		return Collections.unmodifiableSet( edgeGroups );
	}//-- getEdgeGroups()

	/**
	 * Iterate through the edge groups in the item.
	 * @return An iterator of the edge groups in the item.
	 */
	public Iterator edgeGroups() {
		// The iterator comes from the read-only view, so its remove() throws
		// UnsupportedOperationException.
		return this.getEdgeGroups().iterator();
	}//-- edgeGroups()

	/**
	 * Associates an edge with the item.  Edges are required to start from
	 * this item.
	 * @param edge the target edge.
	 * @return <code>true</code> if the edge was added successfully
	 * @throws NullPointerException if <code>edge</code> is <code>null</code>
	 * @throws IllegalArgumentException if this item is not the source of the
	 * edge or if <code>edge</code> goes back to this item.
	 */
	public boolean addSourceEdge(final ItemEdge edge)
	{
		if (edge == null)
		{
			throw new NullPointerException("'edge' cannot be null");
		}

		if (! edge.getSource().equals(this) )
		{
			throw new IllegalArgumentException("item is not the source of the edge");
		}

		// A self-edge would also be refused by the ItemEdge constructor, which rejects src equal
		// to dst. Here the check is made against this item directly.
		if (edge.getDestination().equals(this) )
		{
			throw new IllegalArgumentException("item cannot have an edge to itself");
		}

		// Returns false when an edge with the same source, relationship and destination is already
		// present, even if its title, purpose or guid differ.
		return sourceEdges.add(edge);
	}//-- addSourceEdge(ItemEdge)

	/**
	 * Returns true if this item has an edge associated.
	 * @param edge the edge to check.
	 * @return true if the edge is an associated with this item.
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
	 * Removes the specified edge as being outgoing from this item.
	 * @param edge the edge to remove
	 * @return <code>true</code> if the edge was removed from this item
	 * @throws NullPointerException if <code>edge</code> is <code>null</code>
	 */
	public boolean removeSourceEdge(final ItemEdge edge)
	{
		if (edge == null)
		{
			throw new NullPointerException("'edge' cannot be null");
		}

		// Any edge equal by source, relationship and destination removes the stored one; it need
		// not be the same object.
		return sourceEdges.remove(edge);

	}//-- removeSourceEdge(edge)

	/**
	 * Returns the number of outgoing edges.
	 * @return the number of outgoing edges
	 */
	public int getNumSourceEdges() {
		return sourceEdges.size();
	}//-- getNumSourceEdges()

	/**
	 * Returns an immutable set of the source edges.
	 * @return an immutable set of the source edges
	 */
	public Set getSourceEdges() {
		return Collections.unmodifiableSet( sourceEdges );
	}//-- getSourceEdges()

	/**
	 * Iterate through the outgoing edges of the item.
	 * @return An iterator of the outgoing edges of the item.
	 */
	public Iterator sourceEdges() {
		return this.getSourceEdges().iterator();
	}//-- sourceEdges()

	/**
	 * Adds a dependency to the item.
	 * @param dependency the dependency to add.
	 * @return Returns true if dependency is added.
	 */
	public boolean addDependency(final ItemDependency dependency)
	{
		if (dependency == null)
		{
			throw new NullPointerException("'dep' cannot be null");
			//-- Invariant: 'dep' is a dependency

		}//-- 'dep' is a dependency
		// Only dependencies whose source is this item, judged by id and organization, may be
		// stored here.
		if ( ! dependency.getSource().equals(this) )
		{
			throw new IllegalArgumentException("dependency is not for this item");
			//-- Invariant: this is the source of the constraint

		}//-- this is the source of the constraint
		if (dependency.getDestination().equals(this) )
		{
			throw new IllegalArgumentException("item cannot depend upon itself");
			//-- Invariant: no reflexive dependencies

		}//-- no reflexive dependencies

		// Returns false for a dependency with the same source, type and destination as one already
		// held.
		return dependencies.add(dependency);

	}//-- addDependency(ItemDependency)

	/**
	 * Checks to see if the specified dependency is associated with this item.
	 * @param dependency The dependency to check.
	 * @return true if the dependency is in this item.
	 * @exception NullPointerException Thrown if the dependency is null.
	 */
	public boolean hasDependency(final ItemDependency dependency)
	{
		if (dependency == null)
		{
			throw new NullPointerException("'dep' cannot be null");
		}

		return dependencies.contains(dependency);

	}//-- hasDependency(ItemDependency)

	/**
	 * Returns the number of dependencies.
	 * @return the number of dependencies
	 */
	public int getNumDependencies() {
		return dependencies.size();
	}//-- getNumDependencies()

	/**
	 * Returns an immutable set of the dependencies.
	 * @return an immutable set of the dependencies
	 */
	public Set getDependencies() {
		return Collections.unmodifiableSet( dependencies );
	}//-- getDependencies()

	/**
	 * Iterate through the dependencies on the item.
	 * @return An iterator of the dependencies on the item.
	 */
	public Iterator dependencies() {
		return this.getDependencies().iterator();
	}//-- dependencies()

	/**
	 * Adds a precondition to the item.
	 * @param precondition the precondition to add.
	 * @return Returns true if it is added.
	 */
	public boolean addPrecondition(final Precondition precondition)
	{
		if (precondition == null)
		{
			throw new NullPointerException("'condition' cannot be null");
			//-- Invariant: 'condition' is a precondition

		}//-- 'condition' is a precondition
		// Same two checks as addDependency: this item must be the source, and the destination must
		// differ from it.
		if ( ! precondition.getSource().equals(this) )
		{
			throw new IllegalArgumentException("precondition is not for this item");
			//-- Invariant: this is the source of the constraint

		}//-- this is the source of the constraint
		if (precondition.getDestination().equals(this) )
		{
			throw new IllegalArgumentException("item cannot be precondition for itself");
			//-- Invariant: no reflexive preconditions

		}//-- no reflexive preconditions

		return preconditions.add(precondition);

	}//-- addPrecondition(Precondition)

	/**
	 * Check to see if the precondition is associated with this item.
	 * @param precondition The precondition to check.
	 * @return true if it is associated with this item, else false.
	 */
	public boolean hasPrecondition(final Precondition precondition)
	{
		if (precondition == null)
		{
			throw new NullPointerException("'condition' cannot be null");
		}

		return preconditions.contains(precondition);

	}//-- hasPrecondition(Precondition)

	/**
	 * Returns the number of preconditions.
	 * @return the number of preconditions
	 */
	public int getNumPreconditions() {
		return preconditions.size();
	}//-- getNumPreconditions()

	/**
	 * Returns an immutable set of the preconditions.
	 * @return an immutable set of the preconditions
	 */
	public Set getPreconditions() {
		return Collections.unmodifiableSet( preconditions );
	}//-- getPreconditions()

	/**
	 * Iterate through the preconditions on the item.
	 * @return An iterator of the preconditions on the item.
	 */
	public Iterator preconditions() {
		return this.getPreconditions().iterator();
	}//-- preconditions()

	/**
	 * Adds a schedule constraint from this item.
	 * @param sc the schedule constraint to add.
	 * @return Returns true if it was added.
	 */
	public boolean addScheduleConstraint(final ScheduleConstraint sc)
	{
		if (sc == null)
		{
			throw new NullPointerException("'sc' cannot be null");
			//-- Invariant: 'sc' is a scheduling constraint

		}//-- 'sc' is a scheduling constraint
		// Unlike the other add methods, this does not require this item to be the source. It
		// accepts any constraint for which connects(this) is true.
		if ( ! sc.connects(this) )
		{
			throw new IllegalArgumentException("schedule constraint does not connect item");
			//-- Invariant: this is one of the items

		}//-- this is one of the items

		return schdlCnstrnts.add(sc);

	}//-- addScheduleConstraint(ScheduleConstraint)

	/**
	 * Checks to see if the specified schedule constraint is associated
	 * with this item.
	 * @param sc the schedule constraint to check
	 * @return true if it is associated
	 */
	public boolean hasScheduleConstraint(final ScheduleConstraint sc)
	{
		if (sc == null)
		{
			throw new NullPointerException("'sc' cannot be null");
		}

		return schdlCnstrnts.contains(sc);

	}//-- hasScheduleConstraint(ScheduleConstraint)

	/**
	 * Returns the number of schedule constraints.
	 * @return the number of schedule constraints
	 */
	public int getNumScheduleConstraints() {
		return schdlCnstrnts.size();
	}//-- getNumScheduleConstraints()

	/**
	 * Returns an immutable set of the schedule constraints.
	 * @return an immutable set of the schedule constraints
	 */
	public Set getScheduleConstraints() {
		return Collections.unmodifiableSet( schdlCnstrnts );
	}//-- getScheduleConstraints()

	/**
	 * Iterate through the schedule constraints of the item.
	 * @return An iterator of the schedule constraints of the item.
	 */
	public Iterator scheduleConstraints() {
		return this.getScheduleConstraints().iterator();
	}//-- scheduleConstraints()

	/**
	 * Returns the description of the item, which is its id.
	 * @return the string representation of this item
	 */
	public String toString() {
		// Only the id is returned, so two items from different organizations can print the same
		// text.
		return this.id;
	}//-- toString()

	/**
	 * Returns true if the object is an item and has the same id
	 * and organization as this item.
	 * @param obj the object to compare to
	 * @return true if the items are "equal"
	 */
        public boolean equals(final Object obj) {
            if (this == obj) {
                    return true;
            }

            if (obj == null) {
                    return false;
            }

            if (! (obj instanceof Item)) {
                    return false;
            }

            // The id is never null (see the constructor), so it can be compared without a null
            // check.
            final Item item = (Item) obj;

            //-- First, see if the IDs match
            if (! item.getId().equals(this.id)) {
                    return false;
            }

            //-- They must have the same organization
            if (this.orgGuid == null)
            {
                    // A null organization matches only another null organization. For example,
                    // items with id "a" and organizations null and "o1" are not equal.
                    return (item.getOrganizationGuid() == null);
            }

            return this.orgGuid.equals(item.getOrganizationGuid());
        }//-- equals(Object)

	/**
	 * Returns the hash code for the item.
	 * @return the hash code
	 */
        public int hashCode() {
            // Uses the same two fields as equals. Worked example: id "a" (hash 97) and a null
            // organization give 31*17+97 = 624, then 31*624+0 = 19344. Because setOrganizationGuid
            // changes this value, change the organization only while the item is not held in a
            // hash-based set.
            int hash = 17;
            final int PRIME = 31;
            hash = PRIME*hash + this.id.hashCode();
            // A null organization contributes 0, matching the null-equals-null rule in equals.
            hash = PRIME*hash + ((this.orgGuid == null) ? 0 : this.orgGuid.hashCode());

            return hash;
        }//-- hashCode()

	/**
	 * Helper class for deserialization.
	 */
	private class ItemInputValidation
	implements ObjectInputValidation {

		/**
		 * The item being rebuilt. The arrays below hold its links in the order they were read from
		 * the stream.
		 */
		private final Item item;
		private final ItemEdgeGroup group[];
		private final ItemEdge edge[];
		private final ItemDependency dep[];
		private final Precondition pre[];
		private final ScheduleConstraint schdl[];

		/*
		 * Immutable once created, i.e., a simple collection of data to
		 * pass along.
		 */
		ItemInputValidation(final Item item, final ItemEdgeGroup group[],
							final ItemEdge edge[], final ItemDependency dep[],
							final Precondition pre[], final ScheduleConstraint schdl[])
		{
	        // The arrays are kept as passed in. readObject creates them fresh and does not use
	        // them again.
	        this.item = item;
	        this.group = group;
	        this.edge = edge;
	        this.dep = dep;
	        this.pre = pre;
	        this.schdl = schdl;

		}//-- ItemInputValidation(Item, ItemEdgeGroup[], ItemEdge[], ItemDependency[], Precondition[], ScheduleConstraint[])

		/**
		 * Re-adds every link through the public add methods, so each link passes the same null,
		 * source and self-link checks as at build time. A failed check throws its runtime
		 * exception out of the deserialization call.
		 */
		public void validateObject()
		throws InvalidObjectException {

			// Groups, then edges, dependencies, preconditions and schedule constraints. Each set
			// is filled independently, so this order only affects which failure is reported first.
			for (int i = 0; i < this.group.length; i++)
			{
				item.addEdgeGroup(this.group[i]);

			}//-- for ()
			for (int i = 0; i < this.edge.length; i++)
			{
				item.addSourceEdge(this.edge[i]);

			}//-- for ()
			for (int i = 0; i < this.dep.length; i++)
			{
				item.addDependency(this.dep[i]);

			}//-- for ()
			for (int i = 0; i < this.pre.length; i++)
			{
				item.addPrecondition(this.pre[i]);

			}//-- for ()
			for (int i = 0; i < this.schdl.length; i++)
			{
				item.addScheduleConstraint(this.schdl[i]);

			}//-- for ()
		}//-- validateObject()

	}//-- ItemInputValidation

	/**
	 * Stream layout: the default fields, then five blocks of a count followed by that many
	 * objects. The blocks come in the order edge groups, edges, dependencies, preconditions,
	 * schedule constraints, and readObject must read them in exactly that order.
	 */
	private void writeObject(final ObjectOutputStream out)
	throws IOException {

		assert (out != null);

		// Must come first, because readObject calls defaultReadObject before it reads any count.
		out.defaultWriteObject();

		// Elements are written in set iteration order, so the insertion order of the two linked
		// sets survives a round trip.
		out.writeInt(this.edgeGroups.size());
		for (final Iterator iter = this.edgeGroups.iterator(); iter.hasNext();)
		{
			out.writeObject(iter.next());

		}//-- for (Iterator)
		out.writeInt(this.sourceEdges.size());
		for (final Iterator iter = this.sourceEdges.iterator(); iter.hasNext();)
		{
			out.writeObject(iter.next());

		}//-- for (Iterator)
		out.writeInt(this.dependencies.size());
		for (final Iterator iter = this.dependencies.iterator(); iter.hasNext();)
		{
			out.writeObject(iter.next());

		}//-- for (Iterator)
		out.writeInt(this.preconditions.size());
		for (final Iterator iter = this.preconditions.iterator(); iter.hasNext();)
		{
			out.writeObject(iter.next());

		}//-- for (Iterator)
		out.writeInt(this.schdlCnstrnts.size());
		for (final Iterator iter = this.schdlCnstrnts.iterator(); iter.hasNext();)
		{
			out.writeObject(iter.next());

		}//-- for (Iterator)
	}//-- writeObject(ObjectOutputStream)

	/**
	 * The constructor does not run during deserialization, so the five transient sets are null
	 * until they are recreated below.
	 */
	private void readObject(final ObjectInputStream in)
	throws IOException, ClassNotFoundException {

		assert (in != null);

		// Restores id, guid, orgGuid, purpose, scoringMode, duration and prefValues before the
		// link blocks are read.
		in.defaultReadObject();

		// A count that does not match the stream leads to a ClassCastException on the casts below.
		// A negative count makes the array allocation throw NegativeArraySizeException.
		int size = in.readInt();
		final ItemEdgeGroup group[] = new ItemEdgeGroup[size];
		for (int i = 0; i < size; i++)
		{
			group[i] = (ItemEdgeGroup) in.readObject();

		}//-- for ()

		size = in.readInt();
		final ItemEdge edge[] = new ItemEdge[size];
		for (int i = 0; i < size; i++)
		{
			edge[i] = (ItemEdge) in.readObject();

		}//-- for ()

		size = in.readInt();
		final ItemDependency dep[] = new ItemDependency[size];
		for (int i = 0; i < size; i++)
		{
			dep[i] = (ItemDependency) in.readObject();

		}//-- for ()

		size = in.readInt();
		final Precondition pre[] = new Precondition[size];
		for (int i = 0; i < size; i++)
		{
			pre[i] = (Precondition) in.readObject();

		}//-- for ()

		size = in.readInt();
		final ScheduleConstraint schdl[] = new ScheduleConstraint[size];
		for (int i = 0; i < size; i++)
		{
			schdl[i] = (ScheduleConstraint) in.readObject();

		}//-- for ()
		/*
		 * Actually reset all the structures we'll add stuff to.
		 */
		this.edgeGroups = new LinkedHashSet(2*group.length);
		// Each set is recreated with twice its element count as capacity, which stays below the
		// default 0.75 load factor; for example, 3 edges get capacity 6. A count of zero gives
		// capacity 0, which these sets accept, so an item with no links ends up with empty sets
		// rather than null ones.
		this.sourceEdges = new LinkedHashSet(2*edge.length);
		this.dependencies = new HashSet(2*dep.length);
		this.preconditions = new HashSet(2*pre.length);
		this.schdlCnstrnts = new HashSet(2*schdl.length);

		// True when at least one of the five arrays is non-empty. For example, a single
		// precondition and nothing else is enough to register the callback.
		final boolean hasConnections = (group.length > 0) || (edge.length > 0) || (dep.length > 0)
										|| (pre.length > 0) || (schdl.length > 0);

		/*
		 * Only add the validator if there are connections.
		 */
		if ( hasConnections )
		{
			// The callback runs only after the stream has read the whole object graph. By then the
			// items at both ends of each link have their id and organization set, which the equals
			// and hashCode calls inside the add methods need. Priority 1 fixes this callback's
			// order relative to other registered callbacks.
			in.registerValidation(new ItemInputValidation(this, group, edge, dep, pre, schdl), 1);

		}//-- if ( hasConnections )

	}//-- readObject(ObjectInputStream)

}//-- Item
