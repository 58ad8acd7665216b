package com.torvevia.sdk.core.server.internal.storage;

import com.torvevia.sdk.core.CoreException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The temporary files of one context: each one is created in the temporary directory and kept
 * until purge deletes them all.
 */
public class CachedFileManager
{
    private final List<File> files = new ArrayList<File>();

    /**
     * @return a new, empty temporary file
     */
    public synchronized File createCachedFile()
    {
        try
        {
            File file = File.createTempFile("sdkcache", ".tmp"); //$NON-NLS-1$ //$NON-NLS-2$
            file.deleteOnExit();
            files.add(file);
            return file;
        }
        catch (IOException e)
        {
            throw new CoreException(e);
        }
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
