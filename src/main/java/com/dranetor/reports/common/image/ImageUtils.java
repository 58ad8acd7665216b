package com.dranetor.reports.common.image;

/**
 * Conversions of images.
 */
public final class ImageUtils
{
    private ImageUtils()
    {
    }
}
