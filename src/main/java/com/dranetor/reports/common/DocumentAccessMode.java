package com.dranetor.reports.common;

/**
 * How a document is opened.
 */
public enum DocumentAccessMode
{
    openReadOnlyMode,
    openReadOnlyDenyWriteMode,
    openReadWriteMode,
    openReadOnlyDiscardSavedDataMode;

    /** The mode of a random access file opened in this mode: read only or read and write. */
    public String toRandomAccessModeString()
    {
        return this == openReadWriteMode ? "rw" : "r";
    }
}
