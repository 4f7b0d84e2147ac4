/*
 * Answers look-ups through private finders such as pkg, rsrc, org, item and segmentItem. These
 * turn the finder's ObjectNotFoundException into the service's NoSuch exceptions and pass every
 * other failure through fail. Results are built by converting entities to models in toPackage,
 * toResource, toItem, node and toOrganization. These share maps keyed by guid, so an entity
 * reached through several links becomes one model object, and cycles of edges end. Item and
 * organization look-ups also read the organization's kept manifest file to attach preference
 * values. Lists over all versions go through latest, and expiration queries go through content,
 * which gathers organizations with the packages they use.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.content.interfaces._ContentService;
import edu.cmu.oli.content.interfaces._ContentServiceLocal;
import edu.cmu.oli.content.interfaces._FileLocal;
import edu.cmu.oli.content.interfaces._FileLocalHome;
import edu.cmu.oli.content.interfaces._ItemDependencyLocal;
import edu.cmu.oli.content.interfaces._ItemDependencyLocalHome;
import edu.cmu.oli.content.interfaces._ItemEdgeGroupLocal;
import edu.cmu.oli.content.interfaces._ItemEdgeGroupLocalHome;
import edu.cmu.oli.content.interfaces._ItemEdgeLocal;
import edu.cmu.oli.content.interfaces._ItemLocal;
import edu.cmu.oli.content.interfaces._ItemSetLocal;
import edu.cmu.oli.content.interfaces._ItemSetMembershipLocal;
import edu.cmu.oli.content.interfaces._LabelsLocal;
import edu.cmu.oli.content.interfaces._OrganizationLocal;
import edu.cmu.oli.content.interfaces._PackageLocal;
import edu.cmu.oli.content.interfaces._PreconditionLocal;
import edu.cmu.oli.content.interfaces._ProgressConstraintLocal;
import edu.cmu.oli.content.interfaces._ResourceDependencyLocal;
import edu.cmu.oli.content.interfaces._ResourceEdgeLocal;
import edu.cmu.oli.content.interfaces._ResourceFileLocal;
import edu.cmu.oli.content.interfaces._ResourceLocal;
import edu.cmu.oli.content.interfaces._ScheduleConstraintLocal;
import edu.cmu.oli.content.interfaces._SegmentLocal;
import edu.cmu.oli.content.interfaces._WebContentFileLocal;
import edu.cmu.oli.content.model.ContentInfo;
import edu.cmu.oli.content.model.File;
import edu.cmu.oli.content.model.FileVolume;
import edu.cmu.oli.content.model.Item;
import edu.cmu.oli.content.model.ItemDependency;
import edu.cmu.oli.content.model.ItemEdge;
import edu.cmu.oli.content.model.ItemEdgeGroup;
import edu.cmu.oli.content.model.ItemInfo;
import edu.cmu.oli.content.model.ItemNode;
import edu.cmu.oli.content.model.Labels;
import edu.cmu.oli.content.model.Metadata;
import edu.cmu.oli.content.model.Organization;
import edu.cmu.oli.content.model.OrganizationInfo;
import edu.cmu.oli.content.model.OrganizationInfoComparator;
import edu.cmu.oli.content.model.Package;
import edu.cmu.oli.content.model.PackageInfo;
import edu.cmu.oli.content.model.PackageInfoComparator;
import edu.cmu.oli.content.model.Precondition;
import edu.cmu.oli.content.model.ProgressConstraint;
import edu.cmu.oli.content.model.Relationship;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.model.ResourceDependency;
import edu.cmu.oli.content.model.ResourceEdge;
import edu.cmu.oli.content.model.ResourceEdgeInfo;
import edu.cmu.oli.content.model.ResourceInfo;
import edu.cmu.oli.content.model.ResourceType;
import edu.cmu.oli.content.model.ResourceTypeResolver;
import edu.cmu.oli.content.model.ScheduleConstraint;
import edu.cmu.oli.content.model.Segment;
import edu.cmu.oli.content.model.SegmentInfo;
import edu.cmu.oli.content.model.WebContentFile;
import edu.cmu.oli.content.model.manifest.AbstractItem;
import edu.cmu.oli.content.model.manifest.OrganizationManifest;
import edu.cmu.oli.content.model.manifest.OrganizationReader;
import edu.cmu.oli.content.service.ContentServiceConfigFactory;
import edu.cmu.oli.content.service.ContentServiceException;
import edu.cmu.oli.content.service.NoSuchItemException;
import edu.cmu.oli.content.service.NoSuchOrganizationException;
import edu.cmu.oli.content.service.NoSuchPackageException;
import edu.cmu.oli.content.service.NoSuchResourceException;
import edu.cmu.oli.content.util._ItemEdgeUtil;
import edu.cmu.oli.content.util._ItemUtil;
import edu.cmu.oli.content.util._OrganizationUtil;
import edu.cmu.oli.content.util._PackageUtil;
import edu.cmu.oli.content.util._PreconditionUtil;
import edu.cmu.oli.content.util._ResourceDependencyUtil;
import edu.cmu.oli.content.util._ResourceEdgeUtil;
import edu.cmu.oli.content.util._ResourceUtil;
import edu.cmu.oli.content.util._ScheduleConstraintUtil;
import edu.cmu.oli.content.util._SegmentUtil;
import edu.cmu.oli.content.util._WebContentFileUtil;
import edu.cmu.oli.preference.model.PreferenceValues;
import edu.cmu.oli.preference.model.manifest.PreferenceValue;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * Stateless session bean behind {@link _ContentService} and {@link _ContentServiceLocal}: answers
 * look-ups of the packages, resources, organizations, items and segments that the repository
 * holds, as models built from their entities.
 * <p>
 * A guid names one version of a package or organization; the forms that also take a version name
 * the version of the same id. The lists of all packages or organizations hold the latest version
 * of each id, by creation date, that has not expired: content whose expiration time has come is
 * ignored there, while a look-up by guid still finds it.
 * </p>
 */
public class ContentServiceBean extends SessionBeanSupport {

	public void ejbCreate() {
	}

	/**
	 * An EJBException is returned unchanged, so it is not wrapped twice. For example, an
	 * EJBException that toResource throws inside toPackage reaches the caller as the same
	 * exception.
	 */
	private static EJBException fail(Exception e) {
		return (e instanceof EJBException) ? (EJBException) e : new EJBException(e);
	}

	// ---- look-ups of entities

	private static _PackageLocal pkg(String guid) throws NoSuchPackageException {
		try {
			return _PackageUtil.getLocalHome().findByPrimaryKey(guid);
		} catch (ObjectNotFoundException e) {
			throw new NoSuchPackageException("no package " + guid);
		} catch (Exception e) {
			throw fail(e);
		}
	}

	/**
	 * Takes two look-ups. The guid finds some version of the package only to get its id, then the
	 * id and version find the wanted entity. An unknown guid fails in the first step with the guid
	 * in its message; an unknown version fails in the second with the folder name of id and
	 * version.
	 */
	private static _PackageLocal pkg(String guid, String version) throws NoSuchPackageException {
		String id = pkg(guid).getId();
		try {
			return _PackageUtil.getLocalHome().findByIdAndVersion(id, version);
		} catch (ObjectNotFoundException e) {
			throw new NoSuchPackageException("no package " + Repository.folder(id, version));
		} catch (Exception e) {
			throw fail(e);
		}
	}

