package com.dranetor.reports.common.image;

/**
 * Conversions of images.
 */
public final class ImageUtils
{
    private ImageUtils()
    {
    }

    public static byte[] convertDIBtoJPEG(byte[] bytes, boolean flag, int value)
    {
        return null;
    }
}
