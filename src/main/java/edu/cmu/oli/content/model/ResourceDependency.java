package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A <code>ResourceDependency</code> object represents a dependency relationship
 * between two <code>Resource</code>s.
 */
public final class ResourceDependency implements Serializable
{
	/**
	 * Equality uses only src and dst, so only one dependency per direction fits in a Resource's
	 * set, whatever its type.
	 */
	private static final long serialVersionUID = 0x2L;

	// Serializable Fields
   /** The globally unique identifier for this ResourceDependency */
   private String guid;

   /** The <code>src</code> Resource */
   private final Resource src;

   /** The <code>type</code> of the <code>dependency</code>. */
   private DependencyType type;

   /** The <code>dst</code> Resource */
   private final Resource dst;

	/**
	 * Date the <code>ResourceDependency</code> was created in the
    * CCC.
	 */
	private Date dateCreated;

   /**
    * Date the <code>ResourceDependency</code> was updated in the
    * CCC.
    */
   private Date dateUpdated;

   /**
    * Creates a new <code>ResourceDependency</code> from <code>src</code> to
    * <code>dst</code>.
    * @param src source <code>Resource</code>.
    * @param type dependency type
    * @param dst destination <code>Resource</code>.
    * @throws NullPointerException if <code>src</code>, <code>type</code> or
    *    <code>dst</code> is null.
    * @throws IllegalArgumentException if source is the same as the destination
    *    (i.e. <code>src.equals(dst)</code>)
    */
   public ResourceDependency(final Resource src, 
                             final DependencyType type,
                             final Resource dst)
   {
      if (src == null)
      {
         throw new NullPointerException("'src' cannot be null");
      }
      if (type == null)
      {
         throw new NullPointerException("'type' cannot be null");
      }
      if (dst == null)
      {
         throw new NullPointerException("'dst' cannot be null");
      }
      // This relies on Resource.equals, which compares id and type, so two separate objects with
      // the same id and type are rejected as the same resource.
      if (src.equals(dst))
      {
         throw new IllegalArgumentException("'src' cannot equals 'dst'");
      }
      this.src = src;
      // The type is not final, but it is left out of equals and hashCode, so changing it does not
      // disturb hashed collections.
      this.type = type;
      this.dst = dst;
   }

   /**
    * Gets the globally unique identifier for this <code>ResourceDependency</code>.
    * @return global unique identifier.
    */
   public String getGuid()
   {
      return guid;
   }

   /**
    * Sets the globally unique identifier for this <code>ResourceDependency</code>.
    * @param guid global unique identifier.
    */
   public void setGuid(final String guid)
   {
      this.guid = guid;
   }

   /**
    * Gets the <code>src</code> <code>Resource</code> of this
    * <code>ResourceDependency</code>.
    * @return <code>src Resource</code>.
    */
   public Resource getSource()
   {
      return src;
   }

   /**
    * Gets the <code>DependencyType</code> of the <code>dependency</code>.
    * @return <code>DependencyType</code> of the <code>dependency</code>.
    */
   public DependencyType getType()
   {
      return type;
   }

   /**
    * Sets the <code>DependencyType</code> of the <code>dependency</code>.
    * @param type <code>DependencyType</code>.
    * @throws NullPointerException if <code>type</code> is <code>null</code>.
    */
   public void setType(final DependencyType type)
   {
      if (type == null)
      {
         throw new NullPointerException("'type' cannot be null");
      }
      this.type = type;
   }

   /**
    * Gets the <code>dst</code> <code>Resource</code> of this
    * <code>ResourceDependency</code>.
    * @return <code>dst Resource</code>.
    */
   public Resource getDestination()
   {
      return dst;
   }

   /**
    * Get the date the resource dependency was recorded into the CCC.
    * @return date the resource dependency was recorded into the CCC.
    */
   public Date getDateCreated()
   {
      return dateCreated;
   } 

   /**
    * Set the date the resource dependency was recorded into the CCC.
    * @param dc date the resource dependency was created.
    */
   public void setDateCreated(final Date dc)
   {
      this.dateCreated = dc;
   }

   /**
    * Get the date the resource dependency was last updated in the CCC.
    * @return date the resource dependency was last updated in the CCC.
    */
   public Date getDateUpdated()
   {
      return dateUpdated;
   }

   /**
    * Set the date the resource dependency was last updated in the CCC.
    * @param du date the resource dependency was last updated.
    */
   public void setDateUpdated(final Date du)
   {
      this.dateUpdated = du;
   }

   /**
    * Gets the <code>String</code> representation of the
    * <code>ResourceDependency</code>.
    * @return <code>String</code> representation of the
    * <code>ResourceDependency</code>.
    */   
   @Override
   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      // The output is "src _type_ dst", where each resource prints as its id, for example "a _x_
      // b" for type x.
      buf.append(src).append(" _").append(type).append("_ ").append(dst);
      return buf.toString();
   } 

   /**
    * Compares two <code>ResourceDependency</code>s for equality.
    * @param obj <code>ResourceDependency</code> to be compared against.
    * @return <code>true</code> if both <code>ResourceDependency</code>s are
    *   equal, otherwise false.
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
      if (!(obj instanceof ResourceDependency))
      {
         return false;
      }
      final ResourceDependency rd = (ResourceDependency) obj;
      // The type is ignored, and the direction counts, so a to b never equals b to a.
      if (!rd.getSource().equals(src))
      {
         return false;
      }
      if (!rd.getDestination().equals(dst))
      {
         return false;
      }
      return true;
   }

   /**
    * Computes the hash code of the <code>ResourceDependency</code>.
    * @return hash code.
    */
   @Override
   public int hashCode()
   {
      int result = 17;	// start with some constant non zero (prime) value
                        // Multiply by some constant prime and add the hash
                        // of each field
      result = 31 * result + src.hashCode();
      result = 31 * result + dst.hashCode();
      return result;
   }
}
