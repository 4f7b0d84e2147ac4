/*
 * Inserting an organization has two phases. The first only reads: it parses the manifest, refuses
 * an id and version already held, resolves every item's resource, and checks that the icon and
 * overview files exist. The second creates the rows, copies files into the web content and
 * manifest folders, builds items and segments, and only then their links. The locals map, from
 * manifest id to entity, and the declared list carry state from building to linking, so a link may
 * name an item declared later. Removal deletes links and item sets first, then segments, items,
 * overview resources, constraints, labels, icon, organization, volume and folders.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.common.remote.FileStore;
import edu.cmu.oli.content.interfaces._FileLocal;
import edu.cmu.oli.content.interfaces._FileLocalHome;
import edu.cmu.oli.content.interfaces._FileVolumeLocal;
import edu.cmu.oli.content.interfaces._FileVolumeLocalHome;
import edu.cmu.oli.content.interfaces._ItemDependencyLocalHome;
import edu.cmu.oli.content.interfaces._ItemEdgeGroupLocal;
import edu.cmu.oli.content.interfaces._ItemEdgeGroupLocalHome;
import edu.cmu.oli.content.interfaces._ItemEdgeLocal;
import edu.cmu.oli.content.interfaces._ItemLocal;
import edu.cmu.oli.content.interfaces._ItemSetLocal;
import edu.cmu.oli.content.interfaces._LabelsLocal;
import edu.cmu.oli.content.interfaces._OrganizationLocal;
import edu.cmu.oli.content.interfaces._OrganizationLocalHome;
import edu.cmu.oli.content.interfaces._OrganizationManagerLocal;
import edu.cmu.oli.content.interfaces._PackageLocal;
import edu.cmu.oli.content.interfaces._ProgressConstraintLocal;
import edu.cmu.oli.content.interfaces._ResourceLocal;
import edu.cmu.oli.content.interfaces._ResourceManagerLocal;
import edu.cmu.oli.content.interfaces._SegmentLocal;
import edu.cmu.oli.content.interfaces._WebContentFileLocal;
import edu.cmu.oli.content.model.Organization;
import edu.cmu.oli.content.model.ProgressConstraint;
import edu.cmu.oli.content.model.Relationship;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.model.ScheduleOrder;
import edu.cmu.oli.content.model.ScoringMode;
import edu.cmu.oli.content.model.manifest.AbstractItem;
import edu.cmu.oli.content.model.manifest.Dependency;
import edu.cmu.oli.content.model.manifest.Include;
import edu.cmu.oli.content.model.manifest.InvalidManifestException;
import edu.cmu.oli.content.model.manifest.Item;
import edu.cmu.oli.content.model.manifest.ItemRef;
import edu.cmu.oli.content.model.manifest.Items;
import edu.cmu.oli.content.model.manifest.OrganizationManifest;
import edu.cmu.oli.content.model.manifest.OrganizationReader;
import edu.cmu.oli.content.model.manifest.Overview;
import edu.cmu.oli.content.model.manifest.PackageRef;
import edu.cmu.oli.content.model.manifest.Precondition;
import edu.cmu.oli.content.model.manifest.ResourceRef;
import edu.cmu.oli.content.model.manifest.Segment;
import edu.cmu.oli.content.model.manifest.Sequenceable;
import edu.cmu.oli.content.model.manifest.Supplement;
import edu.cmu.oli.content.model.manifest.SupplementGroup;
import edu.cmu.oli.content.service.DuplicateOrganizationException;
import edu.cmu.oli.content.service.NoSuchOrganizationException;
import edu.cmu.oli.content.util._ItemEdgeUtil;
import edu.cmu.oli.content.util._ItemSetMembershipUtil;
import edu.cmu.oli.content.util._ItemSetUtil;
import edu.cmu.oli.content.util._ItemUtil;
import edu.cmu.oli.content.util._LabelsUtil;
import edu.cmu.oli.content.util._OrganizationUtil;
import edu.cmu.oli.content.util._PackageUtil;
import edu.cmu.oli.content.util._PreconditionUtil;
import edu.cmu.oli.content.util._ProgressConstraintUtil;
import edu.cmu.oli.content.util._ResourceUtil;
import edu.cmu.oli.content.util._ScheduleConstraintUtil;
import edu.cmu.oli.content.util._SegmentUtil;
import edu.cmu.oli.content.util._WebContentFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

/**
 * Stateful session bean behind {@link _OrganizationManagerLocal}: inserts organizations from their
 * manifests, over the packages already held, and removes them again. An item's resource is named
 * by its resource ref within the package that the ref, or the nearest enclosing items element,
 * refers to; a ref with no package names a standalone resource by its guid. Supplements are
 * stored as edges that link their item to the supplement, grouped as their groups are. A
 * segment's overview is a standalone resource, inserted and removed through the resource manager
 * the bean was created with.
 */
