/*
 * Converts an organization manifest into a JDOM document and serializes it to a stream or file.
 * manifestToFile opens the file and delegates to manifestToStream. manifestToStream formats the
 * tree built by manifestToDocument. manifestToDocument creates the root and its DOCTYPE, then
 * appends children in a fixed order; private helpers convert each model part into an element.
 * segmentToElement recurses into nested segments, and itemToElement recurses through
 * itemsToElement into nested items. The only shared state is the static DTD identifiers and
 * namespaces, so the class holds no per-call data.
 */
package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.Audience;
import edu.cmu.oli.content.model.ContentModelException;
import edu.cmu.oli.content.model.GrainSize;
import edu.cmu.oli.content.model.Labels;
import edu.cmu.oli.content.model.Metadata;
import edu.cmu.oli.content.model.ProgressConstraint;
import edu.cmu.oli.content.model.Purpose;
import edu.cmu.oli.content.model.SegmentCategory;
import edu.cmu.oli.preference.model.manifest.PreferenceValue;
import edu.cmu.oli.preference.model.manifest.PreferenceWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Transforms {@link OrganizationManifest}s into XML documents and
 * provides utility methods for writing those documents to files
 * and I/O streams.
 *
 */
public final class OrganizationWriter {

  //
  // Class data
  //

  // Public ID and system ID of the organization DTD
  private static final String _PUBLIC_ID = "-//Carnegie Mellon University//DTD Content Organization 2.3//EN";
  /**
   * Paired with the public ID in the DocType built by manifestToDocument. The output only declares
   * this DTD; nothing here validates the tree against it.
   */
  private static final String _SYSTEM_ID = "http://oli.web.cmu.edu/dtd/oli_content_organization_2_3.dtd";

  // Common namespaces
  private static final Namespace _METADATA_NS = Namespace.getNamespace("cmd", "http://oli.web.cmu.edu/content/metadata/");
  /**
   * Passed to MetadataWriter and PreferenceWriter, so metadata and preference elements carry these
   * prefixes. Every element created here with new Element(name) stays in no namespace.
   */
  private static final Namespace _PREFERENCES_NS = Namespace.getNamespace("pref", "http://oli.web.cmu.edu/preferences/");

  //
  // Constructors
  //


  /*
   * It is inappropriate to construct instances of this class.  This
   * private constructor is used to prevent other classes from
   * doing so.
   */
  private OrganizationWriter() { }

	
  //
  // Static methods
  //


  /**
   * Streams <code>orgMnfst</code> to <code>dstFile</code>.
   *
   *
   * @param orgMnfst manifest to stream
   * @param dstFile location of output file
   * @throws IOException an I/O error has occurred
   * @throws NullPointerException <code>orgMnfst</code> or
   * <code>dstFile</code> are <code>null</code>
   */
  public static void manifestToFile(final OrganizationManifest orgMnfst, final File dstFile)
    throws IOException {

    // The null checks run before the FileOutputStream is created, so a null argument leaves an
    // existing dstFile untouched instead of truncating it.
    if (orgMnfst == null) {
      throw new NullPointerException("'orgMnfst' cannot be null");
    }

    if (dstFile == null) {
      throw new NullPointerException("'dstFile' cannot be null");
    }

    FileOutputStream fos = null;
    try {
      // Opening the stream creates the file or truncates an existing one before any XML is
      // produced. An exception thrown while building or writing the document still reaches the
      // finally block, so the stream is closed.
      fos = new FileOutputStream(dstFile);
      manifestToStream(orgMnfst, fos);
    } finally {
      // fos stays null only when the constructor itself threw, and in that case there is nothing
      // to close.
      if (fos != null) {
        fos.close();
      }
    }
  }
  

