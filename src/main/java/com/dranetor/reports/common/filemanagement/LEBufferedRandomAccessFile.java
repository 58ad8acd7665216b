package com.dranetor.reports.common.filemanagement;

/**
 * A buffered random access file read and written in the little-endian order.
 */
public class LEBufferedRandomAccessFile
{
}
