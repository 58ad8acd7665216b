package com.dranetor.reports.common.image;

/**
 * Writes images as metafiles.
 */
public class MetafileEncoder
{
}