	private static _ResourceLocal rsrc(String guid) throws NoSuchResourceException {
		try {
			return _ResourceUtil.getLocalHome().findByPrimaryKey(guid);
		} catch (ObjectNotFoundException e) {
			throw new NoSuchResourceException("no resource " + guid);
		} catch (Exception e) {
			throw fail(e);
		}
	}

	private static _OrganizationLocal org(String guid) throws NoSuchOrganizationException {
		try {
			return _OrganizationUtil.getLocalHome().findByPrimaryKey(guid);
		} catch (ObjectNotFoundException e) {
			throw new NoSuchOrganizationException("no organization " + guid);
		} catch (Exception e) {
			throw fail(e);
		}
	}

	/**
	 * Works like the versioned package look-up: the guid supplies only the id, and the id with the
	 * version picks the entity.
	 */
	private static _OrganizationLocal org(String guid, String version) throws NoSuchOrganizationException {
		String id = org(guid).getId();
		try {
			return _OrganizationUtil.getLocalHome().findByIdAndVersion(id, version);
		} catch (ObjectNotFoundException e) {
			throw new NoSuchOrganizationException("no organization " + Repository.folder(id, version));
		} catch (Exception e) {
			throw fail(e);
		}
	}

	private static _ItemLocal item(String guid) throws NoSuchItemException {
		try {
			return _ItemUtil.getLocalHome().findByPrimaryKey(guid);
		} catch (ObjectNotFoundException e) {
			throw new NoSuchItemException("no item " + guid);
		} catch (Exception e) {
			throw fail(e);
		}
	}

	/**
	 * A segment guid is the key of the segment entity, not of its item; the item that the segment
	 * belongs to is returned.
	 */
	private static _ItemLocal segmentItem(String segmentGuid) throws NoSuchItemException {
		try {
			return _SegmentUtil.getLocalHome().findByPrimaryKey(segmentGuid).getItemLocal();
		} catch (ObjectNotFoundException e) {
			throw new NoSuchItemException("no segment " + segmentGuid);
		} catch (Exception e) {
			throw fail(e);
		}
	}

