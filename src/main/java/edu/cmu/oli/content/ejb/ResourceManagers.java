/*
 * Keeps, for one bean operation, one resource manager per resource type id. Each manager comes
 * from Repository.config() and is started with the shared start date the first time a resource of
 * that type arrives. insert, update and remove each route a resource to its type's manager and
 * wrap any failure in EJBException. finish must be called last; it finishes each cached manager
 * that is an ExtendedResourceManager.
 */
package edu.cmu.oli.content.ejb;

import edu.cmu.oli.common.remote.FileStore;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.service.ExtendedResourceManager;
import edu.cmu.oli.content.service.ResourceManager;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * The resource managers that one bean call hands resources to: one per resource type, built
 * from the configuration and started on first use; {@link #finish()} finishes those that are
 * extended resource managers.
 */
final class ResourceManagers {

	private final Date start;
	/**
	 * A LinkedHashMap keeps first-use order, so finish visits managers in the order their types
	 * first appeared.
	 */
	private final Map managers = new LinkedHashMap();

	ResourceManagers(Date start) {
		this.start = start;
	}

	/**
	 * On a cache miss the configured manager is started before it is cached, so each type's
	 * manager is started at most once per instance.
	 */
	private ResourceManager get(Resource resource) throws Exception {
		ResourceManager manager = (ResourceManager) managers.get(resource.getResourceTypeId());
		if (manager == null) {
			manager = Repository.config().getResourceManager(resource.getResourceTypeId());
			manager.start(start);
			managers.put(resource.getResourceTypeId(), manager);
		}
		return manager;
	}

	void insert(Resource resource, FileStore files) {
		try {
			get(resource).insertResource(resource, files);
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	void update(Resource resource, FileStore files) {
		try {
			get(resource).updateResource(resource, files);
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	void remove(Resource resource) {
		try {
			get(resource).removeResource(resource);
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * An exception from one manager's finish ends the loop and is rethrown as EJBException, and
	 * later managers are not finished.
	 */
	void finish() {
		try {
			for (Iterator i = managers.values().iterator(); i.hasNext(); ) {
				Object manager = i.next();
				if (manager instanceof ExtendedResourceManager) {
					((ExtendedResourceManager) manager).finish();
				}
			}
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}
}
