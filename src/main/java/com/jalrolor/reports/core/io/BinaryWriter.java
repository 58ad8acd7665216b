/*
 * Every byte passes through put, which writes into the buffer of the innermost open record or,
 * when none is open, straight to the stream. startRecord saves the record's type and version
 * together with the enclosing buffer and opens a new one. endRecord restores the enclosing buffer
 * and writes the header and the gathered content into it, so a nested record ends up inside its
 * parent's content. Starts and ends must pair up before bytes reach the stream, and close ends any
 * record left open first. The other record and write methods are aliases that route to this pair,
 * writeShort or writeInt.
 */
package com.jalrolor.reports.core.io;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes a report stream as {@link BinaryReader} reads it: records of a type, a format
 * version and the length of their content, and the values in them, little-endian. A record's
 * content is gathered until the record ends, then written with its header to the record
 * around it or to the stream. Without a stream, the bytes are kept and {@link #toByteArray()}
 * gives them.
 */
public class BinaryWriter extends com.jalrolor.reports.core.values.ValueWriter implements com.jalrolor.reports.common.io.BinaryWriter, com.jalrolor.reports.io.BinaryWriter {
    /**
     * Receives the top-level bytes; the no-argument constructor makes it an in-memory buffer,
     * which toByteArray reads.
     */
    private final OutputStream stream;
    /**
     * Reported by getVersion and stamped on writeMarker's end record; it does not change how any
     * value is encoded.
     */
    private final int version;
    /**
     * Open records, innermost on top; each entry is the type as an Integer, the version as an
     * Integer, and the buffer that was current when the record started.
     */
    private final Deque<Object[]> records = new ArrayDeque<Object[]>();
    /**
     * The content buffer of the innermost open record; null when no record is open, so bytes go to
     * the stream.
     */
    private ByteArrayOutputStream current;

    public BinaryWriter() {
        // Keeps the output in memory, at version 0.
        this(new ByteArrayOutputStream(), 0);
    }

    public BinaryWriter(OutputStream stream, int version) {
        this.stream = stream;
        this.version = version;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * What was written, when the writer keeps the bytes itself.
     */
    public byte[] toByteArray() {
        // With any other stream the bytes have already left, so an empty array comes back; bytes
        // of records still open appear only after those records end.
        return this.stream instanceof ByteArrayOutputStream ? ((ByteArrayOutputStream) this.stream).toByteArray() : new byte[0];
    }

    private void put(int b) {
        if (this.current != null) {
            this.current.write(b);
            return;
        }
        try {
            // Stream failures surface unchecked, so callers of the write methods need not declare
            // IOException.
            this.stream.write(b);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void put(byte[] bytes) {
        // Sends the bytes one at a time, so each goes through the same routing to the current
        // buffer or the stream.
        for (int i = 0; i < bytes.length; ++i) {
            put(bytes[i]);
        }
    }

    /**
     * sizeHint is not used; the length comes from the gathered content when the record ends.
     */
    public void startRecord(int recordType, int version, int sizeHint) {
        // Saving the current buffer (null at top level) is what lets endRecord go back to the
        // parent's buffer.
        this.records.push(new Object[] { Integer.valueOf(recordType), Integer.valueOf(version), this.current });
        this.current = new ByteArrayOutputStream();
    }

    public void endRecord() {
        // An end with no matching start is refused, so no stray header is written.
        if (this.records.isEmpty()) {
            throw new IllegalStateException("No record to end");
        }
        final Object[] record = this.records.pop();
        // The content is taken before current is restored, because the header and content belong
        // in the parent's buffer.
        final byte[] content = this.current.toByteArray();
        this.current = (ByteArrayOutputStream) record[2];
        // The header matches BinaryReader: type and version as 16 bits each, then the content
        // length as 32 bits, all little-endian. Example: a type 7 record holding one writeInt
        // gives 07 00, the version's two bytes, 04 00 00 00, then the four content bytes.
        writeUInt16(((Integer) record[0]).intValue());
        writeUInt16(((Integer) record[1]).intValue());
        writeInt(content.length);
        put(content);
    }

    /**
     * This alias, and each record-start alias down to beginStructure, behaves exactly as
     * startRecord.
     */
    public void beginRecord(int recordType, int version, int sizeHint) {
        startRecord(recordType, version, sizeHint);
    }

    public void writeRecordHeader(int recordType, int version, int sizeHint) {
        startRecord(recordType, version, sizeHint);
    }

    public void writeHeader(int recordType, int version, int sizeHint) {
        startRecord(recordType, version, sizeHint);
    }

    public void writeTag(int recordType, int version, int sizeHint) {
        startRecord(recordType, version, sizeHint);
    }

    public void writeRecordTag(int recordType, int version, int sizeHint) {
        startRecord(recordType, version, sizeHint);
    }

    public void beginBlock(int recordType, int version, int sizeHint) {
        startRecord(recordType, version, sizeHint);
    }

    public void writeBlockStart(int recordType, int version, int sizeHint) {
        startRecord(recordType, version, sizeHint);
    }

    public void writeBlockHeader(int recordType, int version, int sizeHint) {
        startRecord(recordType, version, sizeHint);
    }

    public void writeBlockMarker(int recordType, int version, int sizeHint) {
        startRecord(recordType, version, sizeHint);
    }

    public void beginStructure(int recordType, int version, int sizeHint) {
        startRecord(recordType, version, sizeHint);
    }

    /**
     * This alias, and each one down to writeFooter, ends the innermost record exactly as endRecord
     * does.
     */
    public void finishRecord() {
        endRecord();
    }

    public void endBlock() {
        endRecord();
    }

    public void writeBlockEnd() {
        endRecord();
    }

    public void endStructure() {
        endRecord();
    }

    public void writeFooter() {
        endRecord();
    }

    /**
     * An end record (type 101) with no content.
     */
    public void writeMarker() {
        // Eight bytes in all: type 101 as two bytes, the writer's version as two bytes, and a zero
        // length.
        startRecord(101, this.version, 0);
        endRecord();
    }

    /**
     * Ends the records still open.
     */
    protected void flushRecords() {
        // Ending the innermost record first folds each open record into its parent, so after the
        // loop every byte has reached the stream.
        while (!this.records.isEmpty()) {
            endRecord();
        }
    }

    /**
     * Ends the records still open and closes the stream.
     */
    public void close() {
        // Records still open must end first; otherwise their content would stay in the buffers and
        // never reach the stream.
        flushRecords();
        try {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
            // close.
            this.stream.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeBytes(byte[] bytes) {
        put(bytes);
    }

    public void writeByte(int value) {
        // Only the low byte is kept: writeByte(0x1FF) writes FF.
        put(value & 0xff);
    }

    /**
     * A zero byte.
     */
    public void writeByte() {
        writeByte(0);
    }

    /**
     * An empty record of the given type, as a marker.
     */
    public void writeMarker(int recordType, int version, int sizeHint) {
        // Unlike writeMarker(), the caller chooses the type and version; sizeHint is ignored, as
        // in startRecord.
        startRecord(recordType, version, sizeHint);
        endRecord();
    }

    public void writeUInt8(int value) {
        writeByte(value);
    }

    public void writeBoolean(boolean value) {
        // A single byte, 1 for true and 0 for false.
        put(value ? 1 : 0);
    }

    public void writeShort(int value) {
        // Low byte first, and bits above 16 are dropped, so writeShort(-1) and writeShort(0xFFFF)
        // both give FF FF.
        put(value & 0xff);
        put((value >> 8) & 0xff);
    }

    public void writeShort(short value) {
        writeShort((int) value);
    }

    public void writeShort(long value) {
        // The long is narrowed first, and then only its low 16 bits are written.
        writeShort((int) value);
    }

    public void writeInt16(int value) {
        writeShort(value);
    }

    public void writeInt16(short value) {
        writeShort((int) value);
    }

    public void writeUInt16(int value) {
        writeShort(value);
    }

    public void writeUShort(int value) {
        writeShort(value);
    }

    public void writeInt(int value) {
        put(value & 0xff);
        put((value >> 8) & 0xff);
        put((value >> 16) & 0xff);
        // Example: 0x12345678 is written 78 56 34 12. Because of the mask, the top byte would be
        // the same with a signed shift.
        put((value >>> 24) & 0xff);
    }

    public void writeInt(long value) {
        writeInt((int) value);
    }

    /**
     * A number given as an object: its integer value, an enum's ordinal, or 0 for none.
     */
    public void writeInt(Object value) {
        if (value instanceof Enum) {
            // An enum is stored by its ordinal, so reordering its constants changes what is
            // written.
            writeInt(((Enum) value).ordinal());
        } else {
            // Any other object that is not a Number makes the cast throw ClassCastException; a
            // Long or Double is cut down by intValue.
            writeInt(value == null ? 0 : ((Number) value).intValue());
        }
    }

    public void writeInt32(int value) {
        writeInt(value);
    }

    public void writeUInt32(int value) {
        writeInt(value);
    }

    public void writeLong(long value) {
        // Low 32 bits first, then the high ones, so the whole value is little-endian.
        writeInt((int) value);
        writeInt((int) (value >>> 32));
    }

    public void writeDouble(double value) {
        // The IEEE-754 bit pattern as eight little-endian bytes; doubleToLongBits writes every NaN
        // as one pattern.
        writeLong(Double.doubleToLongBits(value));
    }

    public void writeString(String value) {
        if (value == null) {
            // Null is written as length -1, so a reader can tell it from an empty string, whose
            // length is 0.
            writeInt(-1);
            return;
        }
        // The length counts UTF-16 chars, and each char is then written as two bytes, so "ab"
        // takes 4 + 4 = 8 bytes.
        writeInt(value.length());
        for (int i = 0; i < value.length(); ++i) {
            writeShort(value.charAt(i));
        }
    }

    public void write(String value) {
        writeString(value);
    }

    public void writeColor(Color colour) {
        // Stores getRGB, with alpha in the top byte; null is written as 0.
        writeInt(colour == null ? 0 : colour.getRGB());
    }

    public void writeColour(Color colour) {
        writeColor(colour);
    }

    public void writeCode(Object value) {
        writeInt(value);
    }

    public void writeCount(int count) {
        writeInt(count);
    }

    public void writeEnum(int value) {
        writeInt(value);
    }

    public void writeEnumValue(boolean flag) {
        // A boolean as a full 32-bit 0 or 1, unlike writeBoolean's single byte.
        writeInt(flag ? 1 : 0);
    }

    public void writeIndex(int index) {
        writeInt(index);
    }

    public void writeKind(int value) {
        writeInt(value);
    }

    public void writeKindCode(int code) {
        writeInt(code);
    }

    public void writeLength(int value) {
        writeInt(value);
    }

    public void writeWord(int value) {
        // A word is 16 bits, while the code, count, index and kind writes around it are 32 bits.
        writeUInt16(value);
    }

    public void writeFlags(int flags) {
        writeInt(flags);
    }

    public void writeSigned(int value) {
        writeInt(value);
    }

    public void writeSignedInt(int value) {
        writeInt(value);
    }

    public void writeUnsignedInt(int value) {
        writeInt(value);
    }

    public void writeSummaryIndex(int summaryIndex) {
        writeInt(summaryIndex);
    }

    public void writeCode(int value) {
        writeInt(value);
    }

    public void writeDimension(int value) {
        writeInt(value);
    }

    public void writeEnumValue(int value) {
        writeInt(value);
    }

    public void writeInt(short value) {
        writeInt((int) value);
    }

    public void writePercentIndex(Object percentIndex) {
        // It takes an object, so it goes through writeInt(Object): an enum by ordinal, a Number by
        // intValue, null as 0.
        writeInt(percentIndex);
    }

    public void writeOperationCode(int code) {
        writeInt(code);
    }

    public void writePosition(int position) {
        writeInt(position);
    }

    public void writeRangeIndex(Object rangeIndex) {
        writeInt(rangeIndex);
    }

    public void writeTypeCode(int value) {
        writeInt(value);
    }

    public void writeEnumCode(Object object) {
        writeInt(object);
    }
}
