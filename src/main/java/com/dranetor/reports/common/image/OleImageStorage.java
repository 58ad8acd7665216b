package com.dranetor.reports.common.image;

/**
 * Image data kept in an OLE object.
 */
public class OleImageStorage implements ImageStorage
{
}
