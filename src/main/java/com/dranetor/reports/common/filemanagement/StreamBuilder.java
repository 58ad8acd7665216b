package com.dranetor.reports.common.filemanagement;

/**
 * Opens the streams and archives of a document's storage.
 */
public final class StreamBuilder
{
    private StreamBuilder()
    {
    }

    /**
     * The options of a stream.
     */
    public static class StreamOptions
    {
    }
}