  /**
   * Streams <code>orgMnfst</code> to <code>os</code>.
   *
   *
   * @param orgMnfst manifest to stream
   * @param os stream to write to
   * @throws IOException an I/O error has occurred
   * @throws NullPointerException <code>orgMnfst</code> or
   * <code>os</code> are <code>null</code>
   */
  public static void manifestToStream(final OrganizationManifest orgMnfst, final OutputStream os)
    throws IOException {

    if (orgMnfst == null) {
      throw new NullPointerException("'orgMnfst' cannot be null");
    }

    if (os == null) {
      throw new NullPointerException("'os' cannot be null");
    }
		
    // Compact but readable
    Format fmt = Format.getCompactFormat();
    // The compact format normalizes whitespace inside text, so runs of spaces or newlines in
    // titles and descriptions collapse on output. The tab indent puts each nested element on its
    // own line, one tab deeper per level.
    fmt.setIndent("\t");

    XMLOutputter xmlOtpttr = new XMLOutputter(fmt);
    // The document is fully built before any byte is written, so a conversion failure writes
    // nothing to os. The stream is left open for the caller; manifestToFile closes its own.
    xmlOtpttr.output(manifestToDocument(orgMnfst), os);
  }


  /**
   * Transforms <code>orgMnfst</code> into an XML document.
   *
   *
   * @param orgMnfst manifest to stream
   * @return transformed document
   * @throws NullPointerException <code>orgMnfst</code> is
   * <code>null</code>
   */
  public static Document manifestToDocument(final OrganizationManifest orgMnfst) {
    if (orgMnfst == null) {
      throw new NullPointerException("'orgMnfst' cannot be null");
    }
		
    Document doc = new Document();

    // The DOCTYPE's root name must match the "organization" element created below for the
    // declaration to describe this document.
    DocType docType = new DocType("organization", _PUBLIC_ID, _SYSTEM_ID);
    doc.setDocType(docType);

    Element rootElem = new Element("organization");
    // id and version are written unconditionally, unlike product, which is written only when
    // present.
    rootElem.setAttribute("id", orgMnfst.getId());
    rootElem.setAttribute("version", orgMnfst.getVersion());
    doc.setRootElement(rootElem);

    String product = orgMnfst.getProduct();
    if (product != null) {
      rootElem.setAttribute("product", product);
    }

    // Title
    Element elem = new Element("title");
    // Title, description and audience elements are always emitted. The metadata, icon, preference
    // and label elements are emitted only when their getters return non-null.
    elem.setText(orgMnfst.getTitle());
    rootElem.addContent(elem);

    // Description
    elem = new Element("description");
    elem.setText(orgMnfst.getDescription());
    rootElem.addContent(elem);

    // Metadata
    Metadata meta = orgMnfst.getMetadata();
    if (meta != null) {
      // Metadata serialization is delegated; the element it returns is appended in place, so its
      // position follows description.
      elem = MetadataWriter.metadataToElement(meta, _METADATA_NS);
      rootElem.addContent(elem);
    }

    // Audience
    elem = new Element("audience");
    // At this level audience is the manifest's string, written as element text. In segments,
    // audience is an Audience written as an attribute through its id.
    elem.setText(orgMnfst.getAudience());
    rootElem.addContent(elem);

    // Icon
    edu.cmu.oli.content.model.File icon = orgMnfst.getIcon();
    if (icon != null) {
      elem = iconToElement(icon);
      rootElem.addContent(elem);
    }

    // Preference Values
    PreferenceValue[] prefValues = orgMnfst.getPreferenceValues();
    // Only null means absent. An empty array is still passed to PreferenceWriter, and whatever
    // element it returns is appended.
    if (prefValues != null) {
      elem = preferenceValuesToElement(prefValues);
      rootElem.addContent(elem);
    }

    // Labels
    Labels labels = orgMnfst.getLabels();
    if (labels != null) {
      elem = labelsToElement(labels);
      rootElem.addContent(elem);
    }

    // Sequences
    Sequences sequences = orgMnfst.getSequences();
    // getSequences must return non-null, because there is no guard here. A sequences element is
    // always emitted, even if it has no children.
    elem = sequencesToElement(sequences);
    rootElem.addContent(elem);

    // Items
    Items items = orgMnfst.getItems();
    // getItems must return non-null. The items element is written only when at least one item
    // exists, so an empty collection produces no items child at all.
    if (items.getNumItems() > 0) {
      elem = itemsToElement(items);
      rootElem.addContent(elem);
    }

    return doc;
  }
  

