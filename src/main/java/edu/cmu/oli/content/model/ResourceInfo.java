/*
 * A serializable, JAXB-bound snapshot of a resource: its id, type, main File, optional titles and
 * metadata, and a set of attached files. It is built from required parts, copied from a Resource,
 * or copied from another ResourceInfo. The marshaller uses the protected no-argument constructor
 * and reads fields directly. packageGuid and the attached-file set are marked transient, so they
 * never appear in XML. Equality and hashing use only id and type, so infos that differ in files or
 * titles are still equal.
 */
package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Resource information.
 *
 */
@XmlRootElement(name = "resourceInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceInfo implements Serializable {

  /** Serialization UID. */
  private static final long serialVersionUID = 4L;

  /** Globally unique identifier. */
  @XmlElement(name = "guid")
  private String guid;

  /** Globally unique identifier of embedding resource package. */
  @XmlTransient
  private String packageGuid;

  /** Resource identifier. */
  @XmlElement(name = "id")
  private String id;

  /** Resource type. */
  @XmlElement(name = "type")
  private ResourceType type;

  /** Resource's main file. */
  @XmlElement(name = "resourceFile")
  private File file;

  /** Resource title (optional). */
  @XmlElement(name = "title")
  private String title;

  /** Resource short title (optional). */
  @XmlElement(name = "shortTitle")
  private String shortTitle;

  /** Resource metadata (optional). */
  @XmlElement(name = "metadata")
  private Metadata metadata;

  /** Set of resource files attached to this resource. */
  @XmlTransient
  private Set rsrcFiles;

  /**
   * Default constructor for the JAXB marshaller.
   */
  protected ResourceInfo() {
    // The attached-file set is not bound, so it is created here as in the other constructors.
    this.rsrcFiles = new HashSet(8);
  } // ResourceInfo

  /**
   * Creates a new resource information object.
   *
   * @param id resource identifier
   * @param type resource type
   * @param file shallow copy of resource's main file
   */
  public ResourceInfo(String id, ResourceType type, File file) {
    // Only id, type and file are required. guid, packageGuid, title, shortTitle and metadata start
    // out null.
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
    // The set is created here and in the copy constructors, so addResourceFile can be called at
    // once.
    this.rsrcFiles = new HashSet(8);
  } // ResourceInfo

  /**
   * Creates a new resource information object from a resource object.
   *
   * @param other original resource
   */
  public ResourceInfo(Resource other) {
    if (other == null) {
      throw new NullPointerException("'other' cannot be null");
    }
    this.guid = other.getGuid();
    this.packageGuid = other.getPackageGuid();
    this.id = other.getId();
    this.type = other.getType();
    // new File gives this object its own File instance instead of sharing the Resource's. Later
    // setFile or hasResourceFile calls on one object do not follow the other's File.
    this.file = new File(other.getFile());
    this.title = other.getTitle();
    this.shortTitle = other.getShortTitle();
    // Metadata is copied only when present; otherwise it stays null and hasMetadata reports false.
    if (other.hasMetadata()) {
      this.metadata = new Metadata(other.getMetadata());
    }
    // The capacity is twice the file count, but at least 8. For 3 files that gives 8; for 10
    // files, 20. Under HashSet's 0.75 load factor, the resize threshold 1.5 × n stays above n, so
    // the copy loop never rehashes.
    int capacity = Math.max(8, 2 * other.getNumResourceFiles());
    this.rsrcFiles = new HashSet(capacity);
    // Each attached file is copied and added through addResourceFile. Files that are equal under
    // File.equals collapse into one, and a null entry throws.
    for (Iterator iter = other.resourceFiles(); iter.hasNext(); ) {
      addResourceFile(new File((File) iter.next()));
    }
  } // ResourceInfo

  /**
   * Creates a new resource information object as a deep copy of another
   * resource information object.
   *
   * @param other original resource information object
   */
  public ResourceInfo(ResourceInfo other) {
    // Same steps as the Resource constructor, reading from another ResourceInfo. The strings and
    // the ResourceType are shared, while the File and Metadata objects are new.
    if (other == null) {
      throw new NullPointerException("'other' cannot be null");
    }
    this.guid = other.getGuid();
    this.packageGuid = other.getPackageGuid();
    this.id = other.getId();
    this.type = other.getType();
    this.file = new File(other.getFile());
    this.title = other.getTitle();
    this.shortTitle = other.getShortTitle();
    if (other.hasMetadata()) {
      this.metadata = new Metadata(other.getMetadata());
    }
    // Same capacity rule as above: twice the file count, at least 8.
    int capacity = Math.max(8, 2 * other.getNumResourceFiles());
    this.rsrcFiles = new HashSet(capacity);
    for (Iterator iter = other.resourceFiles(); iter.hasNext(); ) {
      addResourceFile(new File((File) iter.next()));
    }
  } // ResourceInfo

  /**
   * Returns the globally unique identifier of this resource information object.
   *
   * @return <em>null</em> if no GUID has been set
   */
  public String getGuid() {
    return guid;
  } // getGuid

  /**
   * Sets the globally used identifier for this resource information object.
   *
   * @param guid new GUID or <em>null</em>
   */
  public void setGuid(String guid) {
    this.guid = guid;
  } // setGuid

  /**
   * Returns the globally unique identifier of the resource package that
   * contains this resource information object.
   *
   * @return <em>null</em> if no package GUID has been set
   */
  public String getPackageGuid() {
    return packageGuid;
  } // getPackageGuid

  /**
   * Sets the globally used identifier for the package that contains this
   * resource information object.
   *
   * @param guid new package GUID or <em>null</em>
   */
  public void setPackageGuid(String guid) {
    this.packageGuid = guid;
  } // setPackageGuid

  /**
   * Returns the identifier of the resource of which this resource information
   * object contains information about.
   *
   * @return resource identifier
   */
  public String getId() {
    return id;
  } // getId

  /**
   * Returns the type of the resource of which this resource information
   * object contains information about.
   *
   * @return resource type
   */
  public ResourceType getType() {
    return type;
  } // getType

  /**
   * Returns the unique resource type identifier.
   *
   * @return resource type identifier
   */
  public String getResourceTypeId() {
    // This dereferences type, which every public constructor has checked for null.
    return type.getId();
  } // getResourceTypeId

  /**
   * Returns the globally unique identifier of the main file of resource of
   * which this resource information object contains information about.
   *
   * @return resource's main file guid
   */
  public String getFileGuid() {
    return file.getGuid();
  } // getFileGuid

  /**
   * Returns the main file of the resource this resource information object
   * contains information about.
   *
   * @return resource's main file
   */
  public File getFile() {
    return file;
  } // getFile

  /**
   * Returns the location of the main file of the resource this resource
   * information object contains information about. The location is relative
   * to the embedding resoruce package's directory.
   *
   * @return resource's main file location
   */
  public String getHref() {
    // The location comes from the main File. setFile changes what getHref returns.
    return file.getHref();
  } // getHref

  /**
   * Sets the main file of the resource this resource information object
   * contains information about.
   *
   * @param newFile new main resource file
   */
  public void setFile(File newFile) {
    // Keeps the main file non-null, as the constructors do, so getHref and getFileGuid can call
    // into it.
    if (newFile == null) {
      throw new NullPointerException("'file' cannot be null");
    }
    file = newFile;
  } // setFile

  /**
   * Returns the title of the resource this resource information object
   * contains information about. May be <em>null</em>.
   *
   * @return resource's title or <em>null</em>
   */
  public String getTitle() {
    return title;
  } // getTitle

  /**
   * Sets the title of the resource this resource information object
   * contains information about. May be <em>null</em>.
   *
   * @param newTitle new resource title or <em>null</em>
   */
  public void setTitle(String newTitle) {
    title = newTitle;
  } // setTitle

  /**
   * Returns the short title of the resource this resource information object
   * contains information about. May be <em>null</em>.
   *
   * @return short resource title or <em>null</em>
   */
  public String getShortTitle() {
    return shortTitle;
  } // getShortTitle

  /**
   * Sets the short title of the resource this resource information object
   * contains information about. May be <em>null</em>.
   *
   * @param newShortTitle new short resource title or <em>null</em>
   */
  public void setShortTitle(String newShortTitle) {
    shortTitle = newShortTitle;
  } // setShortTitle

  /**
   * Returns <em>true</em> if the resource this resource information object
   * contains information about has resource metadata.
   *
   * @return <em>true</em> if the resource has metadata; <em>false</em> otherwise
   */
  public boolean hasMetadata() {
    return (metadata != null);
  } // hasMetadata

  /**
   * Returns the metadata of the resource this resource information object
   * contains information about. May be <em>null</em>.
   *
   * @return resource metadata or <em>null</em>
   */
  public Metadata getMetadata() {
    return metadata;
  } // getMetadata

  /**
   * Sets the metadata of the resource this resource information object
   * contains information about. May be <em>null</em>.
   *
   * @param newMetadata new resource metadata or <em>null</em>
   */
  public void setMetadata(Metadata newMetadata) {
    metadata = newMetadata;
  } // setMetadata

  /**
   * Adds a shallow copy of the specified resource file to the set of resource
   * files attached to the resource this resource information object contains
   * information about.
   *
   * @param rsrcFile shallow copy of a resource file
   *
   * @return <em>false</em> if a resource file with the same field values
   *  exists; <em>true</em> otherwise.
   */
  public final boolean addResourceFile(File rsrcFile) {
    if (rsrcFile == null) {
      throw new NullPointerException("'file' cannot be null");
    }
    // HashSet.add returns false and keeps the existing entry when an equal File is already
    // present, so a duplicate never replaces the stored copy.
    return rsrcFiles.add(rsrcFile);
  } // addResourceFile

  /**
   * Returns <em>true</em> if the specified resource file is attached to the
   * resource this resource information object contains information about.
   *
   * @param rsrcFile a resource file
   *
   * @return <em>true</em> if the attached resource file exists
   */
  public boolean hasResourceFile(File rsrcFile) {
    if (rsrcFile == null) {
      throw new NullPointerException("'file' cannot be null");
    }
    // Membership uses File.equals and hashCode, not object identity.
    return rsrcFiles.contains(rsrcFile);
  } // hasResourceFile

  /**
   * Returns the resource file located at the specified location relative to
   * the directory of the embedding resource package.
   *
   * @param href resource file location
   *
   * @return resource file or <em>null</em> if none exists at the specified
   *  location
   */
  public File getResourceFile(String href) {
    if (href == null) {
      throw new NullPointerException("'href' cannot be null");
    }
    // This is a linear scan over the set. If several files share the same href, which one comes
    // back depends on hash iteration order. A file whose getHref returns null would throw here.
    for (Iterator iter = rsrcFiles.iterator(); iter.hasNext(); ) {
      File rsrcFile = (File) iter.next();
      if (rsrcFile.getHref().equals(href)) {
        return rsrcFile;
      }
    }
    // Null means no attached file has this exact href; the match is case-sensitive.
    return null;
  } // getResourceFile

  /**
   * Returns the number of shallow copies of resource files attached to the
   * resource this resource information object contains information about.
   *
   * @return number of attached resource files
   */
  public int getNumResourceFiles() {
    return rsrcFiles.size();
  } // getNumResourceFiles

  /**
   * Returns an unmodifiable {@link java.util.Set Set} view of the resource
   * files attached to the resource this resource information object contains
   * information about.
   *
   * @return resources files attached to the resource
   */
  public Set getResourceFiles() {
    // Callers see later additions through this view but cannot add or remove; changes go only
    // through addResourceFile.
    return Collections.unmodifiableSet(rsrcFiles);
  } // getResourceFiles

  /**
   * Returns an iterator over the resource files attached to the resource this
   * resource information object contains information about, in no particular
   * order.
   *
   * @return resource files attached to the resource
   */
  public Iterator resourceFiles() {
    // The iterator comes from the unmodifiable view, so calling remove on it throws
    // UnsupportedOperationException.
    return getResourceFiles().iterator();
  } // resourceFiles

  /**
   * Returns the unique identifier of the resource this resource information
   * object contains.
   *
   * @return resource identifier
   */
  public String toString() {
    // Only the id is printed, so two infos with the same id but different types look identical in
    // logs.
    return id;
  } // toString

  /**
   * Tests if the specified object is "equal to" this resource information
   * object.
   *
   * @param obj object to compare to this resource information object
   *
   * @return boolean indicating whether the specified object is "equal to"
   *  this resource information object as defined by the resource identifier
   *  and resource type fields only
   *
   * @see #hashCode()
   */
  public boolean equals(Object obj) {
    // Comparing getClass values means an instance of a subclass never equals a plain ResourceInfo,
    // whatever its id and type.
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ResourceInfo other = (ResourceInfo) obj;
    // These null-safe comparisons handle objects made by the no-argument constructor, where id or
    // type may be missing. Two such objects with both fields null are equal.
    if ((id == null) ? (other.id != null) : !id.equals(other.id)) {
      return false;
    }
    // The identity test short-circuits shared ResourceType references, including when both are
    // null, before falling back to equals.
    if (type != other.type && (type == null || !type.equals(other.type))) {
      return false;
    }
    return true;
  } // equals

  /**
   * Computes the hash value for this resource information object as defined
   * by the resource identifier and resource type fields.
   *
   * @return computed hash value for this resource information object
   *
   * @see #equals
   */
  public int hashCode() {
    // Uses the same two fields as equals, with null counting as 0, so equal objects always hash
    // alike.
    int hash = 7;
    hash = 97 * hash + ((id != null) ? id.hashCode() : 0);
    hash = 97 * hash + ((type != null) ? type.hashCode() : 0);
    return hash;
  } // hashCode

} // ResourceInfo class
