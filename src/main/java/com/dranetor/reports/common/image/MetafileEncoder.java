package com.dranetor.reports.common.image;

/**
 * Writes images as metafiles.
 */
public class MetafileEncoder
{
    private byte[] bitmap;

    public void setBitmap(byte[] bytes)
    {
        this.bitmap = bytes;
    }

    public byte[] encodeClipboardMetafile()
    {
        return null;
    }
}