  /*
   * Transforms <code>icon</code> into an XML element.
   *
   *
   * @param icon icon to transform
   * @return new XML element
   */
  private static Element iconToElement(final edu.cmu.oli.content.model.File icon) {
    // These asserts run only with assertions enabled. The public entry points guard their own
    // arguments, and each private caller checks for null before calling the helpers that assert.
    assert icon != null;
		
    Element iconElem = new Element("icon");
    // Only href and mime_type are written. fileToElement produces the same shape under the name
    // "file".
    iconElem.setAttribute("href", icon.getHref());
    iconElem.setAttribute("mime_type", icon.getMimeType());
    return iconElem;
  }
  

  /*
   * Transforms <code>prefValues</code> into an XML element.
   *
   *
   * @param prefValues preference values to transform
   * @return new XML element
   */
  private static Element preferenceValuesToElement(final PreferenceValue[] prefValues) {
    assert prefValues != null;
		
    // A thin wrapper, so each call site uses the same preferences namespace.
    return PreferenceWriter.valuesToElement(prefValues, _PREFERENCES_NS);
  }


  /*
   * Transforms <code>labels</code> into an XML element.
   *
   *
   * @param labels labels to transform
   * @return new XML element
   */
  private static Element labelsToElement(final Labels labels) {
    assert labels != null;

    Element labelsElem = new Element("labels");

    // Each of the four attributes falls back to the default labels when unset, so the output
    // always carries sequence, unit, module and section. For example, labels with only unit set
    // get their sequence, module and section values from getDefaultLabels().
    final Labels defaultLabels = Labels.getDefaultLabels();

    if (labels.getSequence() == null) {
      labelsElem.setAttribute("sequence", defaultLabels.getSequence());
    }
    else {
      labelsElem.setAttribute("sequence", labels.getSequence());
    }

    if (labels.getUnit() == null) {
      labelsElem.setAttribute("unit", defaultLabels.getUnit());
    }
    else {
      labelsElem.setAttribute("unit", labels.getUnit());
    }

    if (labels.getModule() == null) {
      labelsElem.setAttribute("module", defaultLabels.getModule());
    }				
    else {
      labelsElem.setAttribute("module", labels.getModule());
    }
    
    if (labels.getSection() == null) {
      labelsElem.setAttribute("section", defaultLabels.getSection());
    }				
    else {
      labelsElem.setAttribute("section", labels.getSection());
    }

    return labelsElem;
  }
  
  
  /*
   * Transforms <code>sequences</code> into an XML element.
   *
   *
   * @param sequences sequences to transform
   * @return new XML element
   */
  private static Element sequencesToElement(final Sequences sequences) {
    assert sequences != null;
		
    // Children are written with the progress_constraints container first, then the ordered
    // sequenceables in iteration order.
    Element seqsElem = new Element("sequences");
		
    Element elem;
    
    // The container is skipped when there are no constraints, so sequences with none has only its
    // ordered children.
    if (sequences.getNumProgressConstraints() > 0) {
      Iterator progressConstraintItr;
      Element pcsElem = new Element("progress_constraints");
      seqsElem.addContent(pcsElem);
			
      progressConstraintItr = sequences.progressConstraints();
			
      while (progressConstraintItr.hasNext()) {
        // The iterator is raw, so the cast assumes every entry is a ProgressConstraint; any other
        // type raises ClassCastException.
        ProgressConstraint pc = (ProgressConstraint)progressConstraintItr.next();
        elem = progressConstraintToElement(pc);
				
        pcsElem.addContent(elem);
      }
    }
    

    // Any entry that is neither a Segment nor an Include is cast to ItemRef, so an unexpected type
    // fails here with ClassCastException. The same case inside segmentToElement raises
    // ContentModelException instead.
    for (Sequenceable seqable : sequences.getOrdered()) {
      if (seqable instanceof Segment) {
        // Segments recurse through segmentToElement, so a nested hierarchy becomes nested elements
        // of any depth.
        elem = segmentToElement((Segment)seqable);
      }
      else if (seqable instanceof Include) {
        elem = includeToElement((Include)seqable);
      }
      else {
        elem = itemRefToElement((ItemRef)seqable);
      }
			
      seqsElem.addContent(elem);
    }
		
    return seqsElem;
  }
  

