package com.jalrolor.reports.core.archive;

import com.jalrolor.reports.core.io.RecordHeader;

public interface BinaryReader {
    boolean readBoolean();

    int readInt16();

    int readInt32();

    RecordHeader readRecordHeader(int value, int value2, int value3);

    void readRecordTag();

    void skipRestOfRecord();
}
