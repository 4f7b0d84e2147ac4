package edu.cmu.oli.content.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A <code>Resource</code> represents a resource in a Comprehensive Conceptual
 * Curriculum concept map.
 * <p>
 * A resource is a chunk of content backed by a <code>File</code> and a set of
 * associated resource files. It is connected to other resources through
 * <code>ResourceEdge</code>s and may depend on other resources through
 * <code>ResourceDependency</code>s.
 * </p>
 */
public final class Resource implements Serializable
{
   /**
    * The edges and dependencies sets are transient. writeObject and readObject move them by hand,
    * each written as a count followed by the elements.
    */
   private static final long serialVersionUID = 0x6L;

   // Serializable Fields
   /** The globally unique identifier for this Resource */
   private String guid;

   /** The package GUID it originated from */
   private String packageGuid;

   /** The id of the resource */
   private final String id;

   /** The resource type the resource is an instance of */
   private final ResourceType type;

   /** The reference to the resource file */
   private File file;

   /** The optional title */
   private String title;

   /** The optional short title */
   private String shortTitle;

   /** The optional metadata */
   private Metadata metadata;

   /** The set of resource files */
   private final Set rsrcFiles;

   // Non Serializable Fields

   /** Concept map edges */
   private transient Set edges;

   /** Resource dependencies */
   private transient Set dependencies;

   /** Date Resource was created */
   private Date dateCreated;

   /** Date Resource was updated */
   private Date dateUpdated;

   /**
    * Creates a new <code>Resource</code>.
    * @param id id of the <code>Resource</code>.
    * @param type type of the <code>Resource</code>.
    * @param file resource file. 
    * @throws NullPointerException if <code>id</code>, <code>type</code> or 
    *    <code>file</code> is null.
    */
   public Resource(final String id,
                   final ResourceType type,
                   final File file)
   {
      if (id == null)
      {
         throw new NullPointerException("'id' cannot be null");
      }
      if (type == null)
      {
         throw new NullPointerException("'type' cannot be null");
      }
      if (file == null)
      {
         throw new NullPointerException("'file' cannot be null");
      }
      this.id = id;
      this.type = type;
      this.file = file;
      // Every set starts empty. addEdge and addDependency are the only places that check what goes
      // into the edge and dependency sets.
      this.rsrcFiles = new HashSet(8);
      this.edges = new HashSet(8);
      this.dependencies = new HashSet(8);
   }

   /**
    * Gets the globally unique identifier for this <code>Resource</code>.
    * @return globally unique identifier for this <code>Resource</code>.
    */
   public String getGuid()
   {
      return guid;
   }

   /**
    * Sets the globally unique identifier for this <code>Resource</code>.
    * @param guid globally unique identifier for this <code>Resource</code>.
    */
   public void setGuid(final String guid)
   {
      this.guid = guid;
   }

   /**
    * Gets the GUID of the input package this <code>Resource</code> originated
    * from.
    * @return GUID of the input package.
    */
   public String getPackageGuid()
   {
      return packageGuid;
   }

   /**
    * Sets the GUID of the input package this <code>Resource</code> originated
    * from.
    * @param packageGuid GUID of the input package.
    */
   public void setPackageGuid(final String packageGuid)
   {
      this.packageGuid = packageGuid;
   }

   /**
    * Gets the id of the <code>Resource</code>.
    * @return id of the <code>Resource</code>.
    */
   public String getId()
   {
      return id;
   }

   /**
    * Gets the type of the <code>Resource</code>.
    */
   public ResourceType getType()
   {
      return type;
   }

   /**
    * Gets the resource type id of the <code>Resource</code>.
    */
   public String getResourceTypeId()
   {
      return type.getId();
   }

   /**
    * Gets the GUID of the <code>File</code> of the <code>Resource</code>.
    * @return GUID of the <code>File</code>.
    */
   public String getFileGuid()
   {
      return file.getGuid();
   }

   /**
    * Gets the <code>File</code> of the <code>Resource</code>.
    * @return <code>File</code> of the <code>Resource</code>.
    */
   public File getFile()
   {
      return file;
   }

