/*
 * Represents one content package: an identity fixed at construction (id and version), descriptive
 * properties, and an optional file volume that the file methods delegate to. It also holds a set
 * of resources indexed by id and a set of web content files. The resource set and its id index are
 * transient. writeObject appends the resources after the default fields, and readObject reads them
 * back but adds them only through a registered validation callback, once the whole object graph is
 * restored. Equality, hashing and toString use only id and version.
 */
package edu.cmu.oli.content.model;

import edu.cmu.oli.preference.model.PreferenceSet;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Represents a complete local package as defined in an IMS Content Package.
 * 
 */
public final class Package implements Serializable {
    
    private static final long serialVersionUID = 6L;
    
    private String guid;
    private final String id;
    private final String version;
    
    private String title;
    private String description;
    private String language;  
    
    private WebContentFile icon;
    private Metadata metadata;
    private URL webContentURL;
    
    private PreferenceSet prefSet;
    private Date expiration;
    
    private FileVolume fileVolume;
    /**
     * resources and rsrcIdMap must always hold the same resources. Every add and remove here,
     * including remove on the resources() iterator, updates both.
     */
    private transient Set resources;
    private transient Map rsrcIdMap;
    /**
     * Not transient, so it is written by default serialization, unlike the resources.
     */
    private Set webContentFiles;
    
    private Date dateCreated;
    private Date dateUpdated;
    
    /**
     * Constructs a local package, as defined in an IMS Content Package, with 
     * the given identifiers.
     * 
     * @param id a package identifier
     * @param version a package version identifier
     */
    public Package(String id, String version) {
        
        if (id == null) {
            throw new NullPointerException("'id' cannot be null");
        }
        if (version == null) {
            throw new NullPointerException("'version' cannot be null");
        }
        
        this.id = id;
        this.version = version;
        // These initial capacities only size the hash tables; they put no limit on how many
        // entries can be held.
        this.resources = new HashSet(256);
        this.rsrcIdMap = new HashMap(256);
        this.webContentFiles = new HashSet(512);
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
    
    public String getLanguage() {
        return this.language;
    }
    
    public void setLanguage(String language) {
        this.language = language;
    }
    
    public WebContentFile getIcon() {
        return this.icon;
    }
    
    public void setIcon(WebContentFile icon) {
        this.icon = icon;
    }

    public URL getIconURL() {
        return this.icon != null ? this.icon.getURL() : null;
    }
    
    public boolean hasMetadata() {
        return this.metadata != null;
    }
    
    /**
     * Gets the metadata for this package.
     * 
     * @return the metadata
     */
    public Metadata getMetadata() {
        return this.metadata;
    }
    
    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
    
    public URL getWebContentURL() {
        return this.webContentURL;
    }
    
    public void setWebContentURL(URL webContentURL) {
        this.webContentURL = webContentURL;
    }
    
    public PreferenceSet getPreferenceSet() {
        return this.prefSet;
    }
    
    public void setPreferenceSet(PreferenceSet prefSet) {
        this.prefSet = prefSet;
    }
    
    public Date getExpiration() {
        return this.expiration;
    }
    
    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }
    
    public FileVolume getFileVolume() {
        return this.fileVolume;
    }
    
    public void setFileVolume(FileVolume volume) {
        this.fileVolume = volume;
    }

    /**
     * Each file method tolerates a missing volume and falls back to no guid, no file, false, or a
     * count of 0.
     */
    public String getFileVolumeGuid() {
        return this.fileVolume == null ? null : this.fileVolume.getGuid();
    }
    
    public boolean hasFile(String filePath) {
        return this.fileVolume == null ? false : this.fileVolume.hasFile(filePath);
    }
    
    public File getFile(String filePath) {
        return this.fileVolume == null ? null : this.fileVolume.getFile(filePath);
    }

    public int getNumFiles() {
        return this.fileVolume == null ? 0 : this.fileVolume.getNumFiles();
    }
    
    /**
     * Adds the given resource to this package.
     * 
     * @param rsrc a resource
     * @return <code>true</code> if the resource was added; <code>false</code>
     * if the resource was already present
     * @throws NullPointerException if <code>rsrc</code> is null
     */
    public boolean addResource(Resource rsrc) {
        
        if (rsrc == null) {
            throw new NullPointerException("'rsrc' cannot be null");
        }
        // The id index is written before the set. A resource already present by equality still has
        // its index entry overwritten with this instance, and the returned boolean comes from the
        // set alone.
        this.rsrcIdMap.put(rsrc.getId(), rsrc);
        return this.resources.add(rsrc);
    }

