/*
 * Models one course organization: an identity fixed at construction (id and version), descriptive
 * and scheduling properties, and a tree of ItemNodes. Nodes enter through appendTopLevelNode,
 * which records an ordered root, or through addMemberNode, which only registers the node. Both add
 * the node to the member set and to a transient item-id index that backs the lookups by id.
 * Traversal and search hand the organization to ItemNodeIterator, which walks it depth first.
 * Equality, hashing and toString depend only on id and version, and readObject rebuilds the id
 * index from the members.
 */
package edu.cmu.oli.content.model;

import edu.cmu.oli.preference.model.PreferenceValues;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents an organization as defined in an IMS Content Package.
 * 
 */
public final class Organization implements Serializable {
    
    private static final long serialVersionUID = 4L;
    
    private String guid;
    /**
     * id and version are final and checked non-null in the constructor. This is what lets equals,
     * hashCode and toString use them without null checks.
     */
    private final String id;
    private final String version;   
    private String product; 
    
    private String title;
    private String description;
    
    private String audience;
    private Metadata metadata;
    
    private WebContentFile icon;
    private Date expiration;
    
    private Labels labels;
    private PreferenceValues prefValues;
    
    private Date dateCreated;
    private Date dateUpdated;
    
    /**
     * Ordered roots of the node tree. It is a subset of members, since every node appended here is
     * also added to members.
     */
    private final List topLevel;
    /**
     * Every node registered with this organization, roots included. Because it is a set, adding an
     * equal node again does not create a second entry.
     */
    private final Set members;
    
    /**
     * Index from item id to node over the members, used by hasMemberNode(String) and
     * getMemberNode. It is transient, so readObject recreates it. A later node with the same item
     * id replaces the earlier one here.
     */
    private transient Map nodeIdMap;

    /**
     * Constructs an organization whose top-level organization items and 
     * organization items are empty.
     * 
     * @param id an organization identifier
     * @param version an organization version identifier  
     */
    public Organization(String id, String version) {
        
        if (id == null) {
            throw new NullPointerException("'id' cannot be null");
        }
        if (version == null) {
            throw new NullPointerException("'version' cannot be null");
        }
        
        this.id = id;
        this.version = version;
        this.topLevel = new ArrayList();
        this.members = new HashSet();
        this.nodeIdMap = new HashMap();
    }
    
    public String getGuid() {
        return this.guid;
    }
    
    public void setGuid(String guid) {
        this.guid = guid;
    }    
    
    public String getId() {
        return this.id;
    }

    public String getVersion() {
        return this.version;
    }
    
    public String getProduct() {
        return this.product;
    }
    
    public void setProduct(String product) {
        this.product = product;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getAudience() {
        return this.audience;
    }
    
    public void setAudience(String audience) {
        this.audience = audience;
    }
    
    Metadata getMetadata() {
        return this.metadata;
    }
    
    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
    
    /**
     * Null when no icon is set.
     */
    public URL getIconURL() {
        return this.icon != null ? this.icon.getURL() : null;
    }
    
    public WebContentFile getIcon() {
        return this.icon;
    }
    
    public void setIcon(WebContentFile icon) {
        this.icon = icon;
    }
    
    public Date getExpiration() {
        return this.expiration;
    }
    
    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }    
    
    public Labels getLabels() {
        return this.labels;
    }
    
    public void setLabels(Labels labels) {
        this.labels = labels;
    }    
    
    public PreferenceValues getPreferenceValues() {
        return this.prefValues;
    }
    
    public void setPreferenceValues(PreferenceValues prefValues) {
        this.prefValues = prefValues;
    }    
    
