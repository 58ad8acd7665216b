/*
 * Adds record headers and record ends to the DataWriter calls, and declares writeIndex and
 * writeKind again.
 */
package com.jalrolor.reports.io;

public interface BinaryWriter extends DataWriter {
    void endRecord();

    void writeIndex(int areaIndex);

    void writeKind(int value);

    void writeRecordHeader(int recordType, int version, int sizeHint);
}
