package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The set of files of a package or organization, indexed by href, in the order they were added.
 */
public final class FileVolume implements Serializable {

    private static final long serialVersionUID = 1L;

    private String guid;

    private final Map files = new LinkedHashMap();

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Adds a file; a file with the same href is replaced.
     *
     * @throws NullPointerException if <code>file</code> is null
     */
    public void addFile(File file) {
        if (file == null) {
            throw new NullPointerException("'file' cannot be null");
        }
        this.files.put(file.getHref(), file);
    }

    public boolean hasFile(String href) {
        return this.files.containsKey(href);
    }

    /** Returns the file with the given href, or null. */
    public File getFile(String href) {
        return (File) this.files.get(href);
    }

    public int getNumFiles() {
        return this.files.size();
    }

    /** Returns a read-only iterator over the files. */
    public Iterator files() {
        return Collections.unmodifiableCollection(this.files.values()).iterator();
    }
}
