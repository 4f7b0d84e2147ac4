package edu.cmu.oli.content.model;

import java.io.Serializable;

/**
 * The <code>ProgressConstraint</code> (immutable class) represents a grain that
 * requires a progress type to be met (e.g. COMPLETED section_2).
 */
public final class ProgressConstraint implements Serializable
{
   /**
    * The guid and message are not part of equals or hashCode. Equality uses condition, grainSize
    * and id.
    */
   private static final long serialVersionUID = 0x4L;

   // Serializable Fields
   /** The globally unique identifier for this ProgressConstraint */
   private String guid;

   /** The id of the constraint */
   private final String id;

   /** The PreconditionType */
   private final PreconditionType condition;

   /** The GrainSize to apply PreconditionType */
   private final GrainSize grainSize;

   /** A client defined message associated with a progress constraint violation */
   private String message;

   /**
    * Creates a new <code>ProgressConstraint</code> without an id.
    * @param condition condition.
    * @param grainSize grain size to apply condition.
    * @throws NullPointerException if <code>condition</code> or
    *    <code>grainSize</code> is null.
    */
   public ProgressConstraint(final PreconditionType condition,
		                     final GrainSize grainSize)
   {
      if (condition == null)
      {
         throw new NullPointerException("'condition' cannot be null");
      }
      if (grainSize == null)
      {
         throw new NullPointerException("'grainSize' cannot be null");
      }
      // An unnamed constraint has a null id. It compares equal only to other constraints that also
      // have a null id.
      this.id = null;
      this.condition = condition;
      this.grainSize = grainSize;
   }

   /**
    * Creates a new <code>ProgressConstraint</code> with an id.
    * @param id constraint id.
    * @param condition condition.
    * @param grainSize grain size to apply condition.
    * @throws NullPointerException if <code>id</code>, <code>condition</code>
    *    or <code>grainSize</code> is null.
    */
   public ProgressConstraint(final String id,
		                     final PreconditionType condition,
		                     final GrainSize grainSize)
   {
      if (id == null)
      {
         throw new NullPointerException("'id' cannot be null");
      }
      if (condition == null)
      {
         throw new NullPointerException("'condition' cannot be null");
      }
      if (grainSize == null)
      {
         throw new NullPointerException("'grainSize' cannot be null");
      }
      this.id = id;
      this.condition = condition;
      this.grainSize = grainSize;
   }

   /**
    * Creates a new <code>ProgressConstraint</code> copied from another.
    * @param other constraint to copy from.
    * @throws NullPointerException if <code>other</code> is null.
    */
   public ProgressConstraint(final ProgressConstraint other)
   {
      if (other == null)
      {
         throw new NullPointerException("'other' cannot be null");
      }
      // This copies every field by reference, which includes the guid, so the copy keeps the same
      // guid as the original.
      this.guid = other.getGuid();
      this.id = other.getId();
      this.condition = other.getCondition();
      this.grainSize = other.getGrainSize();
      this.message = other.getMessage();
   }

   /**
    * Returns the globally unique identifier for this
    * <code>ProgressConstraint</code>.
    * @return global unique identifier.
    */
   public String getGuid()
   {
      return guid;
   }

   /**
    * Sets the globally unique identifier for this
    * <code>ProgressConstraint</code>.
    * @param guid to set.
    */
   public void setGuid(final String guid)
   {
      this.guid = guid;
   }

   /**
    * Returns the id of the constraint.
    * @return id of the constraint.
    */
   public String getId()
   {
      return id;
   }

   /**
    * Gets the <code>PreconditionType</code> of the constraint.
    * @return <code>PreconditionType</code> of the constraint.
    */
   public PreconditionType getCondition()
   {
      return condition;
   }

   /**
    * Gets the <code>GrainSize</code> to apply the <code>PreconditionType</code>
    * to meet.
    * @return <code>GrainSize</code> to apply the <code>PreconditionType</code>
    * to meet.
    */
   public GrainSize getGrainSize()
   {
      return grainSize;
   }

   /**
    * Gets the client defined constraint violation message.
    * @return client defined violation message.
    */
   public String getMessage()
   {
      return message;
   }

   /**
    * Sets the client defined constraint violation message.
    * @param message client defined violation message.
    */
   public void setMessage(final String message)
   {
      this.message = message;
   }

