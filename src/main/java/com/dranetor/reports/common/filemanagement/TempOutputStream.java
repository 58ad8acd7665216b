package com.dranetor.reports.common.filemanagement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Collects written bytes, and reads them back.
 */
public class TempOutputStream extends ByteArrayOutputStream
{
    /** A stream of the bytes written so far. */
    public InputStream getInputStream()
    {
        return new ByteArrayInputStream(this.buf, 0, this.count);
    }
}