  /*
   * Transforms <code>pc</code> into an XML element.
   *
   *
   * @param pc progress constraint to transform
   * @return new XML element
   */
  private static Element progressConstraintToElement(final ProgressConstraint pc) {
    assert pc != null;

    Element pcElem = new Element("progress_constraint");
    pcElem.setAttribute("id", pc.getId());
    // Condition and grain size are written through their ids with no null check, so both must be
    // set on every constraint.
    pcElem.setAttribute("condition", pc.getCondition().getId());
    pcElem.setAttribute("grain_size", pc.getGrainSize().getId());

    // Without a message the constraint is written as an empty element that carries only
    // attributes.
    if (pc.getMessage() != null) {
      pcElem.setText(pc.getMessage());
    }

    return pcElem;
  }


  /*
   * Transforms <code>segment</code> into an XML element.
   *
   *
   * @param segment segment to transform
   * @return new XML element
   */
  private static Element segmentToElement(final Segment segment) {
    assert segment != null;
		
    GrainSize grainSize = segment.getGrainSize();

    // The tag name is the grain size's id, not a fixed name, so segments of different grain sizes
    // produce differently named elements. The grain size must be non-null, and its id must be a
    // legal XML name or JDOM rejects it.
    Element segElem = new Element(grainSize.getId());

    segElem.setAttribute("id", segment.getId());

    // Each optional attribute below is omitted when its value is null, rather than written empty.
    if (segment.getScoringMode() != null) {
      segElem.setAttribute("scoring_mode", segment.getScoringMode().getId());
    }

    SegmentCategory segCategory = segment.getCategory();
    if (segCategory != null) {
      segElem.setAttribute("category", segCategory.getId());
    }

    Audience audience = segment.getAudience();
    if (audience != null) {
      segElem.setAttribute("audience", audience.getId());
    }

    if (segment.getPurpose() != null) {
      segElem.setAttribute("purpose", segment.getPurpose().getId());
    }

    Integer duration = segment.getDuration();
    if (duration != null) {
      // The Integer is written in decimal; a duration of 45 becomes duration="45".
      segElem.setAttribute("duration", duration.toString());
    }

    String progressConstraintIdref = segment.getProgressConstraintIdref();
    if (progressConstraintIdref != null) {
      // The idref is written as given. The code does not check it against the ids written by
      // progressConstraintToElement.
      segElem.setAttribute("progress_constraint_idref", progressConstraintIdref);
    }
		
    Element elem;
    
    elem = new Element("title");
    // Title is always present. Description, metadata, preferences and overview follow only when
    // set, in that fixed order.
    elem.setText(segment.getTitle());
    segElem.addContent(elem);

    String desc = segment.getDescription();
    if (desc != null) {
      elem = new Element("description");
      elem.setText(desc);
      segElem.addContent(elem);
    }

    Metadata meta = segment.getMetadata();
    if (meta != null) {
      elem = MetadataWriter.metadataToElement(meta, _METADATA_NS);
			
      segElem.addContent(elem);
    }
		
    if (segment.getPreferenceValues() != null) {
      elem = preferenceValuesToElement(segment.getPreferenceValues());

      segElem.addContent(elem);
    }

    Overview ovrvw = segment.getOverview();
    if (ovrvw != null) {
      elem = overviewToElement(ovrvw);
			
      segElem.addContent(elem);
    }

    // The dependencies wrapper is written only when at least one dependency exists, so an empty
    // one never appears.
    if (segment.getNumDependencies() > 0) {
      Iterator dependenciesItr;
      Dependency dependency;
      
      Element depsElem = new Element("dependencies");
      segElem.addContent(depsElem);

      dependenciesItr = segment.dependencies();
			
      while (dependenciesItr.hasNext()) {
        dependency = (Dependency)dependenciesItr.next();
        elem = dependencyToElement(dependency);
				
        depsElem.addContent(elem);
      }
    }

    if (segment.getNumPreconditions() > 0) {
      Iterator preconditionsItr;
      Precondition precondition;
      
      Element preconsElem = new Element("preconditions");
      segElem.addContent(preconsElem);

      preconditionsItr = segment.preconditions();
			
      while (preconditionsItr.hasNext()) {
        precondition = (Precondition)preconditionsItr.next();
				
        elem = preconditionToElement(precondition);
				
        preconsElem.addContent(elem);
      }
    }

    // The wrapper is written if either count is nonzero. All groups come before the loose
    // supplements. For example, one group holding two supplements plus one loose supplement yields
    // a supplement_group containing two supplement elements, followed by one supplement.
    if (segment.getNumSupplements() > 0 || segment.getNumSupplementGroups() > 0) {
      Iterator supplementGroupsItr;
      SupplementGroup supplementGroup;

      Iterator supplementsItr;
      Supplement supplement;
      
      Element supplsElem = new Element("supplements");
      segElem.addContent(supplsElem);

      supplementGroupsItr = segment.supplementGroups();
			
      while (supplementGroupsItr.hasNext()) {
        supplementGroup = (SupplementGroup)supplementGroupsItr.next();
				
        elem = supplementGroupToElement(supplementGroup);
				
        supplsElem.addContent(elem);
      }

      supplementsItr = segment.supplements();
			
      while (supplementsItr.hasNext()) {
        supplement = (Supplement)supplementsItr.next();
				
        elem = supplementToElement(supplement);
				
        supplsElem.addContent(elem);
      }	    
    }

    Schedule schedule = segment.getSchedule();
    if (schedule != null) {
      // scheduleToElement writes only before entries, so a schedule with none still produces an
      // empty schedule element.
      elem = scheduleToElement(schedule);

      segElem.addContent(elem);
    }

    Object seqable;
    Iterator sequenceablesItr;
    
    // Ordered children follow all the descriptive children above and keep the iterator's order.
    // Each nested segment recurses back into this method.
    sequenceablesItr = segment.ordered();
		
    while (sequenceablesItr.hasNext()) {
      seqable = sequenceablesItr.next();
			
      if (seqable instanceof Segment) {
        elem = segmentToElement((Segment)seqable);
      }
      else if (seqable instanceof Include) {
        elem = includeToElement((Include)seqable);
      }
      else if (seqable instanceof ItemRef) {
        elem = itemRefToElement((ItemRef)seqable);
      }
      else {
        // No throws clause declares this exception, so ContentModelException is unchecked. It
        // propagates out of manifestToDocument and both stream methods.
        throw new ContentModelException("unsupported item type: " + seqable.getClass());
      }
			
      segElem.addContent(elem);
    }

    // Unordered item references are grouped last, after every ordered child.
    if (segment.getNumUnordered() > 0) {
      Iterator unorderedItr;
      ItemRef ir;
      
      Element unorderedElem = new Element("unordered");
      segElem.addContent(unorderedElem);

      unorderedItr = segment.unordered();

      while (unorderedItr.hasNext()) {
        // This cast assumes that every unordered entry is an ItemRef.
        ir = (ItemRef)unorderedItr.next();
				
        elem = itemRefToElement(ir);
				
        unorderedElem.addContent(elem);
      }
    }

    return segElem;
  }


