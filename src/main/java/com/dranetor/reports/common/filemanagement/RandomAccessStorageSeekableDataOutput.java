package com.dranetor.reports.common.filemanagement;

import com.dranetor.reports.common.QueryEngineException;

/**
 * A data output that writes to a random access storage.
 */
public class RandomAccessStorageSeekableDataOutput
{
    public RandomAccessStorageSeekableDataOutput()
    {
    }

    public RandomAccessStorageSeekableDataOutput(TempRandomAccessStorage tempRandomAccessStorage) throws QueryEngineException
    {
    }
}
