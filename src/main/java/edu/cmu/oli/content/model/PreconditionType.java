package edu.cmu.oli.content.model;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * The <code>PreconditionType</code> (immutable class) represents the type of
 * precondition on an edge between <code>Item</code>s.
 * <p>
 * A <code>PreconditionType</code> is an instance of a <i>typesafe
 * enumeration</i>.
 * </p>
 */
public final class PreconditionType implements Serializable
{
   /**
    * The strength field is transient, so readResolve must swap a deserialized copy for the
    * matching constant. Without that the copy would carry a strength of 0.
    */
   private static final long serialVersionUID = 0x2L;

   // Serializable Fields
   /** The precondition id */
   private final String id;

   /** The strength */
   private final transient int strength;

   /** No precondition */
   public static final PreconditionType NONE = new PreconditionType("none", 0);

   /** Before accessing the destination of the edge, the source must be 
    * accessed. */
   public static final PreconditionType ACCESSED = new PreconditionType("accessed", 1);

   /** Before accessing the destination of the edge, the source must be 
    * started. */
   public static final PreconditionType STARTED = new PreconditionType("started", 2);

   /** Before accessing the destination of the edge, the source must be 
    * completed. */
   public static final PreconditionType COMPLETED = new PreconditionType("completed", 3);

   /** Before accessing the destination of the edge, the source must be 
    * mastered. */
   public static final PreconditionType MASTERED =
      new PreconditionType("mastered", 4);

   /**
    * Creates a new <code>PreconditionType</code> for a <code>Precondition</code>.
    * @param id id of the precondition condition.
    * @param strength precondition strength.
    */
   private PreconditionType(final String id, final int strength)
   {
      assert id != null;
      // The strengths run from 0 for NONE to 4 for MASTERED, and the order of these values is what
      // moreRestrictiveThan and lessRestrictiveThan compare.
      assert strength >= 0 && strength <= 4;
      this.id = id;
      this.strength = strength;
   }

   /**
    * Gets the id of the precondition condition.
    * @return id of the precondition condition.
    */
   public String getId()
   {
      return id;
   }

   /**
    * Gets the <code>String</code> representation of the
    * <code>PreconditionType</code>.
    * @return <code>String</code> representation of the
    * <code>PreconditionType</code>.
    */
   @Override
   public String toString()
   {
      return id;
   }

   /**
    * Checks is this <code>PreconditionType</code> is more restrictive than
    * a given <code>PreconditionType</code>.
    * @param type to use for the comparison.
    * @return <code>true</code> if this type is more restrictive than
    * <code>type</code>, otherwise <code>false</code>.
    * @throws NullPointerException if <code>type</code> is <code>null</code>.
    */
   public boolean moreRestrictiveThan(final PreconditionType type)
   {
      if (type == null)
      {
         throw new NullPointerException("'type' cannot be null");
      }
      // Both comparisons are strict. For example, STARTED at 2 is more restrictive than ACCESSED
      // at 1, and a type is neither more nor less restrictive than itself.
      return strength > type.strength;
   }

   /**
    * Checks is this <code>PreconditionType</code> is less restrictive than
    * a given <code>PreconditionType</code>.
    * @param type to use for the comparison.
    * @return <code>true</code> if this type is less restrictive than
    * <code>type</code>, otherwise <code>false</code>.
    * @throws NullPointerException if <code>type</code> is <code>null</code>.
    */
   public boolean lessRestrictiveThan(final PreconditionType type)
   {
      if (type == null)
      {
         throw new NullPointerException("'type' cannot be null");
      }
      return strength < type.strength;
   }

   /**
    * Compares two <code>PreconditionType</code>s for equality.
    * @param obj to compared against.
    * @return <code>true</code> if both <code>PreconditionType</code>s are the
    * same, otherwise false.
    */
   @Override
   public boolean equals(final Object obj)
   {
      if (obj == this)
      {
         return true;
      }
      if (obj == null)
      {
         return false;
      }
      if (!(obj instanceof PreconditionType))
      {
         return false;
      }
      // Equality compares only the id, so it still holds between a constant and a deserialized
      // copy that readResolve has not replaced.
      return ((PreconditionType) obj).getId().equals(id);
   }

   /**
    * Computes the hash code of the <code>PreconditionType</code>.
    * @return hash code.
    */
   @Override
   public int hashCode()
   {
      return id.hashCode();
   }

   /**
    * Gets the <code>PreconditionType</code> from its String value.
    * @param s String.
    * @return <code>PreconditionType</code> from its String value.
    */
   public static PreconditionType valueOf(String s)
   {
      // The match is exact and case sensitive. A null or unknown string throws
      // IllegalArgumentException and never returns null.
      if (NONE.getId().equals(s)) return NONE;
      else if (ACCESSED.getId().equals(s)) return ACCESSED;
      else if (STARTED.getId().equals(s)) return STARTED;
      else if (COMPLETED.getId().equals(s)) return COMPLETED;
      else if (MASTERED.getId().equals(s)) return MASTERED;
      else throw new IllegalArgumentException("unsupported precondition type: " +s);
   }

   /**
    * Serialization resolution.
    * @return resolves serialized precondition type into singleton.
    * @throws ObjectStreamException on deserialization error.
    */
   private Object readResolve() throws ObjectStreamException
   {
      // This maps a deserialized instance back to its shared constant and restores its strength.
      // An id that is not known makes deserialization fail.
      return valueOf(id);
   }
}
