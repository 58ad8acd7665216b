package com.dranetor.reports.saveddata.saveddata;

/**
 * The bursting index manager of the report engine.
 */
public class BurstingIndexManager
{
    /**
     * The permanent files of a bursting index.
     */
    public static class BurstingIndexPmtFileInfo
    {
    }

    /**
     * The temporary files of a bursting index.
     */
    public static class BurstingIndexTempFileInfo
    {
    }
}
