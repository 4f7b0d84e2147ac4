package edu.cmu.oli.content.model;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A <code>Purpose</code> represents the purpose of a
 * <code>Resource</code> in educational markup.
 * <p>
 * Each purpose is a shared instance; legacy ids are mapped onto the current
 * purposes by {@link #valueOf(String)}.
 * </p>
 */
@XmlRootElement(name="purpose")
@XmlAccessorType (XmlAccessType.FIELD)
public class Purpose implements Serializable
{
   // Only the id is serialized, and readResolve maps it back to a shared constant.
   private static final long serialVersionUID = 0x4L;

   // Serializable Fields
   /** The purpose id */
   @XmlElement(name="type")
   private String id;

   public static final Purpose ALTERNATE = new Purpose("alternate");
   public static final Purpose CHECKPOINT = new Purpose("checkpoint");
   public static final Purpose DIDIGETTHIS = new Purpose("didigetthis");
   public static final Purpose LAB = new Purpose("lab");
   public static final Purpose LEARNBYDOING = new Purpose("learnbydoing");
   public static final Purpose LEARNMORE = new Purpose("learnmore");
   public static final Purpose MANYSTUDENTSWONDER = new Purpose("manystudentswonder");
   public static final Purpose MYRESPONSE = new Purpose("myresponse");
   public static final Purpose QUIZ = new Purpose("quiz");
   public static final Purpose SIMULATION = new Purpose("simulation");
   public static final Purpose WALKTHROUGH = new Purpose("walkthrough");

   // Lookup of purposes by id, including legacy aliases
   private static final Map idToPurpose = new HashMap();
   static {
      idToPurpose.put(ALTERNATE.getId(), ALTERNATE);
      idToPurpose.put(CHECKPOINT.getId(), CHECKPOINT);
      idToPurpose.put(DIDIGETTHIS.getId(), DIDIGETTHIS);
      idToPurpose.put(LAB.getId(), LAB);
      idToPurpose.put(LEARNBYDOING.getId(), LEARNBYDOING);
      idToPurpose.put(LEARNMORE.getId(), LEARNMORE);
      idToPurpose.put(MANYSTUDENTSWONDER.getId(), MANYSTUDENTSWONDER);
      idToPurpose.put(MYRESPONSE.getId(), MYRESPONSE);
      idToPurpose.put(QUIZ.getId(), QUIZ);
      idToPurpose.put(SIMULATION.getId(), SIMULATION);
      idToPurpose.put(WALKTHROUGH.getId(), WALKTHROUGH);

      // These are aliases only. valueOf returns the current purpose for them, so the alias text
      // itself is never kept.
      idToPurpose.put("altflash", ALTERNATE);
      idToPurpose.put("assess", QUIZ);
      idToPurpose.put("assessment", QUIZ);
      idToPurpose.put("clarify", MANYSTUDENTSWONDER);
      idToPurpose.put("elaborate", LEARNMORE);
      idToPurpose.put("feedback", MYRESPONSE);
      idToPurpose.put("moreinfo", LEARNMORE);
      idToPurpose.put("practice", LEARNBYDOING);
      idToPurpose.put("selfassess", DIDIGETTHIS);
      idToPurpose.put("tutor", LAB);
      idToPurpose.put("wonder", MANYSTUDENTSWONDER);
   }

   /** Reserved for JAXB marshalling */
   protected Purpose()
   {
      // This constructor is for JAXB, which fills in the id from the "type" element. A Purpose
      // made this way is not one of the shared constants.
      id = null;
   }

   /**
    * Creates a new <code>Purpose</code>.
    * @param id id of the purpose.
    */   
   private Purpose(final String id)
   {
      this.id = id;
   }

   /**
    * Gets the id of the <code>Purpose</code>.
    * @return id of the <code>Purpose</code>.
    */
   public String getId()
   {
      return id;
   }

   /**
    * Gets the <code>String</code> representation of a <code>Purpose</code>.
    * @return <code>String</code> representation of a <code>Purpose</code>.
    */   
   @Override
   public String toString()
   {
      return id;
   }

   /**
    * Compares two <code>Purpose</code>s for equality.
    * @param obj to compare against.
    * @return <code>true</code> if both <code>Purpose</code>s are the same,
    *    otherwise false.
    */   
   @Override
   public boolean equals(final Object obj)
   {
      if (obj == null) 
      {
         return false;
      }
      // The class test uses getClass, so a subclass instance never equals a Purpose. A null id
      // equals only another null id.
      if (getClass() != obj.getClass())
      {
         return false;
      }
      final Purpose other = (Purpose) obj;
      if ((this.id == null) ? (other.id != null) : !this.id.equals(other.id))
      {
         return false;
      }
      return true;
   }

   /**
    * Computes the hash code of the <code>Purpose</code>.
    * @return hash code.
    */
   @Override
   public int hashCode()
   {
      int hash = 7;
      hash = 13 * hash + (this.id != null ? this.id.hashCode() : 0);
      return hash;
   }

   /**
    * Gets the <code>Purpose</code> from its String value.
    * @param s String.
    * @return <code>Purpose</code> from its String value.
    */
   public static Purpose valueOf(String s)
   {
      // A null or unknown id throws IllegalArgumentException. The lookup does not return null.
      Purpose purpose = (Purpose) idToPurpose.get(s);
      if (purpose == null)
      {
         throw new IllegalArgumentException("unsupported purpose: " +s);
      }
      return purpose;
   }

   /**
    * Serialization resolution.
    * @return resolves serialized purpose into singleton.
    * @throws ObjectStreamException on deserialization error.
    */
   private Object readResolve() throws ObjectStreamException
   {
      // If the id is null or not known, valueOf throws IllegalArgumentException from here during
      // deserialization.
      return valueOf(id);
   }
}
