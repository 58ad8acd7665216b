package com.dranetor.reports.common.filemanagement;

import java.io.IOException;

/**
 * Where the value of a spilled field lies: a field whose value went to the spilled values stream
 * keeps this in its place in the record. It starts with the marker 0xFFFF, which no string value
 * starts with, then two bytes of zero; the value's offset in the stream and its length follow at
 * byte 6, in 32 bits each for V12 records (14 bytes), else a 64-bit offset and a 32-bit length
 * (18 bytes). Values are little-endian.
 */
public class SpilledFieldInfo
{
    private static final int V12_SIZE = 14;
    private static final int SIZE = 18;

    private boolean v12;
    private long valueOffset;
    private int valueLength;

    public SpilledFieldInfo()
    {
    }

    public SpilledFieldInfo(boolean v12, long valueOffset, int valueLength)
    {
        this.v12 = v12;
        this.valueOffset = valueOffset;
        this.valueLength = valueLength;
    }

    /** Whether the field at the offset of the record holds a spilled field's place. */
    public static boolean IsSpilled(IDataBuffer dataBuffer, int offset, boolean v12)
    {
        return IsSpilled(dataBuffer.getByteArray(), offset, v12);
    }

    public static boolean IsSpilled(byte[] bytes, int offset, boolean v12)
    {
        return offset >= 0 && offset + (v12 ? V12_SIZE : SIZE) <= bytes.length
               && (bytes[offset] & 0xFF) == 0xFF && (bytes[offset + 1] & 0xFF) == 0xFF;
    }

    /** Writes the place of the value at the offset of the record; v12 chooses the V12 form. */
    public void saveToBuffer(IDataBuffer dataBuffer, int offset, boolean v12) throws IOException
    {
        byte[] bytes = dataBuffer.getByteArray();
        int size = v12 ? V12_SIZE : SIZE;
        if (offset < 0 || offset + size > bytes.length)
        {
            throw new IOException("the spilled field does not fit in the record");
        }
        bytes[offset] = (byte) 0xFF;
        bytes[offset + 1] = (byte) 0xFF;
        bytes[offset + 2] = 0;
        bytes[offset + 3] = 0;
        bytes[offset + 4] = 0;
        bytes[offset + 5] = 0;
        int position = put(bytes, offset + 6, this.valueOffset, v12 ? 4 : 8);
        put(bytes, position, this.valueLength, 4);
    }

    private static int put(byte[] bytes, int offset, long value, int size)
    {
        for (int i = 0; i < size; ++i)
        {
            bytes[offset + i] = (byte) (value >>> (8 * i));
        }
        return offset + size;
    }
}
