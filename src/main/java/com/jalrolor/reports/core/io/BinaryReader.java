package com.jalrolor.reports.core.io;

import java.awt.Color;

public class BinaryReader implements com.jalrolor.reports.core.archive.BinaryReader, com.jalrolor.reports.common.io.BinaryReader {
    public void beginBlock(int value, int value2, int value3) {
    }

    public void beginRecord(int value, int value2, int value3) {
    }

    public void beginStructure(int value, int value2, int value3) {
    }

    public int bytesRemaining() {
        return 0;
    }

    public void close() {
    }

    public void endBlock() {
    }

    public void endRecord() {
    }

    public void endStructure() {
    }

    public void expectRecord(int value, int value2, int value3) {
    }

    public void finishRecord() {
    }

    public int getRemaining() {
        return 0;
    }

    public int getRemainingBytes() {
        return 0;
    }

    public int getRemainingSize() {
        return 0;
    }

    public int getVersion() {
        return 0;
    }

    public RecordHeader read(RecordHeader hdr) {
        return null;
    }

    public int readAvailable() {
        return 0;
    }

    public void readBlockEnd() {
    }

    public void readBlockHeader(int value, int value2, int value3) {
    }

    public void readBlockStart(int value, int value2, int value3) {
    }

    public boolean readBoolean() {
        return false;
    }

    public byte readByte() {
        return 0;
    }

    public byte[] readBytes(int payloadLength) {
        return null;
    }

    public Object readCode() {
        return null;
    }

    public Color readColor() {
        return null;
    }

    public int readCount() {
        return 0;
    }

    public double readDouble() {
        return 0;
    }

    public int readEnum() {
        return 0;
    }

    public int readEnumValue() {
        return 0;
    }

    public void readFooter() {
    }

    public SectionHeader readHeader(com.jalrolor.reports.common.io.RecordHeader recordHeader) {
        return null;
    }

    public SectionHeader readHeader(SectionHeader sectionHeader) {
        return null;
    }

    public void readHeader(int value, int value2, int value3) {
    }

    public int readIndex() {
        return 0;
    }

    public int readInt() {
        return 0;
    }

    public int readInt16() {
        return 0;
    }

    public int readInt32() {
        return 0;
    }

    public int readKindCode() {
        return 0;
    }

    public int readLength() {
        return 0;
    }

    public void readMarker() {
    }

    public int readPosition() {
        return 0;
    }

    public void readRecord(int value, int value2, int value3) {
    }

    public RecordInfo readRecordHeader(BlockHeader rootBlockHeader) {
        return null;
    }

    public RecordHeader readRecordHeader(RecordReadOptions recordReadOptions) {
        return null;
    }

    public RecordHeader readRecordHeader(int value, int value2, int value3) {
        return null;
    }

    public void readRecordTag(int value, int value2, int value3) {
    }

    public short readShort() {
        return 0;
    }

    public String readString() {
        return null;
    }

    public int readSummaryIndex() {
        return 0;
    }

    public void readTag(int value, int value2, int value3) {
    }

    public int readUInt16() {
        return 0;
    }

    public int readUInt32() {
        return 0;
    }

    public int readUInt8() {
        return 0;
    }

    public int readUShort() {
        return 0;
    }

    public int remaining() {
        return 0;
    }

    public int remainingBytes() {
        return 0;
    }

    public int remainingFields() {
        return 0;
    }

    public int remainingInRecord() {
        return 0;
    }

    public void skipItem() {
    }

    public void skipRecord() {
    }

    public void startRecord(int value, int value2, int value3) {
    }

    public void skipRestOfRecord() {
    }

    public void readRecordTag() {
    }

    public Color readColour() {
        return null;
    }
}