  /*
   * Transforms <code>overview</code> into an XML element.
   *
   *
   * @param overview overview to transform
   * @return new XML element
   */
  private static Element overviewToElement(final Overview overview) {
    assert overview != null;
		
    Element ovrviewElem = new Element("overview");
    ovrviewElem.setAttribute("id", overview.getId());
    ovrviewElem.setAttribute("type", overview.getType());
    // The overview's own href and MIME type come from its main file through getFileHref and
    // getMimeType. Additional files become file children below.
    ovrviewElem.setAttribute("href", overview.getFileHref());
    ovrviewElem.setAttribute("mime_type", overview.getMimeType());
    
    Iterator filesItr;
    edu.cmu.oli.content.model.File file;

    // The files come from a HashSet, so the order of the file children follows hash iteration, not
    // the order in which files were added.
    filesItr = overview.overviewFiles();
		
    while (filesItr.hasNext()) {
      file = (edu.cmu.oli.content.model.File)filesItr.next();
			
      Element overviewFileElem = fileToElement(file);
			
      ovrviewElem.addContent(overviewFileElem);
    }
    
    return ovrviewElem;
  }
  

  /*
   * Transforms <code>file</code> into an XML element.
   *
   *
   * @param file file to transform
   * @return new XML element
   */
  private static Element fileToElement(final edu.cmu.oli.content.model.File file) {
    assert file != null;

    Element fileElem = new Element("file");
    fileElem.setAttribute("href", file.getHref());
    fileElem.setAttribute("mime_type", file.getMimeType());

    return fileElem;
  }


