package com.dranetor.reports.common.storage;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Reads a stream of a query engine archive of the given schema version, with the read-ahead
 * and validation settings its reader asks for.
 */
public class TextObject2 extends FilterInputStream
{
    private final int version;
    private boolean readAhead;
    private boolean validating;

    public TextObject2(InputStream in, int version)
    {
        super(in);
        this.version = version;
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