   /**
    * Gets the reference to the <code>Resource</code> file.
    * @return href to the <code>Resource</code> file.
    */
   public String getHref()
   {
      return file.getHref();
   }

   /**
    * Sets the reference to the <code>Resource</code> file.
    * @param file <code>File</code> of the <code>Resource</code>.
    */
   public void setFile(final File file)
   {
      if (file == null)
      {
         throw new NullPointerException("'file' cannot be null");
      }
      this.file = file;
   }

   /**
    * Gets the title of the <code>Resource</code>.
    * @return title of the <code>Resource</code>.
    */
   public String getTitle()
   {
      return title;
   }

   /**
    * Sets the title of the <code>Resource</code>.
    * @param title of the <code>Resource</code>.
    */
   public void setTitle(final String title)
   {
      this.title = title;
   }

   /**
    * Gets the short title of the <code>Resource</code>.
    * @return short title of the <code>Resource</code>.
    */
   public String getShortTitle()
   {
      return shortTitle;
   }

   /**
    * Sets the short title of the <code>Resource</code>.
    * @param shortTitle short title of the <code>Resource</code>.
    */
   public void setShortTitle(final String shortTitle)
   {
      this.shortTitle = shortTitle;
   }

   /**
    * Checks if <code>Metadata</code> were supplied about this
    * <code>Resource</code>s content.
    * @return <code>true</code> if <code>Metadata</code> were supplied for this
    * <code>Resource</code>s content, otherwise <code>false</code>.
    */
   public boolean hasMetadata()
   {
      return metadata != null ? true : false;
   }

   /**
    * Gets the metadata about this <code>Resource</code>s content.
    * @return metadata about this <code>Resource</code>s content.
    */
   public Metadata getMetadata()
   {
      return metadata;
   }

   /**
    * Sets the metadata about this <code>Resource</code>s content.
    * @param metadata metadata about this <code>Resource</code>s content.
    */
   public void setMetadata(final Metadata metadata)
   {
      this.metadata = metadata;
   }

   /**
    * Add a resource file to the set of associated resource files.
    * @param file resource file to add.
    * @return <code>true</code> if a new resource file was added to the set, or
    *    <code>false</code> if it was a duplicate.
    * @throws NullPointerException if <code>file</code> is null.
    */
   public boolean addResourceFile(final File file)
   {
      if (file == null)
      {
         throw new NullPointerException("'file' cannot be null");
      }
      // Duplicates are detected with File.equals and File.hashCode.
      return rsrcFiles.add(file);
   }

   /**
    * Checks is a given resource file is already associated with the resource.
    * @param file to check if already a resource file.
    * @return <code>true</code> if the file is a resource file, otherwise
    *    <code>false</code>.
    * @throws NullPointerException if <code>file</code> is null.
    */
   public boolean hasResourceFile(final File file)
   {
      if (file == null)
      {
         throw new NullPointerException("'file' cannot be null");
      }
      return rsrcFiles.contains(file);
   }

   /**
    * Gets the resource file with the given reference.  If no resource file
    * has the given reference, <code>null</code> is returned.
    * @param href to retrieve the <code>File</code> for.
    * @return <code>File</code> with the given reference.
    * @throws NullPointerException if <code>href</code> is null.
    */
   public File getResourceFile(final String href)
   {
      if (href == null)
      {
         throw new NullPointerException("'href' cannot be null");
      }
      for (Iterator iter = rsrcFiles.iterator(); iter.hasNext(); )
      {
         File file = (File) iter.next();
         // This is a linear scan, and when more than one file shares the href, the first one the
         // iterator reaches is returned. A file with a null href throws NullPointerException here.
         if (file.getHref().equals(href))
         {
            return file;
         }
      }
      return null;
   }

   /**
    * Remove a resource file from the set of associated resource files.
    * @param file resource file to remove.
    * @return <code>true</code> if an existing resource file was removed from
    *    the set, or <code>false</code> if not found.
    * @throws NullPointerException if <code>file</code> is null.
    */
   public boolean removeResourceFile(final File file)
   {
      if (file == null)
      {
         throw new NullPointerException("'file' cannot be null");
      }
      return rsrcFiles.remove(file);
   }

