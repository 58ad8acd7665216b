/*
 * The reading calls the io BinaryReader implements for archive code: booleans, 16- and 32-bit
 * integers, record headers, tags and skipping the rest of a record.
 */
package com.jalrolor.reports.core.archive;

import com.jalrolor.reports.core.io.RecordHeader;

public interface BinaryReader {
    boolean readBoolean();

    int readInt16();

    int readInt32();

    RecordHeader readRecordHeader(int recordType, int version, int mode);

    void readRecordTag();

    void skipRestOfRecord();
}