	/** The nearest segment item that holds the given item, through the item sets of items between, or null. */
	private static _ItemLocal parentSegmentItem(_ItemLocal item) {
		// For each item set that holds this item, scans every item of the same organization for
		// the owner of that set. The cost is memberships times items of the organization.
		for (Iterator m = item.getMembershipsLocal().iterator(); m.hasNext(); ) {
			String set = ((_ItemSetMembershipLocal) m.next()).getItemSetLocal().getGuid();
			for (Iterator i = item.getParentOrganizationLocal().getChildItemsLocal().iterator(); i.hasNext(); ) {
				_ItemLocal other = (_ItemLocal) i.next();
				if (other.getItemSetLocal() != null && other.getItemSetLocal().getGuid().equals(set)) {
					// If the owner is a segment, it is the answer; if not, the search climbs from
					// the owner. For example, item C sits in set S2, owned by plain item B, and B
					// sits in set S1, owned by segment A; the search returns A. The first owner
					// found that leads to a segment wins.
					_ItemLocal segment = (other.getSegmentLocal() != null) ? other : parentSegmentItem(other);
					if (segment != null) {
						return segment;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Throws NoSuchItemException both for an unknown guid, through item(), and for an item under
	 * no segment.
	 */
	private static _ItemLocal parentSegmentItem(String itemGuid) throws NoSuchItemException {
		_ItemLocal parent = parentSegmentItem(item(itemGuid));
		if (parent == null) {
			throw new NoSuchItemException("item " + itemGuid + " is in no segment");
		}
		return parent;
	}

	/** Keeps the latest version of each id that has not expired. */
	private static List latest(Collection locals) {
		Map byId = new HashMap();
		for (Iterator i = locals.iterator(); i.hasNext(); ) {
			Object local = i.next();
			Object[] v = versionOf(local);
			Object best = byId.get(v[0]);
			// An expired version is never stored, so it can never be kept. A version replaces the
			// kept one only if it was created strictly later, so on equal dates the first one met
			// stays. For example, versions of one id created at times 1, 3 and 2, where 3 has
			// expired, end with 2 kept. An id whose versions have all expired drops out.
			if (!Repository.expired((Date) v[2])
					&& (best == null || ((Date) v[1]).after((Date) versionOf(best)[1]))) {
				byId.put(v[0], local);
			}
		}
		// The list is in HashMap order; packageInfos and organizationInfos sort it afterwards.
		return new ArrayList(byId.values());
	}

	/** The id, creation date and expiration of a package or organization. */
	private static Object[] versionOf(Object local) {
		// Returns {id, creation date, expiration}. Anything that is not a _PackageLocal is cast to
		// _OrganizationLocal, so only these two entity types may be passed.
		if (local instanceof _PackageLocal) {
			_PackageLocal p = (_PackageLocal) local;
			return new Object[] {p.getId(), p.getDateCreated(), p.getExpiration()};
		}
		_OrganizationLocal o = (_OrganizationLocal) local;
		return new Object[] {o.getId(), o.getDateCreated(), o.getExpiration()};
	}

	// ---- packages

	/** The URL of a folder in the web-content repository. */
	private static URL webContentURL(String folder) {
		try {
			// The trailing slash makes the folder act as a directory when the URL is later used as
			// a base. For example, resolving a resource href against it, as getRsrcWebContentURL
			// does, keeps the folder in the path instead of replacing its last segment.
			return new URL(Repository.config().getWebContentRootURL(), folder + "/");
		} catch (MalformedURLException e) {
			throw new EJBException(e);
		}
	}

	public URL getPkgWebContentURL(String pkgGuid) throws NoSuchPackageException {
		_PackageLocal p = pkg(pkgGuid);
		return webContentURL(Repository.folder(p.getId(), p.getVersion()));
	}

	/**
	 * The resource's href, from the resource home, is resolved against its package's folder URL.
	 * An unknown resource is reported as NoSuchPackageException, the only checked exception this
	 * method declares.
	 */
	public URL getRsrcWebContentURL(String rsrcGuid) throws NoSuchPackageException {
		_PackageLocal p;
		try {
			p = rsrc(rsrcGuid).getPackageLocal();
		} catch (NoSuchResourceException e) {
			throw new NoSuchPackageException(e.getMessage());
		}
		// A resource entity may exist without a package; that case is also reported as a missing
		// package.
		if (p == null) {
			throw new NoSuchPackageException("resource " + rsrcGuid + " is in no package");
		}
		try {
			return new URL(webContentURL(Repository.folder(p.getId(), p.getVersion())), _ResourceUtil.getLocalHome().getResourceHref(rsrcGuid));
		} catch (Exception e) {
			throw fail(e);
		}
	}

	/**
	 * Returns the resolver of the current configuration as it is.
	 */
	public ResourceTypeResolver getSupportedResourceTypes() {
		return Repository.config().getResourceTypeResolver();
	}

	/**
	 * The has methods are existence tests built on the finders. Only the not-found case gives
	 * false; any other failure still comes out as an EJBException.
	 */
	public boolean hasPackage(String packageGuid) {
		try {
			pkg(packageGuid);
			return true;
		} catch (NoSuchPackageException e) {
			return false;
		}
	}

	public boolean hasPackage(String packageGuid, String pkgVersion) {
		try {
			pkg(packageGuid, pkgVersion);
			return true;
		} catch (NoSuchPackageException e) {
			return false;
		}
	}

	public Package getPackage(String packageGuid) throws NoSuchPackageException {
		return toPackage(pkg(packageGuid));
	}

	public Package getPackage(String packageGuid, String pkgVersion) throws NoSuchPackageException {
		return toPackage(pkg(packageGuid, pkgVersion));
	}

	/**
	 * Copies only the summary fields: guid, id, version and title, plus description and
	 * expiration.
	 */
	private static PackageInfo info(_PackageLocal p) {
		PackageInfo info = new PackageInfo(p.getGuid(), p.getId(), p.getVersion(), p.getTitle());
		info.setDescription(p.getDescription());
		info.setExpiration(p.getExpiration());
		return info;
	}

	private static PackageInfo[] packageInfos(Collection locals) {
		List infos = new ArrayList();
		for (Iterator i = locals.iterator(); i.hasNext(); ) {
			infos.add(info((_PackageLocal) i.next()));
		}
		// The sort by PackageInfoComparator fixes the order, whatever order the collection had.
		Collections.sort(infos, PackageInfoComparator.getInstance());
		return (PackageInfo[]) infos.toArray(new PackageInfo[infos.size()]);
	}

	public PackageInfo[] getPackageInfo() {
		try {
			return packageInfos(latest(_PackageUtil.getLocalHome().findAll()));
		} catch (Exception e) {
			throw fail(e);
		}
	}

	/**
	 * findVisible narrows the packages before latest runs. So the latest visible version of an id
	 * is kept even when a later version exists that is not visible.
	 */
	public PackageInfo[] getVisiblePackageInfo() {
		try {
			return packageInfos(latest(_PackageUtil.getLocalHome().findVisible()));
		} catch (Exception e) {
			throw fail(e);
		}
	}

	public PackageInfo getPackageInfo(String packageGuid) throws NoSuchPackageException {
		return info(pkg(packageGuid));
	}

	public PackageInfo getPackageInfo(String packageGuid, String pkgVersion) throws NoSuchPackageException {
		return info(pkg(packageGuid, pkgVersion));
	}

	public PackageInfo getPackageInfoByResource(String resourceGuid) throws NoSuchPackageException {
		try {
			return info(_PackageUtil.getLocalHome().findByResource(resourceGuid));
		} catch (ObjectNotFoundException e) {
			throw new NoSuchPackageException("no package holds resource " + resourceGuid);
		} catch (Exception e) {
			throw fail(e);
		}
	}

	/**
	 * The versioned form sets the expiration on the named version of the guid's id, which may be a
	 * different entity from the guid's own. Once that time has come, latest leaves the version out
	 * of the lists, while look-ups by guid still find it.
	 */
	public void setPackageExpiration(String packageGuid, String pkgVersion, Date whenToIgnore)
			throws NoSuchPackageException {
		pkg(packageGuid, pkgVersion).setExpiration(whenToIgnore);
	}

	public void setPackageExpiration(String packageGuid, Date whenToIgnore) throws NoSuchPackageException {
		pkg(packageGuid).setExpiration(whenToIgnore);
	}

	// ---- resources

	public boolean hasResource(String resourceGuid) {
		try {
			rsrc(resourceGuid);
			return true;
		} catch (NoSuchResourceException e) {
			return false;
		}
	}

	/**
	 * A fresh context per call means the resources reached through edges and dependencies are
	 * converted once within this call, and none are shared with other calls.
	 */
	public Resource getResource(String resourceGuid) throws NoSuchResourceException {
		return toResource(rsrc(resourceGuid), new HashMap());
	}

	/**
	 * Builds the full Resource, with its files, edges and dependencies, only to wrap it in a
	 * ResourceInfo.
	 */
	public ResourceInfo getResourceInfo(String resourceGuid) throws NoSuchResourceException {
		return new ResourceInfo(getResource(resourceGuid));
	}

	/** The resource with the same id as the given one in the named version of a package. */
	private static _ResourceLocal rsrc(String resourceGuid, String packageGuid, String pkgVersion)
			throws NoSuchResourceException {
		// Finds the counterpart of a resource in another version of a package by id. The named
		// version's guid comes from the package, the id from the given resource, and the pair goes
		// to findByPkgAndId. A missing package version is reported as NoSuchResourceException,
		// keeping the package's message.
		try {
			return _ResourceUtil.getLocalHome().findByPkgAndId(pkg(packageGuid, pkgVersion).getGuid(),
					rsrc(resourceGuid).getId());
		} catch (NoSuchPackageException e) {
			throw new NoSuchResourceException(e.getMessage());
		} catch (ObjectNotFoundException e) {
			throw new NoSuchResourceException("no resource " + resourceGuid + " in package " + packageGuid);
		} catch (FinderException e) {
			throw fail(e);
		} catch (javax.naming.NamingException e) {
			throw fail(e);
		}
	}

	public ResourceInfo getResourceInfo(String resourceGuid, String packageGuid, String pkgVersion)
			throws NoSuchResourceException {
		return new ResourceInfo(toResource(rsrc(resourceGuid, packageGuid, pkgVersion), new HashMap()));
	}

	/**
	 * Returns the guid of the counterpart in the named package version; the given resource itself
	 * is used only for its id.
	 */
	public String getResourceGuid(String resourceGuid, String packageGuid, String pkgVersion)
			throws NoSuchResourceException {
		return rsrc(resourceGuid, packageGuid, pkgVersion).getGuid();
	}

	/** The path of a resource's file in the web-content repository, or null. */
	public String getResourcePath(String resourceGuid) {
		// Builds the path as the package folder, a slash, then the href of the resource's file. An
		// unknown resource or one with no package gives null, while other failures still
		// propagate.
		try {
			_ResourceLocal r = rsrc(resourceGuid);
			_PackageLocal p = r.getPackageLocal();
			return (p == null) ? null : Repository.folder(p.getId(), p.getVersion()) + "/" + r.getFileLocal().getHref();
		} catch (NoSuchResourceException e) {
			return null;
		}
	}

	private ResourceEdgeInfo[] edgeInfos(Collection edges) {
		// One context serves all the edges, so a destination reached by several edges is converted
		// once.
		Map context = new HashMap();
		List infos = new ArrayList();
		for (Iterator i = edges.iterator(); i.hasNext(); ) {
			_ResourceEdgeLocal e = (_ResourceEdgeLocal) i.next();
			ResourceEdgeInfo info = new ResourceEdgeInfo(e.getRelationship(),
					new ResourceInfo(toResource(e.getDestinationLocal(), context)));
			info.setGuid(e.getGuid());
			info.setPurpose(e.getPurpose());
			infos.add(info);
		}
		return (ResourceEdgeInfo[]) infos.toArray(new ResourceEdgeInfo[infos.size()]);
	}

	/** The edges that leave the resource. */
	public ResourceEdgeInfo[] getEdgeInfoForResource(String resourceGuid) {
		try {
			return edgeInfos(_ResourceEdgeUtil.getLocalHome().findBySrc(resourceGuid));
		} catch (Exception e) {
			throw fail(e);
		}
	}

	public ResourceEdgeInfo[] getEdgeInfoForResource(String resourceGuid, Relationship rel) {
		try {
			return edgeInfos(_ResourceEdgeUtil.getLocalHome().findBySrcAndRel(resourceGuid, rel.getId()));
		} catch (Exception e) {
			throw fail(e);
		}
	}

	/**
	 * The count comes straight from the home; no resources are converted.
	 */
	public int getNumEdgesForResource(String resourceGuid, Relationship rel) {
		try {
			return _ResourceEdgeUtil.getLocalHome().getNumEdges(resourceGuid, rel);
		} catch (Exception e) {
			throw fail(e);
		}
	}

	public ResourceInfo resolveResourceEdge(String resourceGuid, String edgeId) throws NoSuchResourceException {
		try {
			_ResourceEdgeLocal e = _ResourceEdgeUtil.getLocalHome().findByPrimaryKey(edgeId);
			// The edge must leave the given resource. An edge with another source falls through to
			// the same NoSuchResourceException as a missing edge.
			if (e.getSourceGuid().equals(resourceGuid)) {
				return new ResourceInfo(toResource(e.getDestinationLocal(), new HashMap()));
			}
		} catch (ObjectNotFoundException e) {
			// no such edge
		} catch (Exception e) {
			throw fail(e);
		}
		throw new NoSuchResourceException("no edge " + edgeId + " leaves resource " + resourceGuid);
	}

	public ResourceInfo[] resolveResourceEdgeSources(String resourceGuid, Relationship rel) {
		try {
			// Converts the source of every edge that reaches this resource with the given
			// relationship, sharing one context across them.
			Map context = new HashMap();
			List infos = new ArrayList();
			for (Iterator i = _ResourceEdgeUtil.getLocalHome().findByDstAndRel(resourceGuid, rel.getId()).iterator(); i.hasNext(); ) {
				infos.add(new ResourceInfo(toResource(((_ResourceEdgeLocal) i.next()).getSourceLocal(), context)));
			}
			return (ResourceInfo[]) infos.toArray(new ResourceInfo[infos.size()]);
		} catch (Exception e) {
			throw fail(e);
		}
	}

	/**
	 * Works like resolveResourceEdge: a dependency that does not start at the given resource
	 * counts as missing.
	 */
	public ResourceInfo resolveResourceDependency(String fromResourceGuid, String dependencyId)
			throws NoSuchResourceException {
		try {
			_ResourceDependencyLocal d = _ResourceDependencyUtil.getLocalHome().findByPrimaryKey(dependencyId);
			if (d.getSourceGuid().equals(fromResourceGuid)) {
				return new ResourceInfo(toResource(d.getDestinationLocal(), new HashMap()));
			}
		} catch (ObjectNotFoundException e) {
			// no such dependency
		} catch (Exception e) {
			throw fail(e);
		}
		throw new NoSuchResourceException("no dependency " + dependencyId + " of resource " + fromResourceGuid);
	}

	/**
	 * Finds a file of a package by its path in the web-content repository: the package's folder,
	 * then the file's href.
	 */
	public WebContentFile getWebContentFile(String pathPlusFileName) throws ContentServiceException {
		// One leading slash is dropped. For example, "/F/images/a.png" splits into folder "F" and
		// href "images/a.png".
		String path = pathPlusFileName.startsWith("/") ? pathPlusFileName.substring(1) : pathPlusFileName;
		int slash = path.indexOf('/');
		try {
			// A slash at index 0 would leave an empty folder name, so a path with no slash, or one
			// that still starts with a slash, skips the search and ends in the final exception.
			if (slash > 0) {
				// Scans every package and compares its folder name. Only the first match is
				// searched: if that package's volume has no such href, the ObjectNotFoundException
				// ends the search without trying other packages.
				for (Iterator i = _PackageUtil.getLocalHome().findAll().iterator(); i.hasNext(); ) {
					_PackageLocal p = (_PackageLocal) i.next();
					if (Repository.folder(p.getId(), p.getVersion()).equals(path.substring(0, slash))) {
						_FileLocal f = ((_FileLocalHome) Repository.home(_FileLocalHome.JNDI_NAME))
								.findByHref(path.substring(slash + 1), p.getFileVolumeGuid());
						return new WebContentFile(file(f), webContentURL(Repository.folder(p.getId(), p.getVersion())));
					}
				}
			}
		} catch (ObjectNotFoundException e) {
			// no such file
		} catch (Exception e) {
			throw fail(e);
		}
		throw new ContentServiceException("no web content file " + pathPlusFileName);
	}

	// ---- organizations

	public boolean hasOrganization(String organizationGuid) {
		try {
			org(organizationGuid);
			return true;
		} catch (NoSuchOrganizationException e) {
			return false;
		}
	}

	public boolean hasOrganization(String organizationGuid, String orgVersion) {
		try {
			org(organizationGuid, orgVersion);
			return true;
		} catch (NoSuchOrganizationException e) {
			return false;
		}
	}

	private static OrganizationInfo info(_OrganizationLocal o) {
		OrganizationInfo info = new OrganizationInfo(o.getGuid(), o.getId(), o.getVersion(), o.getTitle());
		info.setDescription(o.getDescription());
		info.setExpiration(o.getExpiration());
		return info;
	}

	private static OrganizationInfo[] organizationInfos(Collection locals) {
		List infos = new ArrayList();
		for (Iterator i = locals.iterator(); i.hasNext(); ) {
			infos.add(info((_OrganizationLocal) i.next()));
		}
		Collections.sort(infos, OrganizationInfoComparator.getInstance());
		return (OrganizationInfo[]) infos.toArray(new OrganizationInfo[infos.size()]);
	}

	/**
	 * Lists the latest unexpired version of each organization id, sorted by
	 * OrganizationInfoComparator.
	 */
	public OrganizationInfo[] getOrganizationInfo() {
		try {
			return organizationInfos(latest(_OrganizationUtil.getLocalHome().findAll()));
		} catch (Exception e) {
			throw fail(e);
		}
	}

	public Organization getOrganization(String orgGuid) throws NoSuchOrganizationException {
		return toOrganization(org(orgGuid));
	}

	public Organization getOrganization(String orgGuid, String orgVersion) throws NoSuchOrganizationException {
		return toOrganization(org(orgGuid, orgVersion));
	}

	public OrganizationInfo getOrganizationInfo(String orgGuid) throws NoSuchOrganizationException {
		return info(org(orgGuid));
	}

	public OrganizationInfo getOrganizationInfo(String orgGuid, String orgVersion) throws NoSuchOrganizationException {
		return info(org(orgGuid, orgVersion));
	}

	/**
	 * Gives null when no manifest file is kept for the organization, and also when the manifest
	 * declares no preference values.
	 */
	public PreferenceValues getOrganizationPreferenceValues(String orgGuid) throws NoSuchOrganizationException {
		OrganizationManifest m = manifest(org(orgGuid));
		return (m == null) ? null : values(m.getPreferenceValues());
	}

	/** The manifest of an organization as the manifest repository keeps it, or null. */
	private static OrganizationManifest manifest(_OrganizationLocal o) {
		// The file is the configured manifest href inside the manifest directory for the
		// organization's id and version. A missing file gives null, while a read failure becomes
		// an EJBException.
		java.io.File file = new java.io.File(OrganizationManagerBean.manifestDir(o.getId(), o.getVersion()),
				Repository.config().getOrganizationManifestHref());
		try {
			return file.isFile() ? OrganizationReader.documentToManifest(file) : null;
		} catch (IOException e) {
			throw new EJBException(e);
		}
	}

	/** Gives the converted items of an organization the preference values that its manifest declares for them. */
	private static void addPreferenceValues(OrganizationManifest m, String orgGuid, Map items) {
		for (Iterator i = items.values().iterator(); i.hasNext(); ) {
			Item item = (Item) i.next();
			AbstractItem declared = m.getItem(item.getId());
			// Items are matched to the manifest by id. The guid check skips any converted item
			// that belongs to another organization, so another organization's item with the same
			// id gets no values from this manifest.
			if (declared != null && orgGuid.equals(item.getOrganizationGuid())) {
				item.setPreferenceValues(values(declared.getPreferenceValues()));
			}
		}
	}

	private static PreferenceValues values(PreferenceValue[] values) {
		// A null array gives null, while an empty array gives an empty PreferenceValues object.
		if (values == null) {
			return null;
		}
		PreferenceValues result = new PreferenceValues();
		for (int i = 0; i < values.length; i++) {
			result.setValue(values[i].getPreferenceId(), values[i].getValue());
		}
		return result;
	}

	private static Collection dependentOrgs(_PackageLocal p) {
		try {
			return _OrganizationUtil.getLocalHome().findByPkgDependency(p);
		} catch (Exception e) {
			throw fail(e);
		}
	}

	public OrganizationInfo[] getOrganizationsDependentOnPackage(String packageGuid) throws NoSuchPackageException {
		return organizationInfos(dependentOrgs(pkg(packageGuid)));
	}

	public OrganizationInfo[] getOrganizationsDependentOnPackage(String packageGuid, String packageVersion)
			throws NoSuchPackageException {
		return organizationInfos(dependentOrgs(pkg(packageGuid, packageVersion)));
	}

	public String[] getVisibleOrgsGuidsDependentOnPkg(String packageGuid) throws NoSuchPackageException {
		try {
			List guids = new ArrayList();
			// A NoSuchPackageException from pkg() passes through to the caller; only finder and
			// naming failures are wrapped.
			for (Iterator i = _OrganizationUtil.getLocalHome().findVisibleByPkgDependency(pkg(packageGuid)).iterator(); i.hasNext(); ) {
				guids.add(((_OrganizationLocal) i.next()).getGuid());
			}
			return (String[]) guids.toArray(new String[guids.size()]);
		} catch (FinderException e) {
			throw fail(e);
		} catch (javax.naming.NamingException e) {
			throw fail(e);
		}
	}

	private static Collection packagesOf(_OrganizationLocal o) {
		try {
			return _PackageUtil.getLocalHome().findByDependentOrg(o);
		} catch (Exception e) {
			throw fail(e);
		}
	}

	public PackageInfo[] getPackagesByOrganization(String orgGuid) throws NoSuchOrganizationException {
		return packageInfos(packagesOf(org(orgGuid)));
	}

	public PackageInfo[] getPackagesByOrganization(String orgGuid, String orgVersion) throws NoSuchOrganizationException {
		return packageInfos(packagesOf(org(orgGuid, orgVersion)));
	}

	/** The packages of the organizations that are held; other guids are passed over. */
	public PackageInfo[] getPackagesByOrganizations(String[] orgGuids) {
		Map packages = new HashMap();
		for (int i = 0; i < orgGuids.length; i++) {
			try {
				for (Iterator p = packagesOf(org(orgGuids[i])).iterator(); p.hasNext(); ) {
					_PackageLocal local = (_PackageLocal) p.next();
					// Keying by package guid lists a package used by several organizations once.
					// Unknown organization guids are skipped, so if none is known the result is an
					// empty array.
					packages.put(local.getGuid(), local);
				}
			} catch (NoSuchOrganizationException e) {
				// passed over
			}
		}
		return packageInfos(packages.values());
	}

	public void setOrganizationExpiration(String orgGuid, String orgVersion, Date whenToIgnore)
			throws NoSuchOrganizationException {
		org(orgGuid, orgVersion).setExpiration(whenToIgnore);
	}

	public void setOrganizationExpiration(String orgGuid, Date whenToIgnore) throws NoSuchOrganizationException {
		org(orgGuid).setExpiration(whenToIgnore);
	}

	/**
	 * The organizations that are held and the packages that they use; other guids are passed
	 * over, unless none of the guids names an organization.
	 */
	private static List content(String[] orgGuids) throws NoSuchOrganizationException {
		List content = new ArrayList();
		Set packages = new LinkedHashSet();
		// Only the last not-found exception is kept, and it is thrown only when no organization
		// was found at all. For example, ["a","x"] with x unknown gives a's organization and
		// packages, while ["x","y"] with both unknown throws y's exception. An empty array gives
		// an empty list without throwing.
		NoSuchOrganizationException unknown = null;
		for (int i = 0; i < orgGuids.length; i++) {
			_OrganizationLocal o;
			try {
				o = org(orgGuids[i]);
			} catch (NoSuchOrganizationException e) {
				unknown = e;
				continue;
			}
			content.add(o);
			for (Iterator p = packagesOf(o).iterator(); p.hasNext(); ) {
				_PackageLocal local = (_PackageLocal) p.next();
				// The set of package guids lists each package once even when organizations share
				// it. Organizations are not deduplicated, so a guid given twice adds its
				// organization twice.
				if (packages.add(local.getGuid())) {
					content.add(local);
				}
			}
		}
		if (content.isEmpty() && unknown != null) {
			throw unknown;
		}
		return content;
	}

	/** The earliest expiration of the organizations and the packages they use, or null. */
	public Date getExpirationDateForOrganizations(String[] orgs) throws NoSuchOrganizationException {
		Date earliest = null;
		for (Iterator i = content(orgs).iterator(); i.hasNext(); ) {
			Date expiration = (Date) versionOf(i.next())[2];
			// Entries without an expiration are ignored; if none has one, the result is null.
			if (expiration != null && (earliest == null || expiration.before(earliest))) {
				earliest = expiration;
			}
		}
		return earliest;
	}

	/** Those of the organizations and the packages they use that expire before the given date. */
	private static ContentInfo expiring(String[] orgs, Date before) throws NoSuchOrganizationException {
		ContentInfo info = new ContentInfo();
		for (Iterator i = content(orgs).iterator(); i.hasNext(); ) {
			Object local = i.next();
			Date expiration = (Date) versionOf(local)[2];
			// A null date takes every entry that has an expiration. Otherwise it takes those
			// expiring at or before the date, since !after includes equality; an expiration
			// exactly at the given time counts.
			if (expiration != null && (before == null || !expiration.after(before))) {
				if (local instanceof _PackageLocal) {
					info.addPackageInfo(info((_PackageLocal) local));
				} else {
					info.addOrganizationInfo(info((_OrganizationLocal) local));
				}
			}
		}
		return info;
	}

	/** Those of the organizations and the packages they use that have an expiration. */
	public ContentInfo getExpirationContentForOrganizations(String[] orgs) throws NoSuchOrganizationException {
		return expiring(orgs, null);
	}

	/** Those of the organizations and the packages they use that have expired by the given date. */
	public ContentInfo getExpiredContentByOrganizations(String[] orgs, Date date) throws NoSuchOrganizationException {
		return expiring(orgs, date);
	}

	// ---- segments and items

	public boolean hasSegment(String segmentGuid) {
		try {
			segmentItem(segmentGuid);
			return true;
		} catch (NoSuchItemException e) {
			return false;
		}
	}

	/**
	 * Gives false both for an unknown item and for an item that no segment holds.
	 */
	public boolean hasSegmentByItem(String itemGuid) {
		try {
			parentSegmentItem(itemGuid);
			return true;
		} catch (NoSuchItemException e) {
			return false;
		}
	}

	/**
	 * Converts an item, as a node with the nodes below it or as an item with its links, and gives
	 * the items converted the preference values that their organization's kept manifest declares.
	 */
	private Object lookUp(_ItemLocal local, boolean asNode) {
		Map items = new HashMap();
		// With asNode, node is called with no organization, so every item in the subtree is
		// converted with its links. Without it, only this item gets links. Either way the items
		// map collects every item converted, ready for the preference step.
		Object result = asNode ? node(local, items, new HashMap(), null) : toItem(local, items, new HashMap(), true);
		OrganizationManifest m = manifest(local.getParentOrganizationLocal());
		if (m != null) {
			// Preference values are set after conversion on models already built, limited to the
			// looked-up item's organization.
			addPreferenceValues(m, local.getOrganizationGuid(), items);
		}
		return result;
	}

	/**
	 * segmentItem always returns an item that has a segment entity, so toItem builds a Segment and
	 * the cast holds.
	 */
	public ItemNode getSegmentNode(String segmentGuid) throws NoSuchItemException {
		return (ItemNode) lookUp(segmentItem(segmentGuid), true);
	}

	/**
	 * parentSegmentItem returns only items with a segment entity, so the cast to ItemNode holds,
	 * and its item is a Segment.
	 */
	public ItemNode getSegmentNodeByItem(String itemGuid) throws NoSuchItemException {
		return (ItemNode) lookUp(parentSegmentItem(itemGuid), true);
	}

	public Segment getSegment(String segmentGuid) throws NoSuchItemException {
		return (Segment) lookUp(segmentItem(segmentGuid), false);
	}

	public Segment getSegmentByItem(String itemGuid) throws NoSuchItemException {
		return (Segment) lookUp(parentSegmentItem(itemGuid), false);
	}

	public SegmentInfo getSegmentInfo(String segmentGuid) throws NoSuchItemException {
		return new SegmentInfo(getSegment(segmentGuid));
	}

	public SegmentInfo getSegmentInfoByItem(String itemGuid) throws NoSuchItemException {
		return new SegmentInfo(getSegmentByItem(itemGuid));
	}

	public boolean hasItem(String itemGuid) {
		try {
			item(itemGuid);
			return true;
		} catch (NoSuchItemException e) {
			return false;
		}
	}

	/**
	 * This is the same path as the segment look-ups, but the item may be of any kind.
	 */
	public ItemNode getItemNode(String itemGuid) throws NoSuchItemException {
		return (ItemNode) lookUp(item(itemGuid), true);
	}

	public Item getItem(String itemGuid) throws NoSuchItemException {
		return (Item) lookUp(item(itemGuid), false);
	}

	public ItemInfo getItemInfo(String itemGuid) throws NoSuchItemException {
		return new ItemInfo(getItem(itemGuid));
	}

	/**
	 * Both an unknown item and an item without a resource are reported as NoSuchResourceException.
	 */
	private static _ResourceLocal itemResource(String itemGuid) throws NoSuchResourceException {
		_ItemLocal local;
		try {
			local = item(itemGuid);
		} catch (NoSuchItemException e) {
			throw new NoSuchResourceException(e.getMessage());
		}
		if (local.getResourceLocal() == null) {
			throw new NoSuchResourceException("item " + itemGuid + " has no resource");
		}
		return local.getResourceLocal();
	}

	public Resource getResourceByItem(String itemGuid) throws NoSuchResourceException {
		return toResource(itemResource(itemGuid), new HashMap());
	}

	public ResourceInfo getResourceInfoByItem(String itemGuid) throws NoSuchResourceException {
		return new ResourceInfo(getResourceByItem(itemGuid));
	}

	public void reconfigure() throws IOException, ContentServiceException {
		// Repository.config() is called before the default factory reconfigures; its result is not
		// used here.
		Repository.config();
		ContentServiceConfigFactory.getDefaultFactory().reconfigure();
	}

	public void reconfigure(java.io.File configFile) throws IOException, ContentServiceException {
		Repository.config();
		ContentServiceConfigFactory.getDefaultFactory().reconfigure(configFile);
	}

	// ---- conversions of entities to models

	private static File file(_FileLocal local) {
		// Copies only href, MIME type and guid of the file entity.
		File file = new File(local.getHref(), local.getMimeType());
		file.setGuid(local.getGuid());
		return file;
	}

	public Package toPackage(_PackageLocal local) {
		try {
			Package pkg = new Package(local.getId(), local.getVersion());
			pkg.setGuid(local.getGuid());
			pkg.setTitle(local.getTitle());
			pkg.setDescription(local.getDescription());
			pkg.setLanguage(local.getLanguage());
			pkg.setExpiration(local.getExpiration());
			pkg.setDateCreated(local.getDateCreated());
			pkg.setDateUpdated(local.getDateUpdated());
			if (local.getLicense() != null || local.getCopyright() != null) {
				Metadata md = new Metadata();
				md.setLicense(local.getLicense());
				md.setCopyright(local.getCopyright());
				pkg.setMetadata(md);
			}
			URL url = webContentURL(Repository.folder(local.getId(), local.getVersion()));
			pkg.setWebContentURL(url);
			// The volume's guid is set even when no volume entity exists, in which case the volume
			// stays empty and no web-content files are added.
			FileVolume volume = new FileVolume();
			volume.setGuid(local.getFileVolumeGuid());
			if (local.getFileVolumeLocal() != null) {
				for (Iterator i = local.getFileVolumeLocal().getFilesLocal().iterator(); i.hasNext(); ) {
					volume.addFile(file((_FileLocal) i.next()));
				}
				for (Iterator i = _WebContentFileUtil.getLocalHome().findByFileVolume(volume.getGuid()).iterator(); i.hasNext(); ) {
					_WebContentFileLocal w = (_WebContentFileLocal) i.next();
					WebContentFile wcf = new WebContentFile(file(w.getFileLocal()), url);
					wcf.setGuid(w.getGuid());
					pkg.addWebContentFile(wcf);
					// The web-content file whose guid equals the package's icon guid also becomes
					// the icon. If none matches, no icon is set.
					if (w.getGuid().equals(local.getIconGuid())) {
						pkg.setIcon(wcf);
					}
				}
			}
			pkg.setFileVolume(volume);
			// One context for all resources of the package, so edges between them point to the
			// same models that the package holds.
			Map context = new HashMap();
			for (Iterator i = local.getResourcesLocal().iterator(); i.hasNext(); ) {
				pkg.addResource(toResource((_ResourceLocal) i.next(), context));
			}
			return pkg;
		} catch (Exception e) {
			throw fail(e);
		}
	}

	/**
	 * Converts a resource entity with its files, edges and dependencies. The context maps the guids
	 * of resources already converted to their models, which the resources at the other ends of
	 * edges and dependencies are taken from or added to.
	 */
	public Resource toResource(_ResourceLocal local, Map context) {
		// A resource already in the context is returned as it is, without being converted again.
		Resource rsrc = (Resource) context.get(local.getGuid());
		if (rsrc != null) {
			return rsrc;
		}
		try {
			ResourceType type = Repository.config().getResourceType(local.getType());
			// A type missing from the configuration gets a bare ResourceType built from the stored
			// type string, so conversion does not fail on unknown types.
			rsrc = new Resource(local.getId(), (type != null) ? type : new ResourceType(local.getType(), null, null),
					file(local.getFileLocal()));
			rsrc.setGuid(local.getGuid());
			rsrc.setPackageGuid(local.getPackageGuid());
			rsrc.setTitle(local.getTitle());
			rsrc.setShortTitle(local.getShortTitle());
			rsrc.setDateCreated(local.getDateCreated());
			rsrc.setDateUpdated(local.getDateUpdated());
			// The model goes into the context before its edges and dependencies are converted. So
			// a cycle ends: if A links to B and B links back to A, converting B finds A in the
			// map, and both edges refer to the same A.
			context.put(local.getGuid(), rsrc);
			for (Iterator i = local.getResourceFilesLocal().iterator(); i.hasNext(); ) {
				rsrc.addResourceFile(file(((_ResourceFileLocal) i.next()).getFileLocal()));
			}
			// Both ends of each edge go through toResource, so the end that is this resource comes
			// back from the context.
			for (Iterator i = _ResourceEdgeUtil.getLocalHome().findByResource(local.getGuid()).iterator(); i.hasNext(); ) {
				_ResourceEdgeLocal e = (_ResourceEdgeLocal) i.next();
				ResourceEdge edge = new ResourceEdge(toResource(e.getSourceLocal(), context), e.getRelationship(),
						toResource(e.getDestinationLocal(), context));
				edge.setGuid(e.getGuid());
				edge.setPurpose(e.getPurpose());
				edge.setDateCreated(e.getDateCreated());
				edge.setDateUpdated(e.getDateUpdated());
				rsrc.addEdge(edge);
			}
			for (Iterator i = _ResourceDependencyUtil.getLocalHome().findBySrc(local.getGuid()).iterator(); i.hasNext(); ) {
				_ResourceDependencyLocal d = (_ResourceDependencyLocal) i.next();
				// The dependency's source is this model itself; only the destination needs
				// converting.
				ResourceDependency dep = new ResourceDependency(rsrc, d.getDependencyType(),
						toResource(d.getDestinationLocal(), context));
				dep.setGuid(d.getGuid());
				dep.setDateCreated(d.getDateCreated());
				rsrc.addDependency(dep);
			}
			return rsrc;
		} catch (Exception e) {
			throw fail(e);
		}
	}

	/**
	 * Converts an item entity, or a segment's item into a Segment. With links, the item's
	 * dependencies, preconditions, schedule constraints, edges and edge groups are added; the items
	 * at their other ends are taken from or added to the map of converted items.
	 */
	private Item toItem(_ItemLocal local, Map items, Map resources, boolean links) {
		// A cached item skips conversion but still gets links when they are asked for. So an item
		// first reached as a link's destination, without links, gets them when it is later
		// converted with links, as in toOrganization's loop.
		Item item = (Item) items.get(local.getGuid());
		if (item == null) {
			_SegmentLocal s = local.getSegmentLocal();
			if (s != null) {
				// A segment with no title gets an empty string.
				Segment segment = new Segment(local.getId(), s.getGrainSize(), (s.getTitle() == null) ? "" : s.getTitle(),
						local.getScoringMode());
				segment.setSegmentGuid(s.getGuid());
				segment.setDescription(s.getDescription());
				segment.setCategory(s.getCategory());
				segment.setAudience(s.getAudience());
				_ProgressConstraintLocal pc = s.getProgressConstraintLocal();
				if (pc != null) {
					ProgressConstraint constraint = new ProgressConstraint(pc.getId(), pc.getPreconditionType(), pc.getGrainSize());
					constraint.setGuid(pc.getGuid());
					constraint.setMessage(pc.getMessage());
					segment.setProgressConstraint(constraint);
				}
				if (s.getOverviewLocal() != null) {
					// The overview item is converted without links.
					segment.setOverview(toItem(s.getOverviewLocal(), items, resources, false));
				}
				item = segment;
			} else {
				// The resource goes through the shared resources map, so items that use the same
				// resource share one Resource model.
				item = new Item(local.getId(), (local.getResourceLocal() == null) ? null
						: toResource(local.getResourceLocal(), resources), local.getScoringMode());
			}
			item.setGuid(local.getGuid());
			item.setOrganizationGuid(local.getOrganizationGuid());
			item.setPurpose(local.getPurpose());
			item.setDuration(local.getDuration());
			// The item is cached only after its fields are set, and after a segment's overview has
			// been converted.
			items.put(local.getGuid(), item);
		}
		if (links) {
			addLinks(item, local.getGuid(), items, resources);
		}
		return item;
	}

	private void addLinks(Item item, String guid, Map items, Map resources) {
		try {
			// Link destinations are converted without links, so links reach one step from this
			// item and stop there.
			for (Iterator i = ((_ItemDependencyLocalHome) Repository.home(_ItemDependencyLocalHome.JNDI_NAME)).findBySrc(guid).iterator(); i.hasNext(); ) {
				_ItemDependencyLocal d = (_ItemDependencyLocal) i.next();
				ItemDependency dep = new ItemDependency(item, d.getDependencyType(), toItem(d.getDestinationLocal(), items, resources, false));
				dep.setGuid(d.getGuid());
				item.addDependency(dep);
			}
			for (Iterator i = _PreconditionUtil.getLocalHome().findBySrc(guid).iterator(); i.hasNext(); ) {
				_PreconditionLocal p = (_PreconditionLocal) i.next();
				Precondition pre = new Precondition(item, p.getPreconditionType(), toItem(p.getDestinationLocal(), items, resources, false));
				pre.setGuid(p.getGuid());
				item.addPrecondition(pre);
			}
			for (Iterator i = _ScheduleConstraintUtil.getLocalHome().findBySrc(guid).iterator(); i.hasNext(); ) {
				_ScheduleConstraintLocal c = (_ScheduleConstraintLocal) i.next();
				ScheduleConstraint sc = new ScheduleConstraint(item, c.getScheduleOrder(), toItem(c.getDestinationLocal(), items, resources, false));
				sc.setGuid(c.getGuid());
				item.addScheduleConstraint(sc);
			}
			// every edge of the item in the manifest's order: the loose ones here, the grouped ones with their group
			Collection edges = _ItemEdgeUtil.getLocalHome().findBySrc(guid);
			// Only edges with no group are added directly to the item; grouped edges are added in
			// the group loop below.
			for (Iterator i = edges.iterator(); i.hasNext(); ) {
				_ItemEdgeLocal e = (_ItemEdgeLocal) i.next();
				if (e.getEdgeGroupGuid() == null) {
					item.addSourceEdge(edge(item, e, items, resources));
				}
			}
			for (Iterator i = ((_ItemEdgeGroupLocalHome) Repository.home(_ItemEdgeGroupLocalHome.JNDI_NAME)).findBySrc(guid).iterator(); i.hasNext(); ) {
				_ItemEdgeGroupLocal g = (_ItemEdgeGroupLocal) i.next();
				ItemEdgeGroup group = new ItemEdgeGroup(item);
				group.setGuid(g.getGuid());
				group.setTitle(g.getTitle());
				group.setDescription(g.getDescription());
				// Scans all edges for each group, matching by group guid. An edge whose group guid
				// names no group from the group finder is added nowhere.
				for (Iterator e = edges.iterator(); e.hasNext(); ) {
					_ItemEdgeLocal edge = (_ItemEdgeLocal) e.next();
					if (g.getGuid().equals(edge.getEdgeGroupGuid())) {
						group.addSourceEdge(edge(item, edge, items, resources));
					}
				}
				item.addEdgeGroup(group);
			}
		} catch (Exception e) {
			throw fail(e);
		}
	}

	private ItemEdge edge(Item item, _ItemEdgeLocal e, Map items, Map resources) {
		ItemEdge edge = new ItemEdge(item, e.getRelationship(), toItem(e.getDestinationLocal(), items, resources, false));
		edge.setGuid(e.getGuid());
		edge.setTitle(e.getTitle());
		edge.setPurpose(e.getPurpose());
		return edge;
	}

	/** The members of an item set: ordered ones by position, then unordered ones. */
	private static List members(_ItemSetLocal set) {
		// Ordered members come before unordered ones, and each kind is sorted by position
		// ascending. For example, (ordered 2), (unordered 1), (ordered 1) sort to (ordered 1),
		// (ordered 2), (unordered 1).
		List members = new ArrayList(set.getMembersLocal());
		Collections.sort(members, new Comparator() {
			public int compare(Object a, Object b) {
				_ItemSetMembershipLocal m = (_ItemSetMembershipLocal) a;
				_ItemSetMembershipLocal n = (_ItemSetMembershipLocal) b;
				if (m.getOrdered() != n.getOrdered()) {
					return m.getOrdered() ? -1 : 1;
				}
				return m.getPosition() - n.getPosition();
			}
		});
		return members;
	}

	/** The node of an item with the nodes of its item set below it; each is added to the organization. */
	private ItemNode node(_ItemLocal local, Map items, Map resources, Organization org) {
		// Without an organization, as from lookUp, every item in the subtree gets its links here.
		// From toOrganization they already have links, so none are added again.
		ItemNode node = new ItemNode(toItem(local, items, resources, org == null));
		if (local.getItemSetLocal() != null) {
			for (Iterator i = members(local.getItemSetLocal()).iterator(); i.hasNext(); ) {
				ItemNode child = node(((_ItemSetMembershipLocal) i.next()).getItemLocal(), items, resources, org);
				node.appendChild(child);
				// Every node below the top level is registered with the organization. The
				// top-level node is attached by the caller through appendTopLevelNode instead.
				if (org != null) {
					org.addMemberNode(child);
				}
			}
		}
		return node;
	}

	/**
	 * Converts the organization's fields, labels and icon, then every child item with its links.
	 * Next it applies the manifest's preferences, and last it builds the node tree from the
	 * top-level item set, reusing the converted items.
	 */
	private Organization toOrganization(_OrganizationLocal local) {
		Organization org = new Organization(local.getId(), local.getVersion());
		org.setGuid(local.getGuid());
		org.setProduct(local.getProduct());
		org.setTitle(local.getTitle());
		org.setDescription(local.getDescription());
		org.setAudience(local.getAudience());
		org.setExpiration(local.getExpiration());
		org.setDateCreated(local.getDateCreated());
		org.setDateUpdated(local.getDateUpdated());
		_LabelsLocal l = local.getLabelsLocal();
		if (l != null) {
			Labels labels = new Labels();
			labels.setGuid(l.getGuid());
			labels.setSequence(l.getSequence());
			labels.setUnit(l.getUnit());
			labels.setModule(l.getModule());
			labels.setSection(l.getSection());
			org.setLabels(labels);
		}
		if (local.getIconLocal() != null) {
			// The icon's base URL comes from the organization's own folder, not from a package
			// folder.
			WebContentFile icon = new WebContentFile(file(local.getIconLocal().getFileLocal()),
					webContentURL(Repository.organizationFolder(local.getId(), local.getVersion())));
			icon.setGuid(local.getIconGuid());
			org.setIcon(icon);
		}
		Map items = new HashMap();
		Map resources = new HashMap();
		// Converting every child item with links first means the nodes built below find finished
		// items in the map and do not add links again.
		for (Iterator i = local.getChildItemsLocal().iterator(); i.hasNext(); ) {
			toItem((_ItemLocal) i.next(), items, resources, true);
		}
		OrganizationManifest m = manifest(local);
		if (m != null) {
			org.setPreferenceValues(values(m.getPreferenceValues()));
			// The organization's own values come from the manifest's top-level preferences; each
			// item's values come from the manifest entry with its id.
			addPreferenceValues(m, local.getGuid(), items);
		}
		// An organization without a top-level item set gets no top-level nodes, though its items
		// are still converted above.
		if (local.getTopLevelItemSetLocal() != null) {
			for (Iterator i = members(local.getTopLevelItemSetLocal()).iterator(); i.hasNext(); ) {
				org.appendTopLevelNode(node(((_ItemSetMembershipLocal) i.next()).getItemLocal(), items, resources, org));
			}
		}
		return org;
	}
}
