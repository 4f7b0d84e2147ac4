package edu.cmu.oli.content.ejb;

import edu.cmu.oli.common.remote.FileStore;
import edu.cmu.oli.content.interfaces._FileLocal;
import edu.cmu.oli.content.interfaces._FileLocalHome;
import edu.cmu.oli.content.interfaces._FileVolumeLocal;
import edu.cmu.oli.content.interfaces._FileVolumeLocalHome;
import edu.cmu.oli.content.interfaces._PackageLocal;
import edu.cmu.oli.content.interfaces._ResourceDependencyLocalHome;
import edu.cmu.oli.content.interfaces._ResourceEdgeLocal;
import edu.cmu.oli.content.interfaces._ResourceEdgeLocalHome;
import edu.cmu.oli.content.interfaces._ResourceLocal;
import edu.cmu.oli.content.interfaces._ResourceLocalHome;
import edu.cmu.oli.content.model.File;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.model.ResourceDependency;
import edu.cmu.oli.content.model.ResourceEdge;
import edu.cmu.oli.content.service.ContentDependencyException;
import edu.cmu.oli.content.service.DuplicateResourceException;
import edu.cmu.oli.content.service.NoSuchResourceException;
import edu.cmu.oli.content.util._ItemUtil;
import edu.cmu.oli.content.util._PackageUtil;
import edu.cmu.oli.content.util._ResourceDependencyUtil;
import edu.cmu.oli.content.util._ResourceEdgeUtil;
import edu.cmu.oli.content.util._ResourceFileUtil;
import edu.cmu.oli.content.util._ResourceUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

/**
 * Stateful session bean behind {@link edu.cmu.oli.content.interfaces._ResourceManagerLocal}: stores
 * resources as entities, with their files, edges and dependencies, and hands each one to the
 * resource manager that the configuration names for its type. Its model cache maps the guids of
 * the resources it has handled to their models.
 */
public class ResourceManagerBean extends SessionBeanSupport {

	private Date timestamp;
	private Map modelCache;

	public void ejbCreate() {
		ejbCreate(new Date());
	}

