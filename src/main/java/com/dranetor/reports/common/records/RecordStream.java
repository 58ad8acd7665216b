package com.dranetor.reports.common.records;

import com.dranetor.reports.common.archive.ArchiveException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The bytes of a record archive, and the values and record headers in them, little-endian.
 * A record starts with a header: its type (32 bits), its version (16 bits), the id of the object
 * it holds (32 bits, 0 for none) and the length of its body (32 bits); nested records lie in the
 * body. A string is its length in characters (32 bits, -1 for null) and its UTF-16 characters.
 */
abstract class RecordStream
{
    /** The bytes of a record header. */
    static final int HEADER_SIZE = 14;

    protected byte[] data;
    protected int size;
    protected int position;

    /** The records that are open: a writer keeps where their headers are, a reader where they end. */
    protected final Deque<Integer> openRecords = new ArrayDeque<Integer>();

    RecordStream(byte[] data, int size)
    {
        this.data = data;
        this.size = size;
    }

    /** The bytes written so far, or the bytes read from. */
    public byte[] toByteArray()
    {
        byte[] copy = new byte[this.size];
        System.arraycopy(this.data, 0, copy, 0, this.size);
        return copy;
    }

    // ---- writing

    private void ensureCapacity(int extra)
    {
        if (this.position + extra > this.data.length)
        {
            byte[] bigger = new byte[Math.max(this.data.length * 2, this.position + extra)];
            System.arraycopy(this.data, 0, bigger, 0, this.size);
            this.data = bigger;
        }
    }

    protected void putByte(int value)
    {
        ensureCapacity(1);
        this.data[this.position++] = (byte) value;
        this.size = Math.max(this.size, this.position);
    }

    protected void putInt16(int value)
    {
        putByte(value);
        putByte(value >> 8);
    }

    protected void putInt32(int value)
    {
        putInt16(value);
        putInt16(value >> 16);
    }

    protected void putInt64(long value)
    {
        putInt32((int) value);
        putInt32((int) (value >> 32));
    }

    protected void putBytes(byte[] bytes, int offset, int length)
    {
        ensureCapacity(length);
        System.arraycopy(bytes, offset, this.data, this.position, length);
        this.position += length;
        this.size = Math.max(this.size, this.position);
    }

    protected void putString(String value)
    {
        if (value == null)
        {
            putInt32(-1);
            return;
        }
        putInt32(value.length());
        byte[] chars = value.getBytes(StandardCharsets.UTF_16LE);
        putBytes(chars, 0, chars.length);
    }

    /** A 32-bit value in one to five bytes, seven bits a byte, the lowest first. */
    protected void putCompressed(int value)
    {
        int rest = value;
        while ((rest & ~0x7F) != 0)
        {
            putByte((rest & 0x7F) | 0x80);
            rest >>>= 7;
        }
        putByte(rest);
    }

    /** Writes a header whose body length is filled in when the record ends. */
    protected RecordPeeker openHeader(int recordType, int version, int objectId)
    {
        this.openRecords.push(Integer.valueOf(this.position));
        putInt32(recordType);
        putInt16(version);
        putInt32(objectId);
        putInt32(0);
        return peeker(recordType, version, objectId);
    }

    protected void closeHeader() throws ArchiveException
    {
        if (this.openRecords.isEmpty())
        {
            throw new ArchiveException("JRC00000702", "a record is ended that was not started");
        }
        int header = this.openRecords.pop().intValue();
        int end = this.position;
        this.position = header + HEADER_SIZE - 4;
        putInt32(end - (header + HEADER_SIZE));
        this.position = end;
    }

    // ---- reading

    /** Where the innermost open record ends, or the end of the bytes. */
    protected int limit()
    {
        return this.openRecords.isEmpty() ? this.size : this.openRecords.peek().intValue();
    }

    protected int remainingBytes()
    {
        return limit() - this.position;
    }

    protected int getByte() throws ArchiveException
    {
        if (this.position >= limit())
        {
            throw new ArchiveException("JRC00000703", "read past the end of the record");
        }
        return this.data[this.position++] & 0xFF;
    }

