package com.jalrolor.reports.common.io;

import java.awt.Color;

public interface BinaryWriter {
    void endRecord();

    void startRecord(int value, int value2, int value3);

    void writeBoolean(boolean flag);

    void writeColour(Color foreColour);

    void writeInt(int value);

    void writeInt16(int value);

    void writeInt32(int lineWidth);

    void writeRecordHeader(int value, int value2, int value3);

    void writeString(String text);

    void writeShort(int value);
}
