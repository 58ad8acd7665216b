package com.jalrolor.reports.common.persistence;

public interface BinaryWriter {
    void writeBoolean(boolean suppressed);

    void writeByte();

    void writeInt(int gridHeight);


    void writeMarker(int value, int value2, int value3);
}
