/*
 * Declares reading of a record stream: start and end a record, read its header, and read booleans,
 * integers of several widths, strings and colours, with two methods that report the bytes left.
 */
package com.jalrolor.reports.common.io;

import com.jalrolor.reports.core.io.SectionHeader;

import java.awt.Color;

public interface BinaryReader {
    int bytesRemaining();

    void endRecord();

    boolean readBoolean();

    Color readColour();

    SectionHeader readHeader(RecordHeader recordHeader);

    int readInt();

    int readInt16();

    int readInt32();

    com.jalrolor.reports.core.io.RecordHeader readRecordHeader(int recordType, int version, int mode);

    short readShort();

    String readString();

    int remaining();

    void startRecord(int recordType, int version, int mode);
}
