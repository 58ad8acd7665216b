package com.dranetor.reports.common;

/**
 * The streams of a document's storage.
 */
public class DocumentStreamIO
{
    public String[] getStreamIds()
    {
        return null;
    }

    public byte[] getStreamContent(String text)
    {
        return null;
    }
}
