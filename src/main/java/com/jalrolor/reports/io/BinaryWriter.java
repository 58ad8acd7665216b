package com.jalrolor.reports.io;

public interface BinaryWriter extends DataWriter {
    void endRecord();

    void writeIndex(int areaIndex);

    void writeKind(int value);

    void writeRecordHeader(int value, int value2, int value3);
}
