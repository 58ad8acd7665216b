package com.jalrolor.reports.core.io;

import java.awt.Color;

public class BinaryWriter implements com.jalrolor.reports.common.io.BinaryWriter, com.jalrolor.reports.io.BinaryWriter {
    public void beginBlock(int value, int value2, int value3) {
    }

    public void beginRecord(int value, int value2, int value3) {
    }

    public void beginStructure(int value, int value2, int value3) {
    }

    public void close() {
    }

    public void endBlock() {
    }

    public void endRecord() {
    }

    public void endStructure() {
    }

    public void finishRecord() {
    }

    public void startRecord(int value, int value2, int value3) {
    }

    public void writeBlockEnd() {
    }

    public void writeBlockHeader(int value, int value2, int value3) {
    }

    public void writeBlockMarker(int value, int value2, int value3) {
    }

    public void writeBlockStart(int value, int value2, int value3) {
    }

    public void writeBoolean(boolean wide) {
    }

    public void writeByte(int value) {
    }

    public void writeBytes(byte[] tag) {
    }

    public void writeCode(Object value) {
    }

    public void writeColor(Color colour) {
    }

    public void writeCount(int count) {
    }

    public void writeDouble(double value) {
    }

    public void writeEnumValue(boolean flag) {
    }

    public void writeFooter() {
    }

    public void writeHeader(int value, int value2, int value3) {
    }

    public void writeIndex(int sectionNumber) {
    }

    public void writeInt(int value) {
    }

    public void writeInt(long code) {
    }

    public void writeInt16(short typeCode) {
    }

    public void writeInt32(int crosstabIndex) {
    }

    public void writeKindCode(int code) {
    }

    public void writeLength(int value) {
    }

    public void writeMarker() {
    }

    public void writeRecordHeader(int value, int value2, int value3) {
    }

    public void writeRecordTag(int value, int value2, int value3) {
    }

    public void writeShort(int value) {
    }

    public void writeShort(short index) {
    }

    public void writeShort(long value) {
    }

    public void writeString(String notSpecifiedName) {
    }

    public void writeSummaryIndex(int summaryIndex) {
    }

    public void writeTag(int value, int value2, int value3) {
    }

    public void writeUInt16(int areaIndex) {
    }

    public void writeUInt32(int count) {
    }

    public void writeUInt8(int value) {
    }

    public void writeUShort(int selectedIndex) {
    }

    public void writeEnum(int value) {
    }

    public void writeInt(Object sectionNumber) {
    }

    public void writeInt16(int value) {
    }

    public void writeColour(Color foreColour) {
    }

    public void writeKind(int value) {
    }
}
