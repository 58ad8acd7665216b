package com.dranetor.jakarta.poi.poifs.filesystem;

/**
 * Stands in for the vendored POIFS Entry: a named entry of a compound file, a directory or a
 * document. The work is done by org.apache.poi.poifs.filesystem.
 */
public interface Entry {
    String getName();

    /**
     * Removes the entry from its directory; a directory that still holds entries is kept.
     */
    boolean delete();
}
