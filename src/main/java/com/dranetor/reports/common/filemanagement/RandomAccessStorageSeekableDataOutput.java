package com.dranetor.reports.common.filemanagement;

/**
 * A data output that writes to a random access storage.
 */
public class RandomAccessStorageSeekableDataOutput
{
}