    protected int getInt16u() throws ArchiveException
    {
        return getByte() | (getByte() << 8);
    }

    protected int getInt32() throws ArchiveException
    {
        return getInt16u() | (getInt16u() << 16);
    }

    protected long getInt64() throws ArchiveException
    {
        long low = getInt32() & 0xFFFFFFFFL;
        return low | ((long) getInt32() << 32);
    }

    protected byte[] getBytes(int length) throws ArchiveException
    {
        if (length < 0 || this.position + length > limit())
        {
            throw new ArchiveException("JRC00000703", "read past the end of the record");
        }
        byte[] bytes = new byte[length];
        System.arraycopy(this.data, this.position, bytes, 0, length);
        this.position += length;
        return bytes;
    }

    protected String getString() throws ArchiveException
    {
        int length = getInt32();
        if (length < 0)
        {
            return null;
        }
        return new String(getBytes(length * 2), StandardCharsets.UTF_16LE);
    }

    protected int getCompressed() throws ArchiveException
    {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7)
        {
            int b = getByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
            {
                return value;
            }
        }
        throw new ArchiveException("JRC00000704", "a compressed value is too long");
    }

    /** The next record's header, read without moving on; a peeker of type -1 when none follows. */
    protected RecordPeeker peekHeader(RecordPeeker peeker)
    {
        RecordPeeker result = peeker == null ? new RecordPeeker() : peeker;
        if (this.position + HEADER_SIZE > limit())
        {
            fill(result, -1, 0, 0);
            return result;
        }
        int saved = this.position;
        try
        {
            fill(result, getInt32(), getInt16u(), getInt32());
        }
        catch (ArchiveException e)
        {
            fill(result, -1, 0, 0);
        }
        this.position = saved;
        return result;
    }

    /**
     * Starts the next record, which must be of the type when recordType is not negative; the
     * reader stays inside it until it ends.
     */
    protected RecordPeeker enterRecord(int recordType) throws ArchiveException
    {
        if (this.position + HEADER_SIZE > limit())
        {
            throw new ArchiveException("JRC00000705", "record " + recordType + " expected, none found");
        }
        int type = getInt32();
        int version = getInt16u();
        int objectId = getInt32();
        int length = getInt32();
        if (recordType >= 0 && type != recordType)
        {
            this.position -= HEADER_SIZE;
            throw new ArchiveException("JRC00000705", "record " + recordType + " expected, " + type + " found");
        }
        if (length < 0 || this.position + length > limit())
        {
            throw new ArchiveException("JRC00000706", "record " + type + " is longer than what holds it");
        }
        this.openRecords.push(Integer.valueOf(this.position + length));
        return peeker(type, version, objectId);
    }

    /** Ends the innermost record: what is left of it unread is skipped. */
    protected void leaveRecord() throws ArchiveException
    {
        if (this.openRecords.isEmpty())
        {
            throw new ArchiveException("JRC00000702", "a record is ended that was not started");
        }
        this.position = this.openRecords.pop().intValue();
    }

    /** Skips whole records until one of the type comes, and starts it. */
    protected RecordPeeker skipTo(int recordType) throws ArchiveException
    {
        while (true)
        {
            RecordPeeker next = peekHeader(null);
            if (next.recordType == -1)
            {
                throw new ArchiveException("JRC00000705", "record " + recordType + " expected, none found");
            }
            if (next.recordType == recordType)
            {
                return enterRecord(recordType);
            }
            enterRecord(-1);
            leaveRecord();
        }
    }

    private static RecordPeeker peeker(int recordType, int version, int objectId)
    {
        RecordPeeker peeker = new RecordPeeker();
        fill(peeker, recordType, version, objectId);
        return peeker;
    }

    private static void fill(RecordPeeker peeker, int recordType, int version, int objectId)
    {
        peeker.recordType = recordType;
        peeker.type = recordType;
        peeker.tag = recordType;
        peeker.version = version;
        peeker.schema = version;
        peeker.objectId = objectId;
        peeker.saveId = objectId;
        peeker.recordId = objectId;
    }
}
