package com.jalrolor.reports.core.io;

import java.awt.Color;

public class DataWriter extends BinaryWriter {

    public void writeCode(int value) {
    }

    public void writeDimension(int height) {
    }

    public void writeEnumValue(int value) {
    }

    public void writeInt(short groupIndex) {
    }

    public void writePercentIndex(Object percentIndex) {
    }

    public void writePosition(int position) {
    }

    public void writeRangeIndex(Object rangeIndex) {
    }

    public void writeTypeCode(int value) {
    }

    public void writeEnumCode(Object object) {
    }
}
