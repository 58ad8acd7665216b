package com.dranetor.reports.common;

/**
 * The streams of a document's storage beyond those its loader reads, by their IDs. No loader here
 * keeps such streams, so a document has none.
 */
public class DocumentStreamIO
{
    public String[] getStreamIds()
    {
        return new String[0];
    }

    public byte[] getStreamContent(String text)
    {
        return null;
    }
}
