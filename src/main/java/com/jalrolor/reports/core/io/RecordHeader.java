package com.jalrolor.reports.core.io;

/**
 * The header of a record: its type, the format version it was written in and the length of
 * its content in bytes.
 */
public class RecordHeader {
    public int recordType;
    /**
     * The record's type, as some readers name it.
     */
    public int type;
    /**
     * The record's type, as the record readers that dispatch on it name it.
     */
    public int tag;
    public int version;
    public int length;
}
