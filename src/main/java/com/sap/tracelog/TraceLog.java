package com.sap.tracelog;

/**
 * Message helpers of the trace log.
 */
public class TraceLog
{
    public static final TraceLog M = new TraceLog();

    /**
     * The title that heads a traced call's message.
     */
    public String title(String title)
    {
        return title;
    }
}
