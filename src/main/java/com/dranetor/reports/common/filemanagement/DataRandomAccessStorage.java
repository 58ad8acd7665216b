package com.dranetor.reports.common.filemanagement;

/**
 * A random access storage that values are read from and written to.
 */
public class DataRandomAccessStorage
{
}