  /*
   * Transforms <code>dependency</code> into an XML element.
   *
   *
   * @param dependency dependency to transform
   * @return new XML element
   */
  private static Element dependencyToElement(final Dependency dependency) {
    assert dependency != null;
		
    Element depElem = new Element("dependency");
    depElem.setAttribute("idref", dependency.getIdref());
    // The dependency type is written through its id with no null check, so every dependency needs
    // a type.
    depElem.setAttribute("type", dependency.getType().getId());

    return depElem;
  }


  /*
   * Transforms <code>precondition</code> into an XML element.
   *
   *
   * @param precondition precondition to transform
   * @return new XML element
   */
  private static Element preconditionToElement(final Precondition precondition) {
    assert precondition != null;
		
    Element preconElem = new Element("precondition");
    preconElem.setAttribute("idref", precondition.getIdref());
    // The condition must be non-null, because its id is read directly.
    preconElem.setAttribute("condition", precondition.getCondition().getId());

    return preconElem;
  }


  /*
   * Transforms <code>supplementGroup</code> into an XML element.
   *
   *
   * @param supplementGroup supplement group to transform
   * @return new XML element
   */
  private static Element supplementGroupToElement(final SupplementGroup supplementGroup) {
    assert supplementGroup != null;

    Element supplGrpElem = new Element("supplement_group");

    Iterator supplItr;
    Supplement suppl;

    Element elem;

    // The group's title and description are each optional and written before the member
    // supplements, which keep iterator order.
    if (supplementGroup.getTitle() != null) {
      elem = new Element("title");
      elem.setText(supplementGroup.getTitle());
      supplGrpElem.addContent(elem);
    }

    if (supplementGroup.getDescription() != null) {
      elem = new Element("description");
      elem.setText(supplementGroup.getDescription());
      supplGrpElem.addContent(elem);
    }
		
    supplItr = supplementGroup.supplements();
		
    while (supplItr.hasNext()) {
      suppl = (Supplement)supplItr.next();
			
      elem = supplementToElement(suppl);
			
      supplGrpElem.addContent(elem);
    }

    return supplGrpElem;
  }


  /*
   * Transforms <code>supplement</code> into an XML element.
   *
   *
   * @param supplement supplement to transform
   * @return new XML element
   */
  private static Element supplementToElement(final Supplement supplement) {
    assert supplement != null;
		
    Element supplElem;
    Element elem;
    
    supplElem = new Element("supplement");
    // idref is always written. The purpose attribute is set after the title child is added, which
    // has no effect on the output because attributes and children are stored separately.
    supplElem.setAttribute("idref", supplement.getIdref());

    if (supplement.getTitle() != null) {
      elem = new Element("title");
      elem.setText(supplement.getTitle());
      supplElem.addContent(elem);
    }

    if (supplement.getPurpose() != null) {
      supplElem.setAttribute("purpose", supplement.getPurpose().getId());
    }

    return supplElem;
  }


