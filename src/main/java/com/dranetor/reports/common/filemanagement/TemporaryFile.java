/*
 * Creates a temporary file that is deleted when close is called, or otherwise when the JVM exits.
 */
package com.dranetor.reports.common.filemanagement;

import java.io.File;
import java.io.IOException;

/**
 * A temporary file, deleted when it is closed.
 */
public class TemporaryFile
{
    private final File file;

    public TemporaryFile(String prefix, String suffix) throws IOException
    {
        // createTempFile rejects prefixes shorter than three characters, so a short prefix is
        // padded with underscores: "a" becomes "a___".
        this.file = File.createTempFile(prefix.length() < 3 ? prefix + "___" : prefix, suffix);
        this.file.deleteOnExit();
    }

    public File getFile()
    {
        return this.file;
    }

    public String getTempFilePath()
    {
        return this.file.getPath();
    }

    public void close()
    {
        this.file.delete();
    }
}
