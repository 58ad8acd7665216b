/*
 * A record's type, as StreamBinaryReader.readTag takes it from the record header.
 */
package com.jalrolor.reports.core.io;

public class RecordTag {
    public int tagId;
}
