package com.dranetor.reports.common.image;

/**
 * Reduces the colours of an image.
 */
public class ImageQuantizer
{
}
