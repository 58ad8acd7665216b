package com.dranetor.reports.common.value;

/**
 * A block of bytes, such as a picture. The bytes given are copied, so the value stays as it is.
 */
public class BinaryValue extends CrystalValue
{
    private final byte[] bytes;

    private BinaryValue(byte[] bytes)
    {
        this.bytes = bytes;
    }

    public static BinaryValue fromByteArray(byte[] bytes)
    {
        return new BinaryValue(bytes.clone());
    }

    /** A value over the given array, which the caller no longer changes. */
    public static BinaryValue makeSimpleImmutableBinaryValue(byte[] bytes)
    {
        return new BinaryValue(bytes);
    }

    public byte[] getAllBytes()
    {
        return this.bytes.clone();
    }

    public int getLength()
    {
        return this.bytes.length;
    }

    @Override
    public ValueType getValueType()
    {
        return ValueType.blob;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof BinaryValue && java.util.Arrays.equals(((BinaryValue) o).bytes, this.bytes);
    }

    @Override
    public int hashCode()
    {
        return java.util.Arrays.hashCode(this.bytes);
    }
}
