/*
 * Stand-in, not the real thing: the resource managers that the configuration names for each
 * resource type belong to other systems. This factory's managers only record each call, as a
 * line in resource-manager.log under the configured temporary directory: "start", "insert",
 * "update" or "remove" with the resource's type, id and guid, and "finish".
 */
package edu.cmu.oli.content.stubs;

import edu.cmu.oli.common.remote.FileStore;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.service.ContentServiceException;
import edu.cmu.oli.content.service.ExtendedResourceManager;
import edu.cmu.oli.content.service.ResourceManager;
import edu.cmu.oli.content.service.ResourceManagerFactory;

import java.util.Date;

public class RecordingResourceManagerFactory implements ResourceManagerFactory {

    static final String LOG = "resource-manager.log";

    public ResourceManager getResourceManager() {
        return new ExtendedResourceManager() {
            public void start(Date start) throws ContentServiceException {
                Recorder.record(LOG, "start");
            }

            public void insertResource(Resource resource, FileStore fileStore) throws ContentServiceException {
                Recorder.record(LOG, "insert " + line(resource));
            }

            public void updateResource(Resource resource, FileStore fileStore) throws ContentServiceException {
                Recorder.record(LOG, "update " + line(resource));
            }

            public void removeResource(Resource resource) throws ContentServiceException {
                Recorder.record(LOG, "remove " + line(resource));
            }

            public void finish() throws ContentServiceException {
                Recorder.record(LOG, "finish");
            }
        };
    }

    private static String line(Resource resource) {
        return resource.getResourceTypeId() + " " + resource.getId() + " " + resource.getGuid();
    }
}
