package com.dranetor.reports.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The streams of a document's storage beyond those its loader reads, by their IDs: those that the
 * document puts with it, such as the records that a report saved with its data keeps.
 */
public class DocumentStreamIO
{
    private final Map<String, byte[]> streams = new LinkedHashMap<String, byte[]>();

    public String[] getStreamIds()
    {
        return this.streams.keySet().toArray(new String[0]);
    }

    public byte[] getStreamContent(String text)
    {
        return this.streams.get(text);
    }

    /** The stream of the ID holds the content given. */
    public void putStreamContent(String id, byte[] content)
    {
        this.streams.put(id, content);
    }
}
