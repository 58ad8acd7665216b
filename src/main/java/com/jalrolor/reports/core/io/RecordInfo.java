package com.jalrolor.reports.core.io;

/**
 * The header of a record that was read: its type, version and content length.
 */
public class RecordInfo {
    public int recordType;
    public int version;
    public int length;
}
