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

    /** The name of a stream: its base name, a space, and its id. */
    public static String makeStreamName(int streamId, String baseName)
    {
        return baseName + " " + streamId;
    }
}
