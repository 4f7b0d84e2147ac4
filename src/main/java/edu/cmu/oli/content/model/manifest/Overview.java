package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.File;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * An overview.
 *
 */
public final class Overview implements Serializable {

  //
  // Object data
  //

  private final String id;

  private final String type;

  private final File file;

  /**
   * Files are kept in a HashSet, so duplicates are dropped and the iteration order is not defined,
   * which means the order of the file elements in the output can vary from run to run.
   */
  private final Set ovrvwFiles = new HashSet(8);

  //
  // Constructors
  //


  /**
   * Constructs an overview initialized to <code>id</code>,
   * <code>type</code> and <code>file</code>.
   *
   *
   * 
   * @param id overview ID 
   * @param type overview type 
   * @param file overview file
   * @throws NullPointerException <code>id</code>, <code>type</code>
   * or <code>file</code> are <code>null</code>
   */
  public Overview(final String id, final String type, final File file) {
    if (id == null) {
      throw new NullPointerException("'id' cannot be null");
    }

    if (type == null) {
      throw new NullPointerException("'type' cannot be null");
    }

    if (file == null) {
      throw new NullPointerException("'file' cannot be null");
    }
        
    this.id = id;
    this.type = type;
    this.file = file;
  }
  

  //
  // Instance methods
  //

  
  public String getId() { return id; }

  
  public String getType() { return type; }

	
  public File getFile() { return file; }

  
  public String getFileHref() { return file.getHref(); }

  
  public String getMimeType() { return file.getMimeType(); }

	
  /**
   * Adds <code>file</code> into this overview.  Succeeds only if
   * <code>file</code> is not already part of this overview.
   *
   *
   * @param file overview file to add
   * @return <code>true</code> if <code>file</code> is not already part
   * of this overview, <code>false</code> otherwise
   * @throws NullPointerException <code>file</code> is
   * <code>null</code>
   */
  public boolean addOverviewFile(final File file) {
    if (file == null) {
      throw new NullPointerException("'file' cannot be null");
    }
		
    return ovrvwFiles.add(file);
  }

	
  /**
   * Reports whether the given <code>file</code> is part of this
   * overview.
   *
   *
   * @param file file to check
   * @return <code>true</code> if this overview contains
   * <code>file</code>,
   * <code>false</code> otherwise
   */
  public boolean hasOverviewFile(final File file) {
    if (file == null) {
      throw new NullPointerException("'file' cannot be null");
    }
		
    return ovrvwFiles.contains(file);
  }

  
  /**
   * The overview files do not take part in equals or hashCode, so two overviews with different
   * file sets can still be equal.
   */
  public int getNumOverviewFiles() { return ovrvwFiles.size(); }

  
  /**
   * The returned view is read-only but live, so later calls to addOverviewFile show through it.
   */
  public Set getOverviewFiles() { return Collections.unmodifiableSet(ovrvwFiles); }

  
  public Iterator overviewFiles() { return getOverviewFiles().iterator(); }

	
  /**
   * Reports a human-readable description of this overview.  This
   * method is guaranteed to return a string consisting of this
   * overview's ID.
   *
   *
   * @return human-readable description of this overview
   */
  public String toString() {
    return id;
  }


  /**
   * Compares the specified object with this overview for equality.
   * Overviews are considered equal if their IDs, types and files
   * are equal.
   *
   *
   * @param obj object to compare
   * @return <code>true</code> if this overview is equal to the object,
   * <code>false</code> otherwise
   */
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    
    if (obj == null) {
      return false;
    }

    if (! (obj instanceof Overview)) {
      return false;
    }

    final Overview another = (Overview)obj;

    if (! another.getId().equals(id)) {
      return false; 
    }

    if (! another.getType().equals(type)) {
      return false; 
    }

    if (! another.getFile().equals(file)) {
      return false; 
    }
		
    return true;
  }

	
  /**
   * Generates a hash code for this overview to support efficient
   * lookups.
   *
   *
   * @return hash code for this overview
   */
  public int hashCode() {
    // The ID, type and file are combined using the standard 31-multiplier hash; all three fields
    // are non-null, as the constructor guarantees.
    int result = 17;
    result = 31 * result + id.hashCode();
    result = 31 * result + type.hashCode();
    result = 31 * result + file.hashCode();
		
    return result;
  }
}