   /**
    * Gets the number of resource files associated with the resource.
    * @return number of resource files associated with the resource.
    */
   public int getNumResourceFiles()
   {
      return rsrcFiles.size();
   }

   /**
    * Gets the unmodifiable <code>Set</code> of <code>File</code> objects
    * associated with the resource.
    * @return unmodifiable <code>Set</code> of <code>File</code> objects
    * associated with the resource.
    */
   public Set getResourceFiles()
   {
      // The returned view is read only, but it still reflects later adds and removes. The iterator
      // methods give access to the backing set and can remove from it.
      return Collections.unmodifiableSet(rsrcFiles);
   }

   /**
    * Gets an <code>Iterator</code> for the <code>File</code> objects associated
    * with the resource.
    * @return <code>Iterator</code> for the <code>File</code> objects associated
    * with the resource.
    */
   public Iterator resourceFiles()
   {
      return rsrcFiles.iterator();
   }

   /**
    * Checks whether this resource is isolated from any other resource.
    * @return <code>true</code> if this resource is isolated from any other
    * resource, otherwise <code>false</code>.
    */
   public boolean isIsolated()
   {
      return (edges.isEmpty() && dependencies.isEmpty());
   }

   /**
    * Adds a <code>ResourceEdge</code> to the resource.
    * @param edge resource edge to add.
    * @return <code>true</code> if a new resource edge was added to the set, or
    *    <code>false</code> if it was a duplicate.
    * @throws NullPointerException if <code>edge</code> is null.
    * @throws IllegalArgumentException if the <code>edge</code> doesn't connect
    *    this <code>Resource</code>.
    */
   public boolean addEdge(final ResourceEdge edge)
   {
      if (edge == null)
      {
         throw new NullPointerException("'edge' cannot be null");
      }
      // An edge is stored only if it connects this resource, whether as source or destination, as
      // decided by ResourceEdge.connects.
      if (!edge.connects(this))
      {
         throw new IllegalArgumentException("edge does not connect resource");
      }
      return edges.add(edge);
   }

   /**
    * Checks if this <code>Resource</code> has a given <code>ResourceEdge</code>.
    * @param edge <code>ResourceEdge</code> to use for the check.
    * @return <code>true</code> if the resource has <code>edge</code>.
    *    otherwise <code>false</code>.
    * @throws NullPointerException if <code>edge</code> is <code>null</code>.
    */
   public boolean hasEdge(final ResourceEdge edge)
   {
      if (edge == null)
      {
         throw new NullPointerException("'edge' cannot be null");
      }
      return edges.contains(edge);
   }

   /**
    * Gets the <code>ResourceEdge</code> between a given <code>Relationship</code>
    * type and <code>src</code>.
    * @param rel <code>Relationship</code> that the edge must have.
    * @param src <code>Resource</code> that the edge must originate from.
    * @return <code>ResourceEdge</code> between a given <code>Relationship</code>
    * type and <code>src</code>. Otherwise <code>null</code> is returned
    * @throws NullPointerException if <code>rel</code> or <code>src</code> is
    *    <code>null</code>.
    */
   public ResourceEdge getEdgeBySource(final Relationship rel, final Resource src)
   {
      if (rel == null)
      {
         throw new NullPointerException("'rel' cannot be null");
      }
      if (src == null)
      {
         throw new NullPointerException("'src' cannot be null");
      }
      for (Iterator iter = edges.iterator(); iter.hasNext(); )
      {
         ResourceEdge re = (ResourceEdge) iter.next();
         // This returns the first match in hash order, so if more than one edge matches, which one
         // comes back is not fixed.
         if (re.getRelationship().equals(rel) && re.getSource().equals(src))
         {
            return re;
         }
      }
      return null;
   }