  /*
   * Transforms <code>schedule</code> into an XML element.
   *
   *
   * @param schedule schedule to transform
   * @return new XML element
   */
  private static Element scheduleToElement(final Schedule schedule) {
    assert schedule != null;
		
    Element schedElem = new Element("schedule");

    Iterator itemRefItr;
    ItemRef itemRef;

    Element elem;
    
    itemRefItr = schedule.before();
		
    while (itemRefItr.hasNext()) {
      itemRef = (ItemRef)itemRefItr.next();
			
      // Each scheduled reference is written as a before element carrying the idref, not as an
      // itemref element.
      elem = new Element("before");
      elem.setAttribute("idref", itemRef.getIdref());
			
      schedElem.addContent(elem);
    }
    
    return schedElem;
  }


  /*
   * Transforms <code>itemRef</code> into an XML element.
   *
   *
   * @param itemRef item reference to transform
   * @return new XML element
   */
  private static Element itemRefToElement(final ItemRef itemRef) {
    // There is no null assert here; a null itemRef fails with NullPointerException on getIdref.
    Element itemRefElem = new Element("itemref");
    itemRefElem.setAttribute("idref", itemRef.getIdref());
		
    return itemRefElem;
  }


  /*
   * Transforms <code>include</code> into an XML element.
   *
   *
   * @param include include to transform
   * @return new XML element
   */
  private static Element includeToElement(final Include include) {
    Element elem;
    Element incluElem = new Element("include");
    // organization, version and idref are written unconditionally; grain_size and title are added
    // only when set.
    incluElem.setAttribute("organization", include.getOrganization());
    incluElem.setAttribute("version", include.getVersion());
    incluElem.setAttribute("idref", include.getIdref());

    GrainSize gs = include.getGrainSize();
    if (gs != null) {
      incluElem.setAttribute("grain_size", gs.getId());
    }

    if (include.getTitle() != null) {
      elem = new Element("title");
      elem.setText(include.getTitle());
      
      incluElem.addContent(elem);
    }
    
    return incluElem;
  }


  /*
   * Transforms <code>items</code> into an XML element.
   *
   *
   * @param itms items to transform
   * @return new XML element
   */
  private static Element itemsToElement(final Items itms) {
    assert itms != null;
		
    Element itemsElem = new Element("items");

    // The package reference, when present, becomes the first child, ahead of every item.
    PackageRef packageRef = itms.getPackageRef();
    if (packageRef != null) {
      Element packageRefElem = packageRefToElement(packageRef);
			
      itemsElem.addContent(packageRefElem);
    }

    Iterator itemsItr = itms.items();
		
    Item itm;
    
    // Items recurse through itemToElement, which calls back into this method for nested items.
    while (itemsItr.hasNext()) {
      itm = (Item)itemsItr.next();
			
      Element itemElem = itemToElement(itm);
			
      itemsElem.addContent(itemElem);
    }

    return itemsElem;
  }


  /*
   * Transforms <code>packageRef</code> into an XML element.
   *
   *
   * @param packageRef package reference to transform
   * @return new XML element
   */
  private static Element packageRefToElement(final PackageRef packageRef) {
    assert packageRef != null;
		
    Element packageRefElem = new Element("packageref");
    packageRefElem.setAttribute("package", packageRef.getPackage());
    packageRefElem.setAttribute("version", packageRef.getVersion());

    return packageRefElem;
  }


