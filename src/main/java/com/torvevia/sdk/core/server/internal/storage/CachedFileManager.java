package com.torvevia.sdk.core.server.internal.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files cached for one context; purge deletes them.
 */
public class CachedFileManager
{
    private final List<File> files = new ArrayList<File>();

    public synchronized void add(File file)
    {
        files.add(file);
    }

    /**
     * Deletes the cached files and forgets them.
     */
    public synchronized void purge()
    {
        for (File file : files)
        {
            file.delete();
        }
        files.clear();
    }
}
