package com.jalrolor.reports.core.io;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Reads the values of a report stream, little-endian: integers of 8, 16 and 32 bits, booleans
 * as one byte, doubles as 64 bits, colours as 32-bit ARGB and strings as a 32-bit count of
 * UTF-16 units (-1 for null) followed by the units. Codes, counts, indexes and positions are
 * 32-bit integers. The stream is read whole when the reader is made.
 */
public abstract class ValueReader extends com.jalrolor.reports.core.values.ValueReader {
    protected byte[] data;
    protected int position;
    private int limit;
    private final int version;
    private InputStream contentStream;

    protected ValueReader() {
        this(new byte[0], 0);
    }

    protected ValueReader(byte[] data, int version) {
        this.data = data;
        this.limit = data.length;
        this.version = version;
    }

    protected ValueReader(InputStream contentStream, int version) {
        this(readAll(contentStream), version);
        this.contentStream = contentStream;
    }

    private static byte[] readAll(InputStream in) {
        if (in == null) {
            return new byte[0];
        }
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The version of the format the stream was written in.
     */
    public int getStreamVersion() {
        return this.version;
    }

    /**
     * How far values may be read: the end of the stream or of the record being read.
     */
    protected int getLimit() {
        return this.limit;
    }

    protected void setLimit(int limit) {
        this.limit = limit;
    }

    protected int available() {
        return this.limit - this.position;
    }

    private int next() {
        if (this.position >= this.limit) {
            throw pastEnd();
        }
        return this.data[this.position++] & 0xff;
    }

    /**
     * A read beyond the stream or the record being read: the stream is not what its reader
     * expects.
     */
    protected static IllegalStateException pastEnd() {
        return new IllegalStateException("Read past the end of the record");
    }

    /**
     * Closes the stream the values were read from, if the reader was made on one.
     */
    protected void closeStream() throws IOException {
        if (this.contentStream != null) {
            final InputStream stream = this.contentStream;
            this.contentStream = null;
            stream.close();
        }
    }

    /**
     * The next bytes; a length past the end of the data is a SerializationException2, as the
     * readers of records expect it.
     */
    public byte[] readBytes(int length) throws SerializationException2 {
        if (length < 0 || length > available()) {
            throw new SerializationException2("Read past the end of the data");
        }
        final byte[] bytes = new byte[length];
        System.arraycopy(this.data, this.position, bytes, 0, length);
        this.position += length;
        return bytes;
    }

    public byte readByte() {
        return (byte) next();
    }

    public int readUInt8() {
        return next();
    }

    public boolean readBoolean() {
        return next() != 0;
    }

    public short readShort() {
        return (short) readUInt16();
    }

    public int readInt16() {
        return readShort();
    }

    public int readUInt16() {
        final int low = next();
        return low | (next() << 8);
    }

    public int readUShort() {
        return readUInt16();
    }

    public int readInt() {
        final int b0 = next();
        final int b1 = next();
        final int b2 = next();
        return b0 | (b1 << 8) | (b2 << 16) | (next() << 24);
    }

    public int readInt32() {
        return readInt();
    }

    public int readUInt32() {
        return readInt();
    }

    public long readLong() {
        final long low = readInt() & 0xffffffffL;
        return low | ((long) readInt() << 32);
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public String readString() {
        final int length = readInt();
        if (length < 0) {
            return null;
        }
        if (length > available() / 2) {
            throw pastEnd();
        }
        final char[] chars = new char[length];
        for (int i = 0; i < length; ++i) {
            chars[i] = (char) readUInt16();
        }
        return new String(chars);
    }

    /**
     * A colour that writeColor wrote; no colour, which it writes as 0, reads back as null.
     */
    public Color readColor() {
        int argb = readInt();
        return argb == 0 ? null : new Color(argb, true);
    }

    public Color readColour() {
        return readColor();
    }

    public int readCode() {
        return readInt();
    }

    public int readCount() {
        return readInt();
    }

    public int readEnum() {
        return readInt();
    }

    public int readEnumValue() {
        return readInt();
    }

    public int readFlags() {
        return readInt();
    }

    public int readIndex() {
        return readInt();
    }

    public int readKind() {
        return readInt();
    }

    public int readOperationCode() {
        return readInt();
    }

    public int readPosition() {
        return readInt();
    }

    /**
     * A section's kind code, as a section saves it (16 bits, commands.Section2.save).
     */
    public int readSectionType() {
        return readShort();
    }

    public int readSummaryIndex() {
        return readInt();
    }

    public int readTypeCode() {
        return readInt();
    }

    public int readPackedInt() {
        return readInt();
    }
}