	public void ejbCreate(Date timestamp) {
		this.timestamp = timestamp;
		this.modelCache = new HashMap();
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public Map getModelCache() {
		return modelCache;
	}

	/**
	 * Stores the resources of a package whose files are already stored: a resource the package
	 * holds under the same id is updated, any other is created. The package's edges and
	 * dependencies are replaced by those of the given resources.
	 */
	public Map insertPackagedResources(_PackageLocal packageLocal, Set resources, FileStore resourceFiles) {
		try {
			_ResourceLocalHome rh = _ResourceUtil.getLocalHome();
			_FileLocalHome fh = (_FileLocalHome) Repository.home(_FileLocalHome.JNDI_NAME);
			String pkgGuid = packageLocal.getGuid();
			String volume = packageLocal.getFileVolumeGuid();
			removeEdgesAndDependencies(pkgGuid);
			Map persisted = new HashMap();
			Map byId = new HashMap();
			ResourceManagers managers = new ResourceManagers(timestamp);
			for (Iterator i = resources.iterator(); i.hasNext(); ) {
				Resource rsrc = (Resource) i.next();
				_FileLocal file = fh.findByHref(rsrc.getHref(), volume);
				_ResourceLocal local;
				boolean update = true;
				try {
					local = rh.findByPkgAndId(pkgGuid, rsrc.getId());
					local.setFileLocal(file);
					local.setDateUpdated(timestamp);
					removeAll(local.getResourceFilesLocal());
				} catch (ObjectNotFoundException e) {
					local = rh.create(pkgGuid, rsrc.getId(), rsrc.getResourceTypeId(), file, timestamp);
					update = false;
				}
				local.setTitle(rsrc.getTitle());
				local.setShortTitle(rsrc.getShortTitle());
				for (Iterator f = rsrc.resourceFiles(); f.hasNext(); ) {
					_ResourceFileUtil.getLocalHome().create(local, fh.findByHref(((File) f.next()).getHref(), volume), timestamp);
				}
				rsrc.setGuid(local.getGuid());
				rsrc.setPackageGuid(pkgGuid);
				persisted.put(local.getGuid(), local);
				byId.put(rsrc.getId(), local);
				modelCache.put(local.getGuid(), rsrc);
				if (update) {
					managers.update(rsrc, resourceFiles);
				} else {
					managers.insert(rsrc, resourceFiles);
				}
			}
			for (Iterator i = resources.iterator(); i.hasNext(); ) {
				Resource rsrc = (Resource) i.next();
				for (Iterator e = rsrc.edges(); e.hasNext(); ) {
					ResourceEdge edge = (ResourceEdge) e.next();
					if (edge.getSource().equals(rsrc)) {
						_ResourceEdgeLocal el = _ResourceEdgeUtil.getLocalHome().create((_ResourceLocal) byId.get(rsrc.getId()),
								edge.getRelationship(), (_ResourceLocal) byId.get(edge.getDestination().getId()), timestamp);
						el.setPurpose(edge.getPurpose());
						edge.setGuid(el.getGuid());
					}
				}
				for (Iterator d = rsrc.dependencies(); d.hasNext(); ) {
					ResourceDependency dep = (ResourceDependency) d.next();
					dep.setGuid(_ResourceDependencyUtil.getLocalHome().create((_ResourceLocal) byId.get(rsrc.getId()),
							dep.getType(), (_ResourceLocal) byId.get(dep.getDestination().getId()), timestamp).getGuid());
				}
			}
			managers.finish();
			return persisted;
		} catch (EJBException e) {
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/** Removes every resource of a package, with its edges, dependencies and resource files. */
	public void removePackagedResources(_PackageLocal packageLocal) {
		try {
			removeEdgesAndDependencies(packageLocal.getGuid());
			ResourceManagers managers = new ResourceManagers(timestamp);
			for (Iterator i = new ArrayList(_ResourceUtil.getLocalHome().findByPackage(packageLocal)).iterator(); i.hasNext(); ) {
				_ResourceLocal local = (_ResourceLocal) i.next();
				managers.remove(Repository.contentService().toResource(local, modelCache));
				removeAll(local.getResourceFilesLocal());
				local.remove();
			}
			managers.finish();
		} catch (EJBException e) {
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Stores a resource that belongs to no package under its guid, or a new one if it has none,
	 * with its files in a file volume of its own. A resource with the resource's guid is a
	 * duplicate; for a resource without a guid, so is a standalone resource with the same id and type.
	 */
	public Resource insertStandaloneResource(Resource resource, FileStore resourceFiles)
			throws DuplicateResourceException, FileNotFoundException {
		try {
			_ResourceLocalHome rh = _ResourceUtil.getLocalHome();
			for (Iterator i = rh.findAll().iterator(); i.hasNext(); ) {
				_ResourceLocal other = (_ResourceLocal) i.next();
				if (other.getGuid().equals(resource.getGuid()) || (resource.getGuid() == null && other.getPackageLocal() == null
						&& other.getId().equals(resource.getId()) && resource.getResourceTypeId().equals(other.getType()))) {
					throw new DuplicateResourceException("resource already held: " + resource);
				}
			}
			ArrayList hrefs = new ArrayList();
			hrefs.add(resource.getFile());
			for (Iterator i = resource.resourceFiles(); i.hasNext(); ) {
				hrefs.add(i.next());
			}
			for (Iterator i = hrefs.iterator(); i.hasNext(); ) {
				String href = ((File) i.next()).getHref();
				if (!resourceFiles.hasFile(href)) {
					throw new FileNotFoundException(resourceFiles.getFile(href).toString());
				}
			}
			_FileVolumeLocal volume = ((_FileVolumeLocalHome) Repository.home(_FileVolumeLocalHome.JNDI_NAME)).create(timestamp);
			_FileLocalHome fh = (_FileLocalHome) Repository.home(_FileLocalHome.JNDI_NAME);
			Map files = new HashMap();
			for (Iterator i = hrefs.iterator(); i.hasNext(); ) {
				File file = (File) i.next();
				if (!files.containsKey(file.getHref())) {
					_FileLocal fl = fh.create(volume, _PackageUtil.generateGUID(file.getHref()), file.getHref(), timestamp);
					fl.setMimeType(file.getMimeType());
					files.put(file.getHref(), fl);
				}
			}
			_ResourceLocal local = rh.create(resource.getGuid(), null, resource.getId(), resource.getResourceTypeId(),
					(_FileLocal) files.get(resource.getHref()), timestamp);
			local.setTitle(resource.getTitle());
			local.setShortTitle(resource.getShortTitle());
			for (int i = 1; i < hrefs.size(); i++) {
				_ResourceFileUtil.getLocalHome().create(local, (_FileLocal) files.get(((File) hrefs.get(i)).getHref()), timestamp);
			}
			resource.setGuid(local.getGuid());
			ResourceManagers managers = new ResourceManagers(timestamp);
			managers.insert(resource, resourceFiles);
			managers.finish();
			return Repository.contentService().toResource(local, modelCache);
		} catch (DuplicateResourceException e) {
			throw e;
		} catch (FileNotFoundException e) {
			throw e;
		} catch (EJBException e) {
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Removes a standalone resource with its files. A resource of a package, or one that items or
	 * other resources depend on, cannot be removed.
	 */
	public void removeStandaloneResource(String resourceGuid)
			throws NoSuchResourceException, ContentDependencyException {
		try {
			_ResourceLocal local;
			try {
				local = _ResourceUtil.getLocalHome().findByPrimaryKey(resourceGuid);
			} catch (ObjectNotFoundException e) {
				throw new NoSuchResourceException("no resource " + resourceGuid);
			}
			if (local.getPackageLocal() != null) {
				throw new ContentDependencyException("resource belongs to package " + local.getPackageLocal().getId());
			}
			if (_ItemUtil.getLocalHome().getNumItemsDependentOnResource(resourceGuid) > 0
					|| _ResourceDependencyUtil.getLocalHome().getNumDependenciesOnResource(resourceGuid) > 0) {
				throw new ContentDependencyException("content depends on resource " + resourceGuid);
			}
			ResourceManagers managers = new ResourceManagers(timestamp);
			managers.remove(Repository.contentService().toResource(local, modelCache));
			managers.finish();
			_FileVolumeLocal volume = local.getFileLocal().getFileVolumeLocal();
			removeAll(local.getResourceFilesLocal());
			local.remove();
			removeAll(volume.getFilesLocal());
			volume.remove();
		} catch (NoSuchResourceException e) {
			throw e;
		} catch (ContentDependencyException e) {
			throw e;
		} catch (EJBException e) {
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/** Removes the edges and dependencies that leave the resources of a package. */
	static void removeEdgesAndDependencies(String packageGuid) throws Exception {
		_ResourceEdgeLocalHome eh = _ResourceEdgeUtil.getLocalHome();
		_ResourceDependencyLocalHome dh = _ResourceDependencyUtil.getLocalHome();
		removeAll(eh.findByPackage(packageGuid));
		removeAll(dh.findByPackage(packageGuid));
	}

	/** Removes every entity of a collection, which may be a relationship's own collection. */
	static void removeAll(java.util.Collection locals) throws Exception {
		for (Iterator i = new ArrayList(locals).iterator(); i.hasNext(); ) {
			((javax.ejb.EJBLocalObject) i.next()).remove();
		}
	}
}
