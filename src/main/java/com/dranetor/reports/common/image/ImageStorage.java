package com.dranetor.reports.common.image;

/**
 * Where an image's data is kept.
 */
public interface ImageStorage
{
    default byte[] loadImageBytes()
    {
        return null;
    }
}
