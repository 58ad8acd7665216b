package com.dranetor.reports.common.storage;

import com.dranetor.reports.common.records.RecordArchive;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Reads a stream of a query engine archive of the given schema version, with the read-ahead
 * and validation settings its reader asks for. The stream is read whole when the archive is made.
 */
public class TextObject2 extends RecordArchive
{
    private final int version;
    private boolean readAhead;
    private boolean validating;

    public TextObject2(InputStream in, int version)
    {
        super(readAll(in));
        this.version = version;
    }

    private static byte[] readAll(InputStream in)
    {
        try
        {
            return in.readAllBytes();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void setReadAhead(boolean readAhead)
    {
        this.readAhead = readAhead;
    }

    public void setValidating(boolean validating)
    {
        this.validating = validating;
    }
}
