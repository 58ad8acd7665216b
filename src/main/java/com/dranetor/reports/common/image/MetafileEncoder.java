package com.dranetor.reports.common.image;

import java.io.ByteArrayOutputStream;

/**
 * Writes images as metafiles: a DIB becomes a Windows metafile that stretches it over its own
 * size, wrapped as clipboard data (the form a document's summary information keeps its thumbnail
 * in): the clipboard format tag -1 and CF_METAFILEPICT, the mapping mode, the width and height,
 * then the metafile.
 */
public class MetafileEncoder
{
    private static final int CF_METAFILEPICT = 3;
    private static final int MM_ANISOTROPIC = 8;
    private static final int META_SETWINDOWORG = 0x020B;
    private static final int META_SETWINDOWEXT = 0x020C;
    private static final int META_STRETCHDIB = 0x0F43;
    private static final int SRCCOPY = 0x00CC0020;
    private static final int DIB_RGB_COLORS = 0;

    private byte[] bitmap;

    public void setBitmap(byte[] bytes)
    {
        this.bitmap = bytes;
    }

    /**
     * The clipboard metafile of the bitmap, or null when there is no bitmap.
     */
    public byte[] encodeClipboardMetafile()
    {
        if (this.bitmap == null || this.bitmap.length < 40)
        {
            return null;
        }
        final int width = dWord(this.bitmap, 4);
        final int height = Math.abs(dWord(this.bitmap, 8));
        final int dibWords = (this.bitmap.length + 1) / 2;

        final int windowOrgWords = 5;
        final int windowExtWords = 5;
        final int stretchDibWords = 14 + dibWords;
        final int eofWords = 3;
        final int totalWords = 9 + windowOrgWords + windowExtWords + stretchDibWords + eofWords;

        final ByteArrayOutputStream out = new ByteArrayOutputStream(16 + totalWords * 2);
        // clipboard data: format tag, clipboard format, METAFILEPICT
        writeDWord(out, -1);
        writeDWord(out, CF_METAFILEPICT);
        writeWord(out, MM_ANISOTROPIC);
        writeWord(out, width);
        writeWord(out, height);
        writeWord(out, 0);

        // metafile header: in memory, 9 words, version 3
        writeWord(out, 1);
        writeWord(out, 9);
        writeWord(out, 0x0300);
        writeDWord(out, totalWords);
        writeWord(out, 0);
        writeDWord(out, stretchDibWords);
        writeWord(out, 0);

        writeDWord(out, windowOrgWords);
        writeWord(out, META_SETWINDOWORG);
        writeWord(out, 0);
        writeWord(out, 0);

        writeDWord(out, windowExtWords);
        writeWord(out, META_SETWINDOWEXT);
        writeWord(out, height);
        writeWord(out, width);

        writeDWord(out, stretchDibWords);
        writeWord(out, META_STRETCHDIB);
        writeDWord(out, SRCCOPY);
        writeWord(out, DIB_RGB_COLORS);
        writeWord(out, height);
        writeWord(out, width);
        writeWord(out, 0);
        writeWord(out, 0);
        writeWord(out, height);
        writeWord(out, width);
        writeWord(out, 0);
        writeWord(out, 0);
        out.write(this.bitmap, 0, this.bitmap.length);
        if (this.bitmap.length % 2 != 0)
        {
            out.write(0);
        }

        writeDWord(out, eofWords);
        writeWord(out, 0);
        return out.toByteArray();
    }

    private static int dWord(byte[] bytes, int offset)
    {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16 | (bytes[offset + 3] & 0xFF) << 24;
    }

    private static void writeWord(ByteArrayOutputStream out, int value)
    {
        out.write(value & 0xFF);
        out.write(value >> 8 & 0xFF);
    }

    private static void writeDWord(ByteArrayOutputStream out, int value)
    {
        writeWord(out, value);
        writeWord(out, value >> 16);
    }
}