   /**
    * Checks if this <code>ProgressConstraint</code> is equivalent to a given
    * <code>ProgressConstraint</code>.
    * @param cnstrnt <code>ProgressConstraint</code> to use for the comparison.
    * @return <code>true</code> if this <code>ProgressConstraint</code> is
    * equivalent to <code>cnstrnt</code>, otherwise <code>false</code>.
    * @throws NullPointerException if <code>cnstrnt</code> is <code>null</code>.
    */
   public boolean equivalentTo(final ProgressConstraint cnstrnt)
   {
      if (cnstrnt == null)
      {
         throw new NullPointerException("'cnstrnt' cannot be null");
      }
      // Unlike equals, this ignores the id. A constraint with an id and one without can be
      // equivalent but not equal.
      if (!cnstrnt.getCondition().equals(condition))
      {
         return false;
      }
      if (!cnstrnt.getGrainSize().equals(grainSize))
      {
         return false;
      }
      return true;
   }

   /**
    * Checks is this <code>ProgressConstraint</code> is more restrictive than
    * a given <code>ProgressConstraint</code>.
    * @param cnstrnt <code>ProgressConstraint</code> to use for the comparison.
    * @return <code>true</code> if this <code>ProgressConstraint</code> is more
    * restrictive than <code>cnstrnt</code>, otherwise <code>false</code>.
    * @throws NullPointerException if <code>cnstrnt</code> is <code>null</code>.
    */
   public boolean moreRestrictiveThan(final ProgressConstraint cnstrnt)
   {
      if (cnstrnt == null)
      {
         throw new NullPointerException("'cnstrnt' cannot be null");
      }
      // The argument order is reversed here. The result is true when the given constraint has the
      // stronger condition or the smaller grain. Either test on its own is enough, so both methods
      // can be true for the same pair.
      if (cnstrnt.getCondition().moreRestrictiveThan(condition))
      {
         return true;
      }
      if (cnstrnt.getGrainSize().smallerThan(grainSize))
      {
         return true;
      }
      return false;
   }

   /**
    * Checks is this <code>ProgressConstraint</code> is less restrictive than
    * a given <code>ProgressConstraint</code>.
    * @param cnstrnt <code>ProgressConstraint</code> to use for the comparison.
    * @return <code>true</code> if this <code>ProgressConstraint</code> is less
    * restrictive than <code>cnstrnt</code>, otherwise <code>false</code>.
    * @throws NullPointerException if <code>cnstrnt</code> is <code>null</code>.
    */
   public boolean lessRestrictiveThan(final ProgressConstraint cnstrnt)
   {
      if (cnstrnt == null)
      {
         throw new NullPointerException("'cnstrnt' cannot be null");
      }
      // This mirrors moreRestrictiveThan, with the roles of the two constraints also reversed. A
      // weaker condition in the argument is enough on its own to return true.
      if (cnstrnt.getCondition().lessRestrictiveThan(condition))
      {
         return true;
      }
      if (cnstrnt.getGrainSize().largerThan(grainSize))
      {
         return true;
      }
      return false;
   }

   /**
    * Gets the <code>String</code> representation of the
    * <code>ProgressConstraint</code>.
    * @return <code>String</code> representation of the
    * <code>ProgressConstraint</code>.
    */
   @Override
   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      // The output is "condition@grainSize", for example "completed@" followed by the grain size's
      // toString.
      buf.append(condition).append("@").append(grainSize);
      return buf.toString();
   }

   /**
    * Compares two <code>ProgressConstraint</code>s for equality.
    * @param obj to compared against.
    * @return <code>true</code> if both <code>ProgressConstraint</code> are the
    *    same, otherwise false.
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
      if (!(obj instanceof ProgressConstraint))
      {
         return false;
      }
      final ProgressConstraint constraint = (ProgressConstraint) obj;
      if (!constraint.getCondition().equals(condition))
      {
         return false;
      } 
      if (!constraint.getGrainSize().equals(grainSize))
      {
         return false;
      }
      // A null id counts as equal only to another null id.
      return id == null ? constraint.getId() == null
                        : id.equals(constraint.getId());
   }

   /**
    * Computes the hash code of the <code>ProgressConstraint</code>.
    * @return hash code.
    */
   @Override
   public int hashCode()
   {
      int result = 17;	// Start with some constant non zero value (prime)
                        // Multiply by some constant prime and add the hash
                        // of each field
      result = 31 * result + condition.hashCode();
      result = 31 * result + grainSize.hashCode();
      // A null id adds 0 here, which keeps the hash consistent with the null handling in equals.
      result = 31 * result + (id == null ? 0 : id.hashCode());
      return result;
   }
}
