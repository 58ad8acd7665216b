package com.dranetor.reports.common.filemanagement;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * A data input stream over another stream.
 */
public class ExtendedDataInputStream extends DataInputStream
{
    public ExtendedDataInputStream(InputStream in)
    {
        super(in);
    }
}
