package com.jalrolor.reports.common.serialization;

import java.awt.Color;

public class BinaryReader extends com.jalrolor.reports.core.serialization.BinaryReader {

    public int bytesLeftInRecord() {
        return 0;
    }

    public void closeRecord() {
    }

    public void openRecord(int value, int value2, int value3) {
    }

    public void readRecordEnd() {
    }

    public int readSigned() {
        return 0;
    }

    public int readUnsignedInt() {
        return 0;
    }

}
