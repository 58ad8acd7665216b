package com.dranetor.reports.formattedcontentmodel;

/**
 * The clipping type of the report engine.
 */
public enum ClippingType
{
    None,
    Horizontal
}