    public boolean hasResource(String id) {
        
        if (id == null) {
            throw new NullPointerException("'id' cannot be null");
        }
        // Looks in the id index, while the Resource overload below looks in the set and so relies
        // on Resource equality.
        return this.rsrcIdMap.containsKey(id);
    }
    
    public boolean hasResource(Resource rsrc) {
        
        if (rsrc == null) {
            throw new NullPointerException("'rsrc' cannot be null");
        }
        return this.resources.contains(rsrc);
    }
    
    public Resource getResource(String id) {
        
        if (id == null) {
            throw new NullPointerException("'id' cannot be null");
        }
        // Returns null when no resource has that id.
        return (Resource)this.rsrcIdMap.get(id);
    }    

    /**
     * Removes from this package the resource having the given identifier.
     * 
     * @param id a resource identifier
     * @return the removed resource or null
     * @throws NullPointerException if the given identifier is null
     */
    public Resource removeResource(String id) {
        
        if (id == null) {
            throw new NullPointerException("'id' cannot be null");
        }
        // An unknown id yields null from the map. Removing null from the set then changes nothing,
        // so the call returns null.
        Resource rsrc = (Resource)this.rsrcIdMap.remove(id);
        this.resources.remove(rsrc);
        return rsrc;
    }    
    
    public boolean removeResource(Resource rsrc) {
        
        if (rsrc == null) {
            throw new NullPointerException("'rsrc' cannot be null");
        }
        // Removes the index entry by the resource's own id; the return value says whether the set
        // held the resource.
        this.rsrcIdMap.remove(rsrc.getId());
        return this.resources.remove(rsrc);
    }    
    
    public int getNumResources() {
        return this.resources.size();
    }
    
    public Set getResources() {
        // Read-only live view. Use resources() or the remove methods to take resources out, so
        // that the id index stays in step.
        return Collections.unmodifiableSet(this.resources);
    }
    
    /**
     * Gets an iterator over the resources in this package. The returned
     * iterator's {@link Iterator#remove} method removes the current item from
     * this collection of resources.
     * 
     * @return an iterator over the resources
     */
    public Iterator resources() {
        
        return new Iterator() {
            
            // Iterator over the backing set. It is wrapped so that remove can also drop the
            // matching id index entry.
            private Iterator master;
            // Element most recently returned by next. It is cleared after a remove, so a second
            // remove without a new next throws IllegalStateException.
            private Resource last;
            
            {
                this.master = resources.iterator();
            }
            
            public boolean hasNext() {
                return this.master.hasNext();
            }
            
            public Object next() {
                this.last = (Resource)this.master.next();
                return this.last;
            }
            
            public void remove() {
                
                if (this.last == null) {
                    throw new IllegalStateException("no element available for removal");
                }
                // The index entry is dropped first, then the set entry is removed through the
                // backing iterator. Removing from the set directly during iteration would cause a
                // ConcurrentModificationException.
                rsrcIdMap.remove(last.getId());
                last = null;
                this.master.remove();
            }
        };
    }

    /**
     * Adds the given web content file if not already present.
     * 
     * @param file the web content file to be added
     * @return <code>true</code> if the web content file is added;
     * <code>false</code> if already present
     * @throws NullPointerException if the given file is null 
     */
    public boolean addWebContentFile(WebContentFile file) {
        
        if (file == null) {
            throw new NullPointerException("'file' cannot be null");
        }
        // Membership follows WebContentFile equality. Adding an equal file again returns false and
        // keeps the existing one.
        return this.webContentFiles.add(file);
    }

    public boolean hasWebContentFile(WebContentFile file) {
        
        if (file == null) {
            throw new NullPointerException("'file' cannot be null");
        }
        return this.webContentFiles.contains(file);
    }
    
    /**
     * Removes the given web content file if present.
     * 
     * @param file a web content file
     * @return <code>true</code> if the web content file is removed; 
     * <code>false</code> if not present
     * @throws NullPointerException if the given file is null
     */
    public boolean removeWebContentFile(WebContentFile file) {
        
        if (file == null) {
            throw new NullPointerException("'file' cannot be null");
        }
        return this.webContentFiles.remove(file);
    }
    
