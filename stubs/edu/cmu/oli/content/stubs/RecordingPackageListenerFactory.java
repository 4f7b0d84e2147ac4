/*
 * Stand-in, not the real thing: the package listeners that the configuration names belong to
 * other systems. This factory's listeners only record each event, as a line in
 * package-listener.log under the configured temporary directory: "create", "update" or "remove"
 * with the package's id, version, guid and number of resources.
 */
package edu.cmu.oli.content.stubs;

import edu.cmu.oli.content.model.Package;
import edu.cmu.oli.content.service.ContentServiceException;
import edu.cmu.oli.content.service.PackageListener;
import edu.cmu.oli.content.service.PackageListenerFactory;

public class RecordingPackageListenerFactory implements PackageListenerFactory {

    static final String LOG = "package-listener.log";

    public PackageListener getPackageListener() {
        return new PackageListener() {
            public void onCreate(Package pkg) throws ContentServiceException {
                Recorder.record(LOG, "create " + line(pkg));
            }

            public void onUpdate(Package pkg) throws ContentServiceException {
                Recorder.record(LOG, "update " + line(pkg));
            }

            public void onRemove(Package pkg) throws ContentServiceException {
                Recorder.record(LOG, "remove " + line(pkg));
            }
        };
    }

    private static String line(Package pkg) {
        return pkg + " " + pkg.getGuid() + " " + pkg.getNumResources();
    }
}
