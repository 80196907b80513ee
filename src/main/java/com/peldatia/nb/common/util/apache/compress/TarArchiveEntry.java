package com.peldatia.nb.common.util.apache.compress;

/**
 * One member of a tar archive: its path and whether it is a directory.
 */
public class TarArchiveEntry {

    private final String name;
    private final long size;
    private final boolean directory;

    TarArchiveEntry(String name, long size, boolean directory) {
        this.name = name;
        this.size = size;
        this.directory = directory;
    }

    public String getName() {
        return name;
    }

    long getSize() {
        return size;
    }

    public boolean isDirectory() {
        return directory;
    }
}