   /**
    * Gets the <code>ResourceEdge</code> between a given <code>Relationship</code>
    * type and <code>dst</code>.
    * @param rel <code>Relationship</code> that the edge must have.
    * @param dst <code>Resource</code> that must be the destination of the edge.
    * @return <code>ResourceEdge</code> between a given <code>Relationship</code>
    * type and <code>dst</code>. Otherwise <code>null</code> is returned
    * @throws NullPointerException if <code>rel</code> or <code>dst</code> is
    *    <code>null</code>.
    */
   public ResourceEdge getEdgeByDestination(final Relationship rel, final Resource dst)
   {
      if (rel == null)
      {
         throw new NullPointerException("'rel' cannot be null");
      }
      if (dst == null)
      {
         throw new NullPointerException("'dst' cannot be null");
      }
      for (Iterator iter = edges.iterator(); iter.hasNext(); )
      {
         ResourceEdge re = (ResourceEdge) iter.next();
         if (re.getRelationship().equals(rel) && re.getDestination().equals(dst))
         {
            return re;
         }
      }
      return null;
   }

   /**
    * Removes a <code>ResourceEdge</code> from the resource.
    * @param edge resource edge to remove.
    * @return <code>true</code> if an existing resource edge was removed from the
    *    set, or <code>false</code> if not found.
    * @throws NullPointerException if <code>edge</code> is null.
    */
   public boolean removeEdge(final ResourceEdge edge)
   {
      if (edge == null)
      {
         throw new NullPointerException("'edge' cannot be null");
      }
      return edges.remove(edge);
   }

   /**
    * Gets the number of edges associated with the resource.
    * @return number of edges associated with the resource.
    */
   public int getNumEdges()
   {
      return edges.size();
   }

   /**
    * Gets the unmodifiable <code>Set</code> of <code>ResourceEdge</code> objects
    * associated with the resource.
    * @return unmodifiable <code>Set</code> of <code>ResourceEdge</code> objects
    * associated with the resource.
    */
   public Set getEdges()
   {
      return Collections.unmodifiableSet(edges);
   }

   /**
    * Gets an <code>Iterator</code> for the <code>ResourceEdge</code> objects
    * associated with the resource.
    * @return <code>Iterator</code> for the <code>ResourceEdge</code> objects
    * associated with the resource.
    */
   public Iterator edges()
   {
      return edges.iterator();
   }

   /**
    * Adds a <code>ResourceDependency</code> for this <code>Resource</code> to
    * the <code>dependencies</code> of this <code>Resource</code>.
    * @param rd <code>ResourceDependency</code> to add.
    * @return <code>true</code> if a new <code>ResourceDependency</code> was
    *    added to the set, or <code>false</code> if it was a duplicate.
    * @throws IllegalArgumentException if the source of <code>rd</code> is
    *    not the same as this <code>Resource</code>.
    * @throws IllegalArgumentException if the destination of <code>rd</code> is
    *    the same as this <code>Resource</code>.
    * @throws NullPointerException if <code>rd</code> is <code>null</code>.
    */
   public boolean addDependency(final ResourceDependency rd)
   {
      if (rd == null)
      {
         throw new NullPointerException("'rd' cannot be null");
      }
      // The source must equal this resource and the destination must differ from it. The
      // dependency constructor already rejects src equal to dst, so the second check follows from
      // the first.
      if (!rd.getSource().equals(this))
      {
         throw new IllegalArgumentException("dependency is not for this resource");
      }
      if (rd.getDestination().equals(this))
      {
         throw new IllegalArgumentException("resource cannot depend upon itself");
      }
      return dependencies.add(rd);
   }

   /**
    * Checks if this <code>Resource</code> has a given resource dependency.
    * @param rd <code>ResourceDependency</code> to use for the check.
    * @return <code>true</code> if the <code>ResourceDependency</code> is
    *    already in <code>dependencies</code>, otherwise <code>false</code>.
    * @throws NullPointerException if <code>rd</code> is <code>null</code>.
    */
   public boolean hasDependency(final ResourceDependency rd)
   {
      if (rd == null)
      {
         throw new NullPointerException("'rd' cannot be null");
      }
      return dependencies.contains(rd);
   }

