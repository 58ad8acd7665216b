/*
 * Declares the writing side of the record stream: start and end records or write their headers,
 * and write booleans, colours, integers of several widths and strings.
 */
package com.jalrolor.reports.common.io;

import java.awt.Color;

public interface BinaryWriter {
    void endRecord();

    void startRecord(int recordType, int version, int sizeHint);

    void writeBoolean(boolean flag);

    void writeColour(Color colour);

    void writeInt(int value);

    void writeInt16(int value);

    void writeInt32(int value);

    void writeRecordHeader(int recordType, int version, int sizeHint);

    void writeString(String text);

    void writeShort(int value);
}
