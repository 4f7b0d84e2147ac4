/*
 * Stand-in, not the real thing: the systems that resource managers and package listeners feed
 * (the player, scoring and search services of other systems) are not part of this project. This
 * helper lets the stand-ins record what they are handed, one line per call, in a file under the
 * configured temporary directory.
 */
package edu.cmu.oli.content.stubs;

import edu.cmu.oli.content.service.ContentServiceConfigFactory;
import edu.cmu.oli.content.service.ContentServiceException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class Recorder {

    private Recorder() {
    }

    /** Appends a line to the named file in the temporary directory. */
    static synchronized void record(String fileName, String line) throws ContentServiceException {
        try {
            File dir = ContentServiceConfigFactory.getDefaultFactory().getContentServiceConfig().getTemporaryDir();
            FileWriter out = new FileWriter(new File(dir, fileName), true);
            try {
                out.write(line + "\n");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new ContentServiceException(e);
        }
    }
}
