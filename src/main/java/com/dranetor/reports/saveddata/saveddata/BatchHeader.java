package com.dranetor.reports.saveddata.saveddata;

/**
 * The batch header of the report engine.
 */
public class BatchHeader
{
    /**
     * How the items of a batch are compacted.
     */
    public static class CompactInfo
    {
    }
}
