package com.jalrolor.reports.core.io;

/**
 * The header of a record that was read: its type, version and content length.
 */
public class RecordInfo extends com.jalrolor.reports.core.serialization.RecordInfo {
    public int type;
    public int version;
    public int length;
}
