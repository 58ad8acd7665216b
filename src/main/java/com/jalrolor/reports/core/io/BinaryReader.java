package com.jalrolor.reports.core.io;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reads a report stream made of records. A record starts with its type and format version
 * (16 bits each) and the length of its content (32 bits), all little-endian; records nest.
 * Starting a record reads its header and checks the type the caller expects; inside it,
 * values are read as {@link ValueReader} reads them, up to the end of the record;
 * ending the record skips what is left of it.
 */
public class BinaryReader extends ValueReader implements com.jalrolor.reports.core.archive.BinaryReader, com.jalrolor.reports.common.io.BinaryReader {
    private final Deque<int[]> records = new ArrayDeque<int[]>();
    private int recordVersion;

    public BinaryReader() {
    }

    /**
     * Closes the stream the records were read from.
     */
    public void close() throws SerializationException2 {
        try {
            closeStream();
        } catch (IOException e) {
            throw new SerializationException2(e);
        }
    }

    public BinaryReader(byte[] data, int version) {
        super(data, version);
    }

    public BinaryReader(InputStream stream, int version) {
        super(stream, version);
    }

    private RecordHeader enter(RecordHeader header, int expectedType) {
        if (available() < 8) {
            throw pastEnd();
        }
        final int type = readUInt16();
        final int version = readUInt16();
        final int length = readInt();
        if (length < 0 || length > available()) {
            throw pastEnd();
        }
        if (expectedType >= 0 && type != expectedType) {
            throw new IllegalStateException("Expected record " + expectedType + ", found record " + type);
        }
        this.records.push(new int[] { this.position + length, getLimit(), this.recordVersion });
        setLimit(this.position + length);
        this.recordVersion = version;
        header.recordType = type;
        header.type = type;
        header.tag = type;
        header.version = version;
        header.length = length;
        return header;
    }

    private void leave() {
        if (this.records.isEmpty()) {
            throw new IllegalStateException("No record to end");
        }
        final int[] record = this.records.pop();
        this.position = record[0];
        setLimit(record[1]);
        this.recordVersion = record[2];
    }

    public RecordHeader readRecordHeader(int recordType, int version, int mode) {
        return enter(new RecordHeader(), recordType);
    }

    public void startRecord(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    public void beginRecord(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    public void expectRecord(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    public void readRecord(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    public void readHeader(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    public void readTag(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    public void readRecordTag(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    public void beginBlock(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    public void readBlockStart(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    public void readBlockHeader(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    public void beginStructure(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    /**
     * Enters the next record, whatever its type, and tells its header.
     */
    public RecordHeader read(RecordHeader header) {
        return enter(header, -1);
    }

    /**
     * Reads the tag that leads a field written by the field manager (writeFieldDefinition): the
     * field's long name, before its type and index.
     */
    public void readRecordTag() {
        readString();
    }

    /**
     * Reads the header of the next record without entering it, so that the reader chosen by its
     * type reads the record from its start.
     */
    public RecordHeader readHeader(RecordHeader header) {
        final int start = this.position;
        enter(header, -1);
        leave();
        this.position = start;
        return header;
    }

    public SectionHeader readHeader(SectionHeader sectionHeader) {
        sectionHeader.code = enter(new RecordHeader(), -1).recordType;
        return sectionHeader;
    }

    public SectionHeader readHeader(com.jalrolor.reports.common.io.RecordHeader recordHeader) {
        enter(recordHeader, -1);
        final SectionHeader sectionHeader = new SectionHeader();
        sectionHeader.code = recordHeader.recordType;
        return sectionHeader;
    }

    public RecordHeader readRecordHeader(RecordReadOptions options) {
        return enter(new RecordHeader(), -1);
    }

    public RecordInfo readRecordHeader(BlockHeader blockHeader) {
        final RecordHeader header = enter(new RecordHeader(), -1);
        blockHeader.majorVersion = header.version;
        return info(header);
    }

    protected static RecordInfo info(RecordHeader header) {
        final RecordInfo info = new RecordInfo();
        info.recordType = header.recordType;
        info.type = header.recordType;
        info.version = header.version;
        info.length = header.length;
        return info;
    }

    /**
     * Reads an end record (type 101) and leaves it.
     */
    public void readMarker() {
        enter(new RecordHeader(), -1);
        leave();
    }

    /**
     * Skips the next record whole.
     */
    public void skipItem() {
        enter(new RecordHeader(), -1);
        leave();
    }

    public void endRecord() {
        leave();
    }

    public void finishRecord() {
        leave();
    }

    public void skipRestOfRecord() {
        leave();
    }

    public void skipRecord() {
        leave();
    }

    public void skipToRecordEnd() {
        leave();
    }

    public void endBlock() {
        leave();
    }

    public void readBlockEnd() {
        leave();
    }

    public void endStructure() {
        leave();
    }

    public void readFooter() {
        leave();
    }

    /**
     * The format version of the record being read, else of the stream.
     */
    public int getVersion() {
        return this.records.isEmpty() ? getStreamVersion() : this.recordVersion;
    }

    public int bytesRemaining() {
        return available();
    }

    public int getRemaining() {
        return available();
    }

    public int getRemainingBytes() {
        return available();
    }

    public int getRemainingSize() {
        return available();
    }

    public int readAvailable() {
        return available();
    }

    public int remaining() {
        return available();
    }

    public int remainingBytes() {
        return available();
    }

    public int remainingFields() {
        return available();
    }

    public int remainingInRecord() {
        return available();
    }

    public int bytesLeft() {
        return available();
    }

    public int bytesLeftInRecord() {
        return available();
    }

    public void openRecord(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
    }

    public void closeRecord() {
        leave();
    }

    public void readRecordEnd() {
        leave();
    }

    /**
     * Reads an empty record of the given type.
     */
    public void checkMarker(int recordType, int version, int mode) {
        readRecordHeader(recordType, version, mode);
        leave();
    }

    /**
     * Enters the next record, whatever its type; the version is the one the caller reads.
     */
    public RecordInfo readRecord(RecordHeader recordHeader, int version) {
        return info(read(recordHeader));
    }

    /**
     * Skips to the given number of bytes left in the record.
     */
    public void skipTo(int remaining) {
        while (available() > remaining) {
            readByte();
        }
    }

    public int readWord() {
        return readUInt16();
    }

    public int readSigned() {
        return readInt();
    }

    public int readSignedInt() {
        return readInt();
    }

    public int readUnsignedInt() {
        return readUInt32();
    }

    public int readSubpartCount() {
        return readInt();
    }

    public int readLength() {
        return readInt();
    }

    public int readKindCode() {
        return readInt();
    }

    @Override
    public Color readColour() {
        return readColor();
    }
}
