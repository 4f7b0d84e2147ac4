package edu.cmu.oli.content.model;

import java.io.Serializable;

/**
 * A <code>Precondition</code> represents a precondition between two
 * <code>Item</code>s.
 * <p>
 * A <code>Precondition</code> is <i>directed</i> because it has a
 * <code>src</code> and <code>dst</code>.
 * </p>
 */
public final class Precondition implements Serializable
{
   /**
    * The guid is not part of equals or hashCode, so two preconditions with different guids but the
    * same src, condition and dst compare equal.
    */
   private static final long serialVersionUID = 0x1L;

   // Serializable Fields
   /** The globally unique identifier for this Precondition */
   private String guid;

   /** The <code>src</code> Item */
   private final Item src;

   /** The condition type */
   private PreconditionType condition;

   /** The <code>dst</code> Item */
   private final Item dst;

   /**
    * Creates a new <code>Precondition</code> from <code>src</code> to
    * <code>dst</code>.
    * @param src source <code>Item</code>.
    * @param condition condition type.
    * @param dst destination <code>Item</code>.
    * @throws NullPointerException if <code>src</code>, <code>condition</code> or
    *    <code>dst</code> is null.
    * @throws IllegalArgumentException if source is the same as the destination
    *    (i.e. <code>src.equals(dst)</code>)
    */
   public Precondition(final Item src,
                       final PreconditionType condition,
                       final Item dst)
   {
      if (src == null)
      {
         throw new NullPointerException("'src' cannot be null");
      }
      if (condition == null)
      {
         throw new NullPointerException("'condition' cannot be null");
      }
      if (dst == null)
      {
         throw new NullPointerException("'dst' cannot be null");
      }
      // This check relies on Item.equals, so two distinct Item objects that compare equal are
      // rejected as a self loop.
      if (src.equals(dst))
      {
         throw new IllegalArgumentException("'src' cannot equals 'dst'");
      }
      this.src = src;
      // The condition is not final, so it may change after the precondition is placed in a hashed
      // collection.
      this.condition = condition;
      this.dst = dst;
   }

   /**
    * Gets the globally unique identifier for this <code>Precondition</code>.
    * @return global unique identifier.
    */
   public String getGuid()
   {
      return guid;
   }

   /**
    * Sets the globally unique identifier for this <code>Precondition</code>.
    * @param guid global unique identifier.
    */
   public void setGuid(final String guid)
   {
      this.guid = guid;
   }

   /**
    * Gets the <code>src</code> <code>Item</code> of this
    * <code>Precondition</code>.
    * @return <code>src Item</code>.
    */
   public Item getSource()
   {
      return src;
   }

   /**
    * Gets the <code>PreconditionType</code> for this edge.
    * @return <code>PreconditionType</code> for this edge.
    */
   public PreconditionType getCondition()
   {
      return condition;
   }

   /**
    * Sets the <code>PreconditionType</code> for this edge.
    * @param condition <code>PreconditionType</code> for this edge.
    * @throws NullPointerException if <code>condition</code> is
    *    <code>null</code>.
    */
   public void setCondition(final PreconditionType condition)
   {
      if (condition == null)
      {
         throw new NullPointerException("'condition' cannot be null");
      }
      // A changed condition alters hashCode, so a precondition held in a HashSet or HashMap key
      // should be removed before this call and added again after it.
      this.condition = condition;
   }

   /**
    * Gets the <code>dst</code> <code>Item</code> of this
    * <code>Precondition</code>.
    * @return <code>dst Item</code>.
    */
   public Item getDestination()
   {
      return dst;
   }

   /**
    * Gets the <code>String</code> representation of this <code>edge</code>.
    * @return <code>String</code> representation of this <code>edge</code>.
    */
   @Override
   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      // The output is "src _condition_ dst", for example "a _completed_ b", using each part's
      // toString.
      buf.append(src).append(" _").append(condition).append("_ ").append(dst);
      return buf.toString();
   }

   /**
    * Compares two <code>Precondition</code>s for equality.
    * @param obj to compared against.
    * @return <code>true</code> if both <code>Precondition</code>s are the same,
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
      if (!(obj instanceof Precondition))
      {
         return false;
      }
      // Equality covers src, condition and dst in that order and leaves out guid. The direction
      // counts, so a to b never equals b to a.
      final Precondition ie = (Precondition) obj;
      if (!ie.getSource().equals(src))
      {
         return false;
      }
      if (!ie.getCondition().equals(condition))
      {
         return false;
      }
      if (!ie.getDestination().equals(dst))
      {
         return false;
      }
      return true;
   }

   /**
    * Computes the hash code of the <code>Precondition</code>.
    * @return hash code.
    */
   @Override
   public int hashCode()
   {
      int result = 17;	// Start with some constant non zero value (prime)
                        // Multiply by some constant prime and add the hash
                        // of each field
      result = 31 * result + src.hashCode();
      result = 31 * result + condition.hashCode();
      result = 31 * result + dst.hashCode();
      return result;
   }
}
