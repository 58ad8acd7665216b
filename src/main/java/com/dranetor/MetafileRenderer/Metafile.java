package com.dranetor.MetafileRenderer;

import java.io.IOException;

/**
 * A Windows metafile, WMF or EMF, as its bytes.
 * A plain stand-in for the metafile renderer, which is not here: it tells the two kinds apart by
 * their headers and keeps the bytes; it renders nothing, so it supports exporting no EMF to PDF.
 */
public class Metafile
{
    /** An EMF starts with its header record (type 1) and holds the signature " EMF" at byte 40. */
    private static final int EMR_HEADER = 1;
    private static final int EMF_SIGNATURE = 0x464D4520;

    /** The shortest metafile: the 18 bytes of a WMF header. */
    private static final int MIN_SIZE = 18;

    private final byte[] data;
    private final boolean emf;

    /**
     * @throws IOException when the bytes are too few to be a metafile
     */
    public Metafile(byte[] data) throws IOException
    {
        if (data == null || data.length < MIN_SIZE)
        {
            throw new IOException("not a metafile");
        }
        this.data = data;
        this.emf = data.length >= 44 && int32(data, 0) == EMR_HEADER && int32(data, 40) == EMF_SIGNATURE;
    }

    private static int int32(byte[] bytes, int offset)
    {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16 | (bytes[offset + 3] & 0xFF) << 24;
    }

    public boolean isEMF()
    {
        return this.emf;
    }

    public boolean isEMFSupportExportedPDF()
    {
        return false;
    }
}