    public int getNumWebContentFiles() {
        return this.webContentFiles.size();
    }
    
    public Set getWebContentFiles() {
        return Collections.unmodifiableSet(this.webContentFiles);
    }
    
    public Iterator webContentFiles() {
        return this.webContentFiles.iterator();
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
    
    /**
     * Generates a string representation of this package.
     * <p>
     * The string representation of a package has the form 
     * <id>-<version>.
     * 
     * @return a string representation
     */
    @Override
    public String toString() {
        // Example: id "p1" and version "v2" give "p1-v2".
        return getId() + "-" + getVersion();
    }
    
    /**
     * Determines whether this object is logically equivalent to the specified 
     * object.
     * 
     * @param obj an object to compare with this object
     * @return <code>true</code> if the two objects are logically equivalent;
     * otherwise <code>false</code> 
     */
    @Override
    public boolean equals(Object obj) {
        
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Package)) {
            return false;
        }
        Package p = (Package)obj;
        // Identity is id and version only; every other property, including the resources, is
        // ignored.
        if (!p.getId().equals(this.id)) {
            return false;
        }
        if (!p.getVersion().equals(this.version)) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns the hash value of this object. This method overrides the 
     * inherited implementation of <code>hashCode</code> and is implemented such
     * that if <code>p1.equals(p2)</code> is <code>true</code>, then
     * <code>p1.hashCode() == p2.hashCode()</code> is also <code>true</code>.
     * 
     * @return the hash value of this object
     */
    @Override
    public int hashCode() {
      
        final int MULTIPLIER = 31;
        int hash = 17;
        
        // Example: id "a" (hash 97) and version "1" (hash 49) give 31 * (31 * 17 + 97) + 49 =
        // 19393.
        hash = MULTIPLIER * hash + this.id.hashCode();
        hash = MULTIPLIER * hash + this.version.hashCode();

        return hash;
    }
    
    /**
     * Writes the default fields followed by the resources, whose collection
     * is transient.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        assert out != null;
        out.defaultWriteObject();

        // The count goes first so readObject knows how many resource objects follow. The order is
        // the set's iteration order and carries no meaning.
        out.writeInt(this.resources.size());
        for (Iterator iter = this.resources.iterator(); iter.hasNext(); ) {
            out.writeObject(iter.next());
        }
    }

    // Set the transient fields.
    private void readObject(ObjectInputStream in) 
            throws IOException, ClassNotFoundException {

        assert in != null;
        in.defaultReadObject();
        
        int size = in.readInt();
        // Resources are held in an array rather than added now. An object read from the stream can
        // still be only partly restored while the graph is being read, so hashing it at this point
        // could place it wrongly.
        Resource[] rsrcs = new Resource[size];
        for (int i = 0; i < size; i++) {
            rsrcs[i] = (Resource)in.readObject();
        }
        // Sizing example: 50 resources give max(256, 100) = 256, and 300 resources give max(256,
        // 600) = 600.
        int capacity = Math.max(256, 2 * size);
        this.resources = new HashSet(capacity);
        this.rsrcIdMap = new HashMap(capacity);

        // With no resources there is nothing to add, so no callback is registered and both
        // collections stay empty.
        if (size > 0) {
            // The validation runs after the outermost readObject call has finished restoring the
            // whole graph. Priority 0 only orders it among other registered validations.
            in.registerValidation(new PackageInputValidation(this, rsrcs), 0);
        }
    }
    
    /**
     * Performs additional package initialization during input deserialization.
     * Currently used to add persisted resources to this package.
     */
    private class PackageInputValidation implements ObjectInputValidation {
        
        private final Package pkg;
        private final Resource[] rsrcs;
        
        PackageInputValidation(Package pkg, Resource[] rsrcs) {
            
            assert pkg != null;
            assert rsrcs != null;
            
            this.pkg = pkg;
            this.rsrcs = rsrcs;
        }
        
        public void validateObject() throws InvalidObjectException {
            
            for (int i = 0; i < rsrcs.length; i++) {
                // Goes through addResource so the set and the id index are filled together. If two
                // persisted resources share an id, the later one in the array stays in the index.
                this.pkg.addResource(rsrcs[i]);
            }
        }
    }

}
