/*
 * A fixed set of five scoring modes, each named by a string id and built only inside the class.
 * valueOf maps an id string to its constant. readResolve swaps a deserialized copy for that
 * constant, so comparing modes with == keeps working after serialization. equals and hashCode also
 * use only the id.
 */
package edu.cmu.oli.content.model;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class ScoringMode implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 2L;

  /** Special scoring mode identifier. */
  private final String id;

  /** Scoring mode default to scored only if default is scored. */
  public static final ScoringMode DEFAULT = new ScoringMode("default");

  /** Scoring mode suggests using the scored version. */
  public static final ScoringMode SUGGEST_SCORED =
                                  new ScoringMode("suggest_scored");

  /** Scoring mode suggests using the not scored version. */
  public static final ScoringMode SUGGEST_NOT_SCORED =
                                  new ScoringMode("suggest_not_scored");

  /** Scoring mode requires using only the scored version. */
  public static final ScoringMode REQUIRE_SCORED =
                                  new ScoringMode("require_scored");

  /** Scoring mode requires using only the not scored version. */
  public static final ScoringMode REQUIRE_NOT_SCORED =
                                  new ScoringMode("require_not_scored");

  /**
   * Private constructor prevents programmatic creation of scoring mode objects.
   *
   * @param id scoring mode identifier
   */
  private ScoringMode(String id) {
    // This assert runs only when assertions are enabled; the constants always pass non-null
    // literals.
    assert (id != null);
    this.id = id;
  } // ScoringMode

  /**
   * Returns the scoring mode identifier.
   *
   * @return scoring mode identifier
   */
  public String getId() {
    return id;
  } // getId

  /**
   * Returns the scoring mode identifier.
   *
   * @return scoring mode identifier
   */
  public String toString() {
    return id;
  } // toString

  /**
   * Tests if the specified object is "equal to" this type.
   *
   * @param obj object to compare to this type
   *
   * @return boolean indicating whether the specified object is "equal to"
   *  this type as defined by scoring mode identifier field only
   *
   * @see #hashCode()
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof ScoringMode)) {
      return false;
    }
    ScoringMode type = (ScoringMode) obj;
    // Ids are unique across the five constants, so equality here amounts to being the same
    // constant.
    return type.getId().equals(id);
  } // equals

  /**
   * Returns the hash code for this scoring mode, which defined to be the
   * hash code for this scoring mode identifier.
   *
   * @return scoring mode identifier hash
   *
   * @see #equals
   */
  public int hashCode() {
    // Hashes exactly as the id string does, matching equals.
    return id.hashCode();
  } // hashCode

  /**
   * Returns the special scoring mode corresponding to the specified scoring
   * mode identifier.
   *
   * @param id scoring mode identifer
   *
   * @return corresponding scoring mode object
   */
  public static ScoringMode valueOf(String id) {
    // The checks run one by one and compare case-sensitively. "require_scored" matches at the
    // fourth check, while "REQUIRE_SCORED" falls through. Because equals(null) is false, a null id
    // reaches the IllegalArgumentException instead of a NullPointerException.
    if (DEFAULT.getId().equals(id)) {
      return DEFAULT;
    }
    if (SUGGEST_SCORED.getId().equals(id)) {
      return SUGGEST_SCORED;
    }
    if (SUGGEST_NOT_SCORED.getId().equals(id)) {
      return SUGGEST_NOT_SCORED;
    }
    if (REQUIRE_SCORED.getId().equals(id)) {
      return REQUIRE_SCORED;
    }
    if (REQUIRE_NOT_SCORED.getId().equals(id)) {
      return REQUIRE_NOT_SCORED;
    }
    // An unknown id is never turned into a new mode; only the five constants can exist.
    throw new IllegalArgumentException("unsupported scoring mode: " + id);
  } // valueOf

  /**
   * Returns the instance of the scoring mode that represents the serialized
   * scoring mode to maintain scoring mode Singleton-ness.
   *
   * @return scoring mode constant instance
   *
   * @exception ObjectStreamException if the substitute object cannot be found
   */
  private Object readResolve() throws ObjectStreamException {
    // Deserialization builds a new object, which is replaced here by the matching constant. An id
    // outside the five makes valueOf throw IllegalArgumentException, which is not an
    // ObjectStreamException and so surfaces as an unchecked failure.
    return valueOf(id);
  } // readResolve

} // ScoringMode class