    public Date getDateCreated() {
        return this.dateCreated;
    }
    
    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }    
    
    public Date getDateUpdated() {
        return this.dateUpdated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }
    
    public void appendTopLevelNode(ItemNode topLevelNode) {
        
        if (topLevelNode == null) {
            throw new NullPointerException("'node' cannot be null");
        }
        // Adding to all three collections keeps the root list, member set and id index consistent.
        // Appending the same node twice puts it in the root list twice but only once in the set
        // and the index.
        this.topLevel.add(topLevelNode); // append to top-level nodes
        this.members.add(topLevelNode); // add to members
        this.nodeIdMap.put(topLevelNode.getItemId(), topLevelNode);
    }
    
    public int getNumTopLevelNodes() {
        return this.topLevel.size();
    }
    
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getNumTopLevelNodes() - 1.
     */
    public ItemNode getTopLevelNode(int index) {
        return (ItemNode)this.topLevel.get(index);
    }
    
    /**
     * Read-only view over the live list, so it reflects later appends. Any attempt to change it
     * throws UnsupportedOperationException.
     */
    public List getTopLevelNodes() {
        return Collections.unmodifiableList(this.topLevel);
    }
    
    /**
     * The iterator comes from the read-only view, so calling its remove throws.
     */
    public Iterator topLevelNodes() {
        return getTopLevelNodes().iterator();
    }
    
    /**
     * Adds an item node to this organization. The node is not added to the 
     * collection of top-level nodes. It becomes a member of the organization 
     * but not a top-level node.
     * 
     * @param node the node to be added
     * @throws NullPointerException if <code>node</code> is null
     */
    public void addMemberNode(ItemNode node) {
        
        if (node == null) {
            throw new NullPointerException("'node' cannot be null");
        }
        // The node is not added to the root list. It becomes reachable by membership and by item
        // id, but does not appear in getTopLevelNodes.
        this.members.add(node);
        this.nodeIdMap.put(node.getItemId(), node);
    }
    
    public boolean hasMemberNode(ItemNode node) {

        if (node == null) {
            throw new NullPointerException("'itemNode' cannot be null");
        }
        // Checks the member set, so the answer follows ItemNode equality. The String overload
        // below checks the id index instead.
        return this.members.contains(node);
    }
    
    public boolean hasMemberNode(String itemId) {

        if (itemId == null) {
            throw new NullPointerException("'itemId' cannot be null");
        }
        return this.nodeIdMap.containsKey(itemId);
    }
    
    public ItemNode getMemberNode(String itemId) {

        if (itemId == null) {
            throw new NullPointerException("'itemId' cannot be null");
        }
        // Returns null when no node with that item id has been added.
        return (ItemNode)this.nodeIdMap.get(itemId);
    }

    public int getNumMemberNodes() {
        return this.members.size();
    }
    
    public Set getMemberNodes() {
        return Collections.unmodifiableSet(members);
    }
    
    public Iterator memberNodes() {
        return getMemberNodes().iterator();
    }
    
    /**
     * Traverses the organization item nodes in a depth-first manner, returning
     * each node as it is encountered.
     * 
     * @return a traverser that performs depth-first traversal over the nodes
     */
    public ItemNodeIterator traverse() {
        return new ItemNodeIterator(this);
    }
    
    /**
     * Traverses the organization item nodes in a depth-first manner, returning
     * each selected node as it is encountered.
     * 
     * @param nodeFilter a filter used to select nodes to be returned
     * @return a traverser that performs depth-first traversal over the nodes
     */
    public ItemNodeIterator traverse(ItemNodeFilter nodeFilter) {
        // Differs from findAll only in passing false as the third argument to ItemNodeIterator.
        return new ItemNodeIterator(this, nodeFilter, false);
    }
    
    /**
     * Searches through the organization item nodes in a depth-first manner,
     * returning the first matching node.
     * 
     * @param nodeFilter a filter used to select nodes to be returned
     * @return the first matching node or <code>null</code> if no nodes match
     * @throws NullPointerException if <code>nodeFilter</code> is null
     */
    public ItemNode search(ItemNodeFilter nodeFilter) {
        
        if (nodeFilter == null) {
            throw new NullPointerException("'criteria' cannot be null");
        }
        // Builds the full matching iterator and takes only its first element. The result is
        // therefore the first match in depth-first order.
        ItemNodeIterator matches = findAll(nodeFilter);
        return matches.hasNext() ? matches.nextItemNode() : null;
    }
    
    /**
     * Searches through the organization item nodes in a depth-first manner,
     * returning each matching node.
     * 
     * @param nodeFilter a filter used to select nodes to be returned
     * @return an iterator that traverses the matching nodes
     * @throws NullPointerException if <code>nodeFilter</code> is null
     */
    public ItemNodeIterator findAll(ItemNodeFilter nodeFilter) {
        
        if (nodeFilter == null) {
            throw new NullPointerException("'criteria' cannot be null");
        }
        return new ItemNodeIterator(this, nodeFilter, true);
    }  
    
    /**
     * Generates a string representation of this organization.
     * 
     * @return the identifier and version of this organization
     */
    @Override
    public String toString() {
        return this.id + "-" + this.version;
    }
    
    /**
     * Determines if the given object is recognized as logically equivalent to
     * this object.
     * <p>
     * Two organizations are logically equivalent if their identifiers and 
     * versions are identical. 
     * 
     * @param o the object to be compared with this object for equivalence
     * @return <code>true</code> if equivalent; <code>false</code> otherwise
     */
    @Override
    public boolean equals(Object o) {
        
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof Organization)) {
            return false;
        }
        Organization org = (Organization)o;
        // Only id and version are compared. Two organizations with different titles, nodes or
        // guids but the same id and version are equal.
        if (!org.getId().equals(this.id)) {
            return false;
        }
        if (!org.getVersion().equals(this.version)) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns a hash value for the object. This method overrides the
     * implementation of the inherited <code>hashCode</code> method.
     * <p>
     * The hash value of an organization is derived from its identifier and 
     * version hash values. 
     * 
     * @return the hash code value for the object
     */
    @Override
    public int hashCode() {
        
        final int MULTIPLIER = 31;
        int hash = 17;
        
        // Example: id "a" (hash 97) and version "1" (hash 49) give 31 * 17 + 97 = 624, then 31 *
        // 624 + 49 = 19393.
        hash = MULTIPLIER * hash + this.id.hashCode();
        hash = MULTIPLIER * hash + this.version.hashCode();
        
        return hash;        
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        assert out != null;
        // The root list and member set are written by default serialization; the id index is not.
        out.defaultWriteObject();
    }

    // Set the transient fields.
    private void readObject(ObjectInputStream in) 
            throws IOException, ClassNotFoundException {
        
        assert in != null;
        in.defaultReadObject();

        // The id index is transient and null after defaultReadObject. It is rebuilt from the
        // restored member set, sized to the member count.
        this.nodeIdMap = new HashMap(getNumMemberNodes());
        for (Iterator iter = memberNodes(); iter.hasNext(); ) {
            ItemNode node = (ItemNode)iter.next();
            this.nodeIdMap.put(node.getItemId(), node);
        }
    }
}