public class OrganizationManagerBean extends SessionBeanSupport {

	/**
	 * The creation date given to each row this bean creates, so all rows of one insert share it.
	 */
	private Date timestamp;
	/**
	 * Used only for segment overviews. The no-argument ejbCreate leaves it null, so inserting or
	 * removing an organization whose segments have overviews needs a bean made with the
	 * two-argument create.
	 */
	private _ResourceManagerLocal resourceManager;

	public void ejbCreate() {
		this.timestamp = new Date();
	}

	public void ejbCreate(Date time, _ResourceManagerLocal manager) {
		this.timestamp = time;
		this.resourceManager = manager;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	/**
	 * The folder under the configured manifest root, named by Repository.folder for this id and
	 * version. The manifest is copied here on insert, and the folder is deleted on removal.
	 */
	static File manifestDir(String id, String version) {
		return new File(Repository.config().getOrganizationManifestDir(), Repository.folder(id, version));
	}

	public Organization insertOrganization(File file) throws FileNotFoundException, DuplicateOrganizationException {
		OrganizationManifest m;
		try {
			// A missing manifest reaches the caller as FileNotFoundException; any other read
			// failure becomes EJBException.
			m = OrganizationReader.documentToManifest(file);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new EJBException(e);
		}
		try {
			_OrganizationLocalHome oh = _OrganizationUtil.getLocalHome();
			try {
				// A successful find means the pair is already held; only ObjectNotFoundException
				// lets the insert continue.
				oh.findByIdAndVersion(m.getId(), m.getVersion());
				throw new DuplicateOrganizationException("organization already held: " + m);
			} catch (ObjectNotFoundException e) {
				// not held yet
			}
			// Hrefs in the manifest are relative to the manifest's own folder.
			File dir = file.getAbsoluteFile().getParentFile();
			Map resources = new HashMap();
			// Resources are resolved before any row exists, so a missing package or resource stops
			// the insert early. The map goes from manifest item id to resource entity.
			resolve(m.getItems(), null, resources);
			List hrefs = new ArrayList();
			if (m.getIcon() != null) {
				hrefs.add(m.getIcon());
			}
			List segments = new ArrayList();
			// Gathers the segments at every depth. collect follows only ordered children, because
			// unordered members are always read as item refs.
			for (Iterator i = m.getSequences().getOrdered().iterator(); i.hasNext(); ) {
				collect((Sequenceable) i.next(), segments);
			}
			for (Iterator i = segments.iterator(); i.hasNext(); ) {
				Overview o = ((Segment) i.next()).getOverview();
				if (o != null) {
					if (!Repository.config().hasResourceType(o.getType())) {
						throw new InvalidManifestException("Unsupported resource type referenced: rsrcTypeId=" + o.getType());
					}
					// An overview's main file and its extra files join the icon in the list of
					// files that must exist.
					hrefs.add(o.getFile());
					hrefs.addAll(o.getOverviewFiles());
				}
			}
			for (Iterator i = hrefs.iterator(); i.hasNext(); ) {
				File f = new File(dir, ((edu.cmu.oli.content.model.File) i.next()).getHref());
				// The first href that is not a regular file under the manifest folder aborts the
				// insert, still before anything is created.
				if (!f.isFile()) {
					throw new FileNotFoundException(f.toString());
				}
			}

			// Everything above only reads; creation starts here.
			_OrganizationLocal org = oh.create(m.getId(), m.getVersion(), timestamp);
			org.setProduct(m.getProduct());
			org.setTitle(m.getTitle());
			org.setDescription(m.getDescription());
			org.setAudience(m.getAudience());
			if (m.getLabels() != null) {
				_LabelsLocal labels = _LabelsUtil.getLocalHome().create(timestamp);
				labels.setSequence(m.getLabels().getSequence());
				labels.setUnit(m.getLabels().getUnit());
				labels.setModule(m.getLabels().getModule());
				labels.setSection(m.getLabels().getSection());
				org.setLabelsLocal(labels);
			}
			// Every organization gets a file volume, even without an icon; removal deletes the
			// volume's files and then the volume.
			_FileVolumeLocal volume = ((_FileVolumeLocalHome) Repository.home(_FileVolumeLocalHome.JNDI_NAME)).create(timestamp);
			org.setFileVolumeLocal(volume);
			File webDir = Repository.webContentDir(Repository.organizationFolder(m.getId(), m.getVersion()));
			for (Iterator i = hrefs.iterator(); i.hasNext(); ) {
				String href = ((edu.cmu.oli.content.model.File) i.next()).getHref();
				// Each file keeps its relative href inside the organization's web content folder.
				Repository.copy(new File(dir, href), new File(webDir, href));
			}
			// the overviews' files are stored with their resources, by the resource manager
			if (m.getIcon() != null) {
				// The icon's file record goes in the new volume, under the same relative href it
				// was copied to.
				_FileLocal fl = ((_FileLocalHome) Repository.home(_FileLocalHome.JNDI_NAME)).create(
						volume, _OrganizationUtil.generateGUID(m.getIcon()), m.getIcon().getHref(), timestamp);
				fl.setMimeType(m.getIcon().getMimeType());
				org.setIconLocal(_WebContentFileUtil.getLocalHome().create(fl, timestamp));
			}
			Repository.copy(file, new File(manifestDir(m.getId(), m.getVersion()), Repository.config().getOrganizationManifestHref()));

			// Constraints must exist before segments are built, because createSegment finds a
			// segment's constraint by organization and id.
			for (Iterator i = m.getSequences().progressConstraints(); i.hasNext(); ) {
				ProgressConstraint pc = (ProgressConstraint) i.next();
				_ProgressConstraintLocal pl = _ProgressConstraintUtil.getLocalHome().create(pc.getId(), pc.getCondition(),
						pc.getGrainSize(), timestamp);
				pl.setMessage(pc.getMessage());
				pl.setOrganizationLocal(org);
			}

			// locals maps each manifest item or segment id to its new entity. declared keeps the
			// manifest objects in creation order for the linking pass.
			Map locals = new HashMap();
			List declared = new ArrayList();
			// Declared items come first, so that sequence refs to them resolve; each item that has
			// children gets its own ordered item set.
			createItems(m.getItems(), org, resources, locals, declared);
			_ItemSetLocal top = _ItemSetUtil.getLocalHome().create(timestamp);
			org.setTopLevelItemSetLocal(top);
			int position = 0;
			// Top-level members take positions 0, 1, 2 and so on in manifest order. A segment is
			// built here together with its subtree, while a ref names an item that already exists.
			for (Iterator i = m.getSequences().getOrdered().iterator(); i.hasNext(); ) {
				Sequenceable s = (Sequenceable) i.next();
				_ItemLocal child = (s instanceof Segment) ? createSegment((Segment) s, org, dir, locals, declared)
						: target((ItemRef) s, locals);
				_ItemSetMembershipUtil.getLocalHome().create(top, child, position++, true, timestamp);
			}
			// Links wait until every item and segment exists, so a dependency, precondition,
			// schedule entry or supplement can name an item declared anywhere in the manifest.
			for (Iterator i = declared.iterator(); i.hasNext(); ) {
				link((AbstractItem) i.next(), locals);
			}
			// The result is read back through the content service by the new guid.
			return Repository.contentService().getOrganization(org.getGuid());
		} catch (DuplicateOrganizationException e) {
			throw e;
		} catch (FileNotFoundException e) {
			throw e;
		} catch (EJBException e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Walks depth-first, adding each parent before its children; a non-segment adds nothing.
	 */
	private static void collect(Sequenceable s, List segments) {
		if (s instanceof Segment) {
			segments.add(s);
			for (Iterator i = ((Segment) s).ordered(); i.hasNext(); ) {
				collect((Sequenceable) i.next(), segments);
			}
		}
	}

	/** Finds the resource of each item, or fails naming the package or resource that is not held. */
	private static void resolve(Items items, PackageRef inherited, Map resources) throws Exception {
		// A missing items element has nothing to resolve.
		if (items == null) {
			return;
		}
		// An items element's own package ref overrides the inherited one and is passed down, so
		// the nearest enclosing ref applies.
		PackageRef ref = items.hasPackageRef() ? items.getPackageRef() : inherited;
		for (Iterator i = items.items(); i.hasNext(); ) {
			Item item = (Item) i.next();
			ResourceRef rr = item.getResourceRef();
			// A package ref on the resource ref wins over the items element's. With none at any
			// level, the idref is looked up as a standalone resource's primary key. For example,
			// items referring to package A leave a bare resource ref resolved within A.
			PackageRef pr = rr.hasPackageRef() ? rr.getPackageRef() : ref;
			try {
				if (pr == null) {
					resources.put(item.getId(), _ResourceUtil.getLocalHome().findByPrimaryKey(rr.getIdref()));
				} else {
					_PackageLocal pkg = _PackageUtil.getLocalHome().findByIdAndVersion(pr.getPackage(), pr.getVersion());
					resources.put(item.getId(), _ResourceUtil.getLocalHome().findByPkgAndId(pkg.getGuid(), rr.getIdref()));
				}
			} catch (ObjectNotFoundException e) {
				// Failing to find either the package or the resource produces this message, which
				// names the idref and any package.
				throw new FileNotFoundException("resource " + rr.getIdref() + (pr == null ? "" : " of package " + pr)
						+ " is not held");
			}
			// Nested items inherit this level's items ref, not a ref taken from one item's
			// resource ref.
			resolve(item.getItems(), ref, resources);
		}
	}

	private _ItemLocal newItem(AbstractItem a, _ResourceLocal rsrc, _OrganizationLocal org, Map locals, List declared)
			throws Exception {
		// Segments pass a null resource here. Each new entity is registered under its manifest id
		// and its manifest object is appended to declared, so the linking pass visits it.
		_ItemLocal local = _ItemUtil.getLocalHome().create(a.getId(), rsrc, a.getScoringMode(), timestamp);
		local.setPurpose(a.getPurpose());
		local.setDuration(a.getDuration());
		local.setParentOrganizationLocal(org);
		locals.put(a.getId(), local);
		declared.add(a);
		return local;
	}

	private List createItems(Items items, _OrganizationLocal org, Map resources, Map locals, List declared)
			throws Exception {
		List created = new ArrayList();
		// A null items element gives an empty list, so a leaf item gets no item set.
		for (Iterator i = (items == null) ? new ArrayList().iterator() : items.items(); i.hasNext(); ) {
			Item item = (Item) i.next();
			_ItemLocal local = newItem(item, (_ResourceLocal) resources.get(item.getId()), org, locals, declared);
			List children = createItems(item.getItems(), org, resources, locals, declared);
			// Children are built depth-first before the parent's set is made, and take positions 0
			// to n-1, all marked ordered.
			if (!children.isEmpty()) {
				_ItemSetLocal set = _ItemSetUtil.getLocalHome().create(timestamp);
				local.setItemSetLocal(set);
				for (int c = 0; c < children.size(); c++) {
					_ItemSetMembershipUtil.getLocalHome().create(set, (_ItemLocal) children.get(c), c, true, timestamp);
				}
			}
			created.add(local);
		}
		return created;
	}

	/** The item that a ref names: one of this manifest's, or, for an include, another organization's. */
	private static _ItemLocal target(ItemRef ref, Map locals) throws Exception {
		// An include searches the other organization's items for the idref. An unknown
		// organization and an absent item both end in the FileNotFoundException below.
		if (ref instanceof Include) {
			try {
				_OrganizationLocal other = _OrganizationUtil.getLocalHome().findByIdAndVersion(ref.getOrganization(), ref.getVersion());
				for (Iterator i = other.getChildItemsLocal().iterator(); i.hasNext(); ) {
					_ItemLocal item = (_ItemLocal) i.next();
					if (item.getId().equals(ref.getIdref())) {
						return item;
					}
				}
			} catch (ObjectNotFoundException e) {
				// not held
			}
			throw new FileNotFoundException("included item " + ref.getIdref() + " of organization "
					+ Repository.folder(ref.getOrganization(), ref.getVersion()) + " is not held");
		}
		// Any other ref must name an entity already in locals. Declared items are all there before
		// sequences are built, but a segment is there only once createSegment has reached it.
		_ItemLocal item = (_ItemLocal) locals.get(ref.getIdref());
		if (item == null) {
			throw new InvalidManifestException("Unable to resolve item reference: idref=" + ref.getIdref());
		}
		return item;
	}

	private _ItemLocal createSegment(Segment s, _OrganizationLocal org, File dir, Map locals, List declared) throws Exception {
		// A segment is itself an item with no resource, registered like the others, so links can
		// start at it or name it.
		_ItemLocal local = newItem(s, null, org, locals, declared);
		_SegmentLocal seg = _SegmentUtil.getLocalHome().create(local, s.getGrainSize(), s.getDescription(), timestamp);
		seg.setTitle(s.getTitle());
		seg.setCategory(s.getCategory());
		seg.setAudience(s.getAudience());
		if (s.getProgressConstraintIdref() != null) {
			try {
				// This depends on insertOrganization having created the manifest's constraints
				// before any segment.
				seg.setProgressConstraintLocal(_ProgressConstraintUtil.getLocalHome().findByOrgAndId(org, s.getProgressConstraintIdref()));
			} catch (ObjectNotFoundException e) {
				throw new InvalidManifestException("Unable to resolve progress constraint: idref=" + s.getProgressConstraintIdref());
			}
		}
		Overview o = s.getOverview();
		if (o != null) {
			// The overview becomes a standalone resource built from its configured type and its
			// files. It is given a generated guid and inserted by the resource manager, which is
			// handed a FileStore on the manifest folder.
			Resource rsrc = new Resource(o.getId(), Repository.config().getResourceType(o.getType()), o.getFile());
			for (Iterator i = o.overviewFiles(); i.hasNext(); ) {
				rsrc.addResourceFile((edu.cmu.oli.content.model.File) i.next());
			}
			rsrc.setGuid(_ResourceUtil.generateGUID(rsrc));
			rsrc = resourceManager.insertStandaloneResource(rsrc, new FileStore(dir));
			// The overview item is found by the guid the manager returns. It is not added to
			// locals or declared, so no ref can name it and it gets no links; its parent
			// organization still makes removal delete it.
			_ItemLocal overview = _ItemUtil.getLocalHome().create(o.getId(),
					_ResourceUtil.getLocalHome().findByPrimaryKey(rsrc.getGuid()), ScoringMode.DEFAULT, timestamp);
			overview.setParentOrganizationLocal(org);
			seg.setOverviewLocal(overview);
		}
		// Every segment gets an item set, even an empty one. Unordered refs continue numbering
		// after the ordered children; for example, two ordered and one unordered take positions 0
		// and 1 marked ordered, then 2 marked unordered.
		_ItemSetLocal set = _ItemSetUtil.getLocalHome().create(timestamp);
		local.setItemSetLocal(set);
		int position = 0;
		for (Iterator i = s.ordered(); i.hasNext(); ) {
			Sequenceable child = (Sequenceable) i.next();
			_ItemLocal member = (child instanceof Segment) ? createSegment((Segment) child, org, dir, locals, declared)
					: target((ItemRef) child, locals);
			_ItemSetMembershipUtil.getLocalHome().create(set, member, position++, true, timestamp);
		}
		for (Iterator i = s.unordered(); i.hasNext(); ) {
			_ItemSetMembershipUtil.getLocalHome().create(set, target((ItemRef) i.next(), locals), position++, false, timestamp);
		}
		return local;
	}

	/** Stores the dependencies, preconditions, schedule and supplements of an item or segment. */
	private void link(AbstractItem a, Map locals) throws Exception {
		// The entity created for this manifest object under its id.
		_ItemLocal src = (_ItemLocal) locals.get(a.getId());
		for (Iterator i = a.dependencies(); i.hasNext(); ) {
			Dependency d = (Dependency) i.next();
			((_ItemDependencyLocalHome) Repository.home(_ItemDependencyLocalHome.JNDI_NAME)).create(src, d.getType(),
					target(new ItemRef(d.getIdref()), locals), timestamp);
		}
		for (Iterator i = a.preconditions(); i.hasNext(); ) {
			Precondition p = (Precondition) i.next();
			_PreconditionUtil.getLocalHome().create(src, p.getCondition(), target(new ItemRef(p.getIdref()), locals), timestamp);
		}
		if (a.getSchedule() != null) {
			// Only the schedule's before entries are stored, each as a BEFORE constraint.
			for (Iterator i = a.getSchedule().before(); i.hasNext(); ) {
				_ScheduleConstraintUtil.getLocalHome().create(src, ScheduleOrder.BEFORE, target((ItemRef) i.next(), locals), timestamp);
			}
		}
		// One counter orders groups and edges together. A group of two supplements followed by one
		// loose supplement gives group 0, its edges 1 and 2, then the loose edge 3.
		int ordinal = 0;
		for (Iterator i = a.supplementGroups(); i.hasNext(); ) {
			SupplementGroup g = (SupplementGroup) i.next();
			_ItemEdgeGroupLocal group = ((_ItemEdgeGroupLocalHome) Repository.home(_ItemEdgeGroupLocalHome.JNDI_NAME)).create(
					src, ordinal++, timestamp);
			group.setTitle(g.getTitle());
			group.setDescription(g.getDescription());
			for (Iterator s = g.supplements(); s.hasNext(); ) {
				// A grouped edge is created first and then attached to its group; loose
				// supplements below get no group.
				supplement(src, (Supplement) s.next(), ordinal++, locals).setItemEdgeGroupLocal(group);
			}
		}
		for (Iterator i = a.supplements(); i.hasNext(); ) {
			supplement(src, (Supplement) i.next(), ordinal++, locals);
		}
	}

	private _ItemEdgeLocal supplement(_ItemLocal src, Supplement s, int ordinal, Map locals) throws Exception {
		// Each supplement becomes a LINKS edge from the item to the referenced item, carrying the
		// supplement's title and purpose.
		_ItemEdgeLocal edge = _ItemEdgeUtil.getLocalHome().create(src, Relationship.LINKS,
				target(new ItemRef(s.getIdref()), locals), ordinal, timestamp);
		edge.setTitle(s.getTitle());
		edge.setPurpose(s.getPurpose());
		return edge;
	}

	public void removeOrganization(String id, String version) throws NoSuchOrganizationException {
		_OrganizationLocal org;
		try {
			// Not finding the pair becomes NoSuchOrganizationException; any other lookup failure
			// becomes EJBException.
			org = _OrganizationUtil.getLocalHome().findByIdAndVersion(id, version);
		} catch (ObjectNotFoundException e) {
			throw new NoSuchOrganizationException("no organization " + Repository.folder(id, version));
		} catch (Exception e) {
			throw new EJBException(e);
		}
		removeOrganization(org);
	}

	/** Removes an organization with its items, segments, links, constraints, labels and files. */
	public void removeOrganization(_OrganizationLocal org) {
		try {
			// Id and version are read first, because the folder paths are still needed after the
			// organization row is gone.
			String id = org.getId();
			String version = org.getVersion();
			// A copy, so the list stays usable while item rows are being removed.
			List items = new ArrayList(org.getChildItemsLocal());
			List sets = new ArrayList();
			if (org.getTopLevelItemSetLocal() != null) {
				sets.add(org.getTopLevelItemSetLocal());
				// Each set is detached from its owner and collected, so that it is removed only
				// after all links.
				org.setTopLevelItemSetLocal(null);
			}
			for (Iterator i = items.iterator(); i.hasNext(); ) {
				_ItemLocal item = (_ItemLocal) i.next();
				String guid = item.getGuid();
				// Each item's outgoing links are removed by source guid, and edges go before the
				// groups they may belong to.
				ResourceManagerBean.removeAll(((_ItemDependencyLocalHome) Repository.home(_ItemDependencyLocalHome.JNDI_NAME)).findBySrc(guid));
				ResourceManagerBean.removeAll(_PreconditionUtil.getLocalHome().findBySrc(guid));
				ResourceManagerBean.removeAll(_ScheduleConstraintUtil.getLocalHome().findBySrc(guid));
				ResourceManagerBean.removeAll(_ItemEdgeUtil.getLocalHome().findBySrc(guid));
				ResourceManagerBean.removeAll(((_ItemEdgeGroupLocalHome) Repository.home(_ItemEdgeGroupLocalHome.JNDI_NAME)).findBySrc(guid));
				if (item.getItemSetLocal() != null) {
					sets.add(item.getItemSetLocal());
					item.setItemSetLocal(null);
				}
			}
			for (Iterator i = sets.iterator(); i.hasNext(); ) {
				_ItemSetLocal set = (_ItemSetLocal) i.next();
				// Memberships go before their set.
				ResourceManagerBean.removeAll(set.getMembersLocal());
				set.remove();
			}
			List overviews = new ArrayList();
			for (Iterator i = items.iterator(); i.hasNext(); ) {
				_ItemLocal item = (_ItemLocal) i.next();
				// Segments go before their items. Each overview's resource guid is kept, so the
				// resource can be removed once the overview item itself has been deleted by the
				// loop below.
				if (item.getSegmentLocal() != null) {
					if (item.getSegmentLocal().getOverviewLocal() != null) {
						overviews.add(item.getSegmentLocal().getOverviewLocal().getResourceGuid());
					}
					item.getSegmentLocal().remove();
				}
			}
			for (Iterator i = items.iterator(); i.hasNext(); ) {
				((_ItemLocal) i.next()).remove();
			}
			for (Iterator i = overviews.iterator(); i.hasNext(); ) {
				// This needs the resource manager the bean was created with.
				resourceManager.removeStandaloneResource((String) i.next());
			}
			ResourceManagerBean.removeAll(org.getProgressConstraintsLocal());
			_LabelsLocal labels = org.getLabelsLocal();
			org.setLabelsLocal(null);
			// Labels are deleted only when no other organization still uses them, which is checked
			// after this one has been detached.
			if (labels != null && labels.getOrganizationsLocal().isEmpty()) {
				labels.remove();
			}
			_WebContentFileLocal icon = org.getIconLocal();
			org.setIconLocal(null);
			if (icon != null) {
				icon.remove();
			}
			// The volume is read before the organization row is removed; its files go first and
			// then the volume.
			_FileVolumeLocal volume = org.getFileVolumeLocal();
			org.remove();
			if (volume != null) {
				ResourceManagerBean.removeAll(volume.getFilesLocal());
				volume.remove();
			}
			// Folders are deleted last, using the id and version read at the start.
			Repository.delete(Repository.webContentDir(Repository.organizationFolder(id, version)));
			Repository.delete(manifestDir(id, version));
		} catch (EJBException e) {
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}
}