   /**
    * Gets the <code>ResourceDependency</code> from a given <code>Resource</code>.
    * @param src <code>Resource</code>.
    * @return <code>ResourceDependency</code> from <code>src</code>.  If there
    * is no <code>ResourceDependency</code> from <code>src</code>, then
    * <code>null</code> is returned.
    * @throws NullPointerException if <code>src</code> is <code>null</code>.
    */
   public ResourceDependency getDependencyBySource(final Resource src)
   {
      if (src == null)
      {
         throw new NullPointerException("'src' cannot be null");
      }
      for (Iterator iter = dependencies.iterator(); iter.hasNext(); )
      {
         ResourceDependency di = (ResourceDependency) iter.next();
         // Every stored dependency has this resource as its source, so this returns an arbitrary
         // dependency when src equals this resource, and null otherwise.
         if (di.getSource().equals(src))
         {
            return di;
         }
      }
      return null;
   }

   /**
    * Gets the <code>ResourceDependency</code> to a given <code>Resource</code>.
    * @param dst <code>Resource</code>.
    * @return <code>ResourceDependency</code> to <code>dst</code>.  If there
    * is no <code>ResourceDependency</code> to <code>dst</code>, then
    * <code>null</code> is returned.
    * @throws NullPointerException if <code>dst</code> is <code>null</code>.
    */
   public ResourceDependency getDependencyByDestination(final Resource dst)
   {
      if (dst == null)
      {
         throw new NullPointerException("'dst' cannot be null");
      }
      for (Iterator iter = dependencies.iterator(); iter.hasNext(); )
      {
         ResourceDependency di = (ResourceDependency) iter.next();
         if (di.getDestination().equals(dst))
         {
            return di;
         }
      }
      return null;
   }


   /**
    * Removes the <code>ResourceDependency</code> from this <code>Resource</code>.
    * @param rd <code>ResourceDependency</code>.
    * @return <code>true</code> if the <code>ResourceDependency</code> was
    *  successfully removed, otherwise <code>false</code>.
    * @throws NullPointerException if <code>rd</code> is <code>null</code>.
    */
   public boolean removeDependency(final ResourceDependency rd)
   {
      if (rd == null)
      {
         throw new NullPointerException("'rd' cannot be null");
      }
      return dependencies.remove(rd);
   }

   /**
    * Gets the number of resource dependencies of this <code>Resource</code>.
    * @return number of resource dependencies of this <code>Resource</code>.
    */
   public int getNumDependencies()
   {
      return dependencies.size();
   }

   /**
    * Gets the unmodifiable <code>Set</code> of <code>ResourceDependency</code>
    * objects associated with this <code>Resource</code>.
    * @return unmodifiable <code>Set</code> of <code>ResourceDependency</code>
    * objects associated with this <code>Resource</code>.
    */
   public Set getDependencies()
   {
      return Collections.unmodifiableSet(dependencies);
   }

   /**
    * Gets an <code>Iterator</code> for the <code>ResourceDependency</code>s
    * associated with this <code>Resource</code>.
    * @return <code>Iterator</code> for the <code>ResourceDependency</code>s
    * associated with this <code>Resource</code>.
    */
   public Iterator dependencies()
   {
      return dependencies.iterator();
   }

   /**
    * Get the date the resource was recorded into the CCC.
    * @return date the resource was recorded into the CCC.
    */
   public Date getDateCreated()
   {
      return dateCreated;
   } 

   /**
    * Set the date the resource was recorded into the CCC.
    * @param dateCreated to set.
    */
   public void setDateCreated(final Date dateCreated)
   {
      this.dateCreated = dateCreated;
   }

   /**
    * Get the date the resource was last updated in the CCC.
    * @return date the resource was last updated in the CCC.
    */
   public Date getDateUpdated()
   {
      return dateUpdated;
   }

   /**
    * Set the date the resource was last updated into the CCC.
    * @param dateUpdated to set.
    */
   public void setDateUpdated(final Date dateUpdated)
   {
      this.dateUpdated = dateUpdated;
   }

   /**
    * Gets the <code>String</code> representation of this
    * <code>Resource</code>.
    * @return <code>String</code> representation of this
    * <code>Resource</code>.
    */
   @Override
   public String toString()
   {
      return getId();
   }

