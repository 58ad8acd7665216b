package com.dranetor.jakarta.poi.poifs.filesystem;

/**
 * Stands in for the vendored POIFS DocumentEntry: a stream of a compound file.
 */
public interface DocumentEntry extends Entry {
    int getSize();
}
