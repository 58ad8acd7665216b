package com.dranetor.reports.common.enums;

/**
 * The formats of images.
 */
public enum ImageFormat
{
    DIB,
    EMF,
    JPEG,
    PNG;
}
