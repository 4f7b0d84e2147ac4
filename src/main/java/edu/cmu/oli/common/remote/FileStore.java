package edu.cmu.oli.common.remote;

import java.io.File;
import java.io.Serializable;

/**
 * The files of a resource or package handed to the content service: a directory whose files are
 * named by hrefs relative to it. Like the manifest files that the repository service takes, the
 * directory must be reachable where the service runs.
 */
public final class FileStore implements Serializable {

    private static final long serialVersionUID = 1L;

    private final File rootDir;

    /**
     * @param rootDir the directory that holds the files
     * @throws NullPointerException if <code>rootDir</code> is null
     */
    public FileStore(File rootDir) {
        if (rootDir == null) {
            throw new NullPointerException("'rootDir' cannot be null");
        }
        this.rootDir = rootDir;
    }

    public File getRootDir() {
        return this.rootDir;
    }

    /** Returns the file with the given href, whether or not it exists. */
    public File getFile(String href) {
        return new File(this.rootDir, href);
    }

    /** Tests if a readable file with the given href is present. */
    public boolean hasFile(String href) {
        File file = getFile(href);
        return file.isFile() && file.canRead();
    }
}