  /*
   * Transforms <code>item</code> into an XML element.
   *
   *
   * @param item item to transform
   * @return new XML element
   */
  private static Element itemToElement(final Item item) {
    assert item != null;
		
    Element itemElem = new Element("item");

    itemElem.setAttribute("id", item.getId());

    Purpose purpose = item.getPurpose();
    if (purpose != null) {
      itemElem.setAttribute("purpose", purpose.getId());
    }

    Integer duration = item.getDuration();
    if (duration != null) {
      itemElem.setAttribute("duration", duration.toString());
    }

    // The scoring mode attribute is always written and the scoring mode must not be null.
    itemElem.setAttribute("scoring_mode", item.getScoringMode().getId());

    // The resource reference is required, and resourceref is always the first child of an item.
    ResourceRef resourceRef = item.getResourceRef();
		
    Element resourceRefElem = resourceRefToElement(resourceRef);
		
    itemElem.addContent(resourceRefElem);

    // As at the manifest level, only a null array omits the preferences element.
    PreferenceValue[] prefValues = item.getPreferenceValues();
    if (prefValues != null) {
      Element prefValuesElem = preferenceValuesToElement(prefValues);
			
      itemElem.addContent(prefValuesElem);
    }

    if (item.getNumDependencies() > 0) {
      Iterator dependenciesItr;
      Dependency dependency;

      Element elem = new Element("dependencies");
      itemElem.addContent(elem);

      dependenciesItr = item.dependencies();

      while (dependenciesItr.hasNext()) {
        dependency = (Dependency)dependenciesItr.next();

        Element depElem = dependencyToElement(dependency);

        elem.addContent(depElem);
      }
    }
    
    if (item.getNumPreconditions() > 0) {
      Iterator preconditionsItr;
      Precondition precondition;
      
      Element elem = new Element("preconditions");
      itemElem.addContent(elem);

      preconditionsItr = item.preconditions();
			
      while (preconditionsItr.hasNext()) {
        precondition = (Precondition)preconditionsItr.next();
				
        Element preconElem = preconditionToElement(precondition);
				
        elem.addContent(preconElem);
      }	    
    }

    // The supplements follow the same layout as in segmentToElement: groups first, then loose
    // supplements.
    if (item.getNumSupplements() > 0 || item.getNumSupplementGroups() > 0) {
      Iterator supplementGroupsItr;
      SupplementGroup supplementGroup;

      Iterator supplementsItr;
      Supplement supplement;
      
      Element elem = new Element("supplements");
      itemElem.addContent(elem);

      supplementGroupsItr = item.supplementGroups();

      while (supplementGroupsItr.hasNext()) {
        supplementGroup = (SupplementGroup)supplementGroupsItr.next();
				
        Element grpElem = supplementGroupToElement(supplementGroup);
				
        elem.addContent(grpElem);
      }
			
      supplementsItr = item.supplements();

      while (supplementsItr.hasNext()) {
        supplement = (Supplement)supplementsItr.next();
				
        Element supElem = supplementToElement(supplement);
				
        elem.addContent(supElem);
      }	
    }

    Schedule itmSchedule = item.getSchedule();
    if (itmSchedule != null) {
      Element schedElem = scheduleToElement(itmSchedule);
			
      itemElem.addContent(schedElem);
    }
    
    Items items = item.getItems();
    // Nested items may be null here, unlike the top level. Both null and empty omit the element.
    if (items != null && items.getNumItems() > 0) {
      Element subItemsElem = itemsToElement(items);
			
      itemElem.addContent(subItemsElem);
    }

    return itemElem;
  }


  /*
   * Transforms <code>resourceRef</code> into an XML element.
   *
   *
   * @param resourceRef resource reference to transform
   * @return new XML element
   */
  private static Element resourceRefToElement(final ResourceRef resourceRef) {
    assert resourceRef != null;
		
    Element resourceRefElem = new Element("resourceref");

    // The package reference is written as package and version attributes on resourceref itself,
    // not as a packageref child, and both are skipped when it is absent.
    PackageRef packageRef = resourceRef.getPackageRef();
    if (packageRef != null) {
      resourceRefElem.setAttribute("package", packageRef.getPackage());
      resourceRefElem.setAttribute("version", packageRef.getVersion());
    }

    String idref = resourceRef.getIdref();
		
    // idref is written with no null check, so every resource reference needs one.
    resourceRefElem.setAttribute("idref", idref);

    return resourceRefElem;
  }
}