   /**
    * Compares two <code>Resource</code>s for equality.
    * @param obj to compare against.
    * @return <code>true</code> if both <code>Resource</code>s are the same,
    *    otherwise false.
    */
   @Override
   public boolean equals(final Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      if (obj == null) 
      {
         return false;
      }
      if (!(obj instanceof Resource))
      {
         return false;
      }
      final Resource other = (Resource) obj;
      // Equality uses id and type only. The guid, file, titles and sets do not take part, and
      // hashCode must use the same fields.
      if (!other.getId().equals(id))
      {
         return false;
      }
      if (!other.getType().equals(type))
      {
         return false;
      }
      return true;
   }

   /**
    * Computes the hash code of the <code>Resource</code>.
    * @return hash code.
    */
   @Override
   public int hashCode()
   {
      int result = 17;	// Start with some constant non zero value (prime)
                        // Multiply by some constant prime and add the hash
                        // of each field
      result = 31 * result + id.hashCode();
      result = 31 * result + type.hashCode();
      return result;
   }

   /**
    * Restores the edges and dependencies of a deserialized resource once the
    * whole object graph has been read.
    */
   private class ResourceInputValidation implements ObjectInputValidation
   {
      private final Resource rsrc;
      private final ResourceEdge[] edges;
      private final ResourceDependency[] deps;

      ResourceInputValidation(final Resource rsrc,
                              final ResourceEdge[] edges,
                              final ResourceDependency[] deps)
      {
         assert(rsrc != null);
         assert(edges != null);
         assert(deps != null);
         this.rsrc = rsrc;
         this.edges = edges;
         this.deps = deps;
      }

      public void validateObject() throws InvalidObjectException
      {
         for (int i = 0; i < edges.length; i++)
         {
            // addEdge and addDependency check their arguments again here. A mismatched entry
            // throws IllegalArgumentException, which is not an InvalidObjectException.
            rsrc.addEdge(edges[i]);
         }
         for (int i = 0; i < deps.length; i++)
         {
            rsrc.addDependency(deps[i]);
         }
      }
   }

   /**
    * Serialization hook.
    * @param out stream to write object.
    * @throws IOException on serialization write error.
    */
   private void writeObject(final ObjectOutputStream out) throws IOException
   {
      assert out != null;
      // The write order must match readObject exactly: the default fields, then the edge count and
      // edges, then the dependency count and dependencies.
      out.defaultWriteObject();   // Write Serializable fields.
      // Write non-serializable fields using special rules.
      out.writeInt(edges.size());
      for (Iterator iter = edges.iterator(); iter.hasNext(); )
      {
         Object edge = iter.next();
         out.writeObject(edge);
      }
      out.writeInt(dependencies.size());
      for (Iterator iter = dependencies.iterator(); iter.hasNext(); )
      {
         Object dep = iter.next();
         out.writeObject(dep);
      }
   }

   /**
    * Deserialization hook.
    * @param in stream to be read.
    * @exception ClassNotFoundException on serialization read error.
    * @exception IOException on serialization read error.
    */
   private void readObject(final ObjectInputStream in)
      throws IOException, ClassNotFoundException
   {
      assert in != null;
      in.defaultReadObject();     // Read Serializable fields. 
      // Read non-serializable fields using special rules.
      int numEdges = in.readInt();
      ResourceEdge[] edges = new ResourceEdge[numEdges];
      for (int i = 0; i < numEdges; i++)
      {
         edges[i] = (ResourceEdge) in.readObject();
      }
      int numDeps = in.readInt();
      ResourceDependency[] deps = new ResourceDependency[numDeps];
      for (int i = 0; i < numDeps; i++)
      {
         deps[i] = (ResourceDependency) in.readObject();
      }
      // The capacity is twice the count with a floor of 8. For example, 10 edges give 20 and 3
      // give 8. The sets must exist before validation adds to them.
      this.edges = new HashSet(Math.max(8, 2 * numEdges));
      this.dependencies = new HashSet(Math.max(8, 2 * numDeps));
      // When there is nothing to restore, no validation is registered. Priority 1 only orders this
      // callback against other callbacks registered on the same stream.
      if (numEdges > 0 || numDeps > 0)
      {
         in.registerValidation(
            new ResourceInputValidation(this, edges, deps),
            1
         );
      }
   }
}
