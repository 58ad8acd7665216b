package com.dranetor.reports.common.image;

/**
 * Image data kept in its own format.
 */
public class NativeImageStorage implements ImageStorage
{
}
