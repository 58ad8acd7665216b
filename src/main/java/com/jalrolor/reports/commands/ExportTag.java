/*
 * Holds an 8-byte name tag, an integer ID and a byte payload, and reads and writes them as one
 * binary record. The constructor, setPayload and getPayload copy arrays, so a caller's array is
 * never shared with the object. readFrom creates an empty tag, fills it through readFields, and
 * returns null when reading fails or the payload is empty. writeTo writes the tag, the ID and the
 * payload cut at its first zero byte, while readFields drops a single trailing zero byte. matches
 * compares tags only up to their first zero byte, together with the ID.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public class ExportTag
{
    public static final int TAG_LENGTH = 8;
    private byte[] tag;
    private int tagId;
    private byte[] payload;

    public ExportTag(byte[] tag, int tagId, byte[] payload)
    {
        this.tag = new byte[tag.length];
        System.arraycopy(tag, 0, this.tag, 0, tag.length);
        this.tagId = tagId;
        this.payload = new byte[payload.length];
        System.arraycopy(payload, 0, this.payload, 0, payload.length);
    }

    /**
     * Used only by readFrom, which fills every field through readFields.
     */
    private ExportTag()
    {
        this.tag = null;
        this.tagId = -1;
        this.payload = null;
    }

    public byte[] getTag()
    {
        return this.tag.clone();
    }

    public int getTagId()
    {
        return this.tagId;
    }

    public void setPayload(byte[] payload)
    {
        // A null or empty payload is stored as null instead of as an empty copy.
        if (null == payload || 0 == payload.length)
        {
            this.payload = null;
            return;
        }
        this.payload = new byte[payload.length];
        System.arraycopy(payload, 0, this.payload, 0, payload.length);
    }

    public byte[] getPayload()
    {
        byte[] thePayload = new byte[this.payload.length];
        System.arraycopy(this.payload, 0, thePayload, 0, this.payload.length);
        return thePayload;
    }

    /**
     * Gives the index of the first zero byte, or the full length if there is none; for example
     * {65,66,0,67} gives 2. Null, empty or zero-led data gives 0.
     */
    private int findTerminator(byte[] data)
    {
        if (null == data || 0 == data.length || 0 == data[0])
            return 0;
        for (int i = 0; i < data.length; ++i)
        {
            if (0 == data[i])
                return i;
        }
        return data.length;
    }

    /**
     * Compares signed bytes in order and stops as equal at a zero byte both tags share, so bytes
     * after the terminator are ignored; "AB\0x" equals "AB\0y". With no terminator, the shorter
     * tag sorts first.
     */
    private int compareTags(byte[] A, byte[] B)
    {
        int iLimit = A.length <= B.length ? A.length : B.length;
        for (int i = 0; i < iLimit; ++i)
        {
            if (A[i] < B[i])
                return -1;
            if (A[i] > B[i])
                return 1;
            if (0 == A[i] && 0 == B[i])
                return 0;
        }
        if (A.length < B.length)
            return -1;
        if (A.length > B.length)
            return 1;
        return 0;
    }

    /**
     * Each byte before the first zero is cast straight to a char. With no zero among the 8 bytes,
     * the assertion fails and null is returned.
     */
    static String decodeTag(byte[] tag)
    {
        Assertions.check(8 == tag.length);
        if (8 != tag.length)
            return null;
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < tag.length; ++i)
        {
            if (0 == tag[i])
                return name.toString();
            name.append((char) tag[i]);
        }
        Assertions.check(false, "Invalid export tag: " + name.toString());
        return null;
    }

    public boolean matches(byte[] tag, int id)
    {
        // The caller's tag must have at least 8 bytes, and its eighth byte must be zero so the
        // name ends inside the tag.
        if (tag[7] != 0)
            return false;
        if (0 != compareTags(tag, this.tag) || id != this.tagId)
        {
            return false;
        }
        return true;
    }

    public static ExportTag readFrom(BinaryReader reader)
    {
        ExportTag result = null;
        boolean success = false;
        try
        {
            result = new ExportTag();
            success = result.readFields(reader);
            // A tag with no payload is treated as absent.
            if (null == result.payload || 0 == result.payload.length)
                result = null;
        }
        catch (SerializationException2 e)
        {
            result = null;
        }
        if (!success)
            result = null;
        return result;
    }

    private boolean readFields(BinaryReader reader) throws SerializationException2
    {
        Assertions.check(8 == 8, "Unexpected definition of export tag length: 8");
        boolean success = true;
        // The record is started outside the try, so endRecord always runs, even after a field read
        // fails.
        reader.startRecord(374, 1792, 375);
        try
        {
            this.tag = reader.readBytes(reader.readLength());
            this.tagId = reader.readInt();
            int payloadLength = reader.readInt();
            this.payload = reader.readBytes(payloadLength);
            // Only one trailing zero is removed: {1,2,0} becomes {1,2}, and {1,0,0} becomes {1,0}.
            if (payloadLength > 0 && 0 == this.payload[this.payload.length - 1])
            {
                byte[] truePayload = new byte[this.payload.length - 1];
                System.arraycopy(this.payload, 0, truePayload, 0, this.payload.length - 1);
                this.payload = truePayload;
            }
        }
        catch (SerializationException2 e)
        {
            success = false;
        }
        reader.endRecord();
        return success;
    }

    public void writeTo(BinaryWriter writer) throws SerializationException2
    {
        Assertions.check(8 == 8, "Unexpected definition of export tag length: 8");
        // A payload whose first byte is zero counts as empty, as do null and zero-length payloads.
        boolean emptyPayload = (null == this.payload || 0 == this.payload.length || 0 == this.payload[0]);
        byte[] storedPayload = null;
        int storedPayloadLength = 0;
        writer.startRecord(374, 1792, 4);
        writer.writeLength(this.tag.length);
        writer.writeBytes(this.tag);
        writer.writeInt(this.tagId);
        if (!emptyPayload)
        {
            // The written length matches the bytes written: {5,6,0,7} stores length 2 and the
            // bytes {5,6}.
            storedPayloadLength = findTerminator(this.payload);
            storedPayload = this.payload;
            if (storedPayloadLength < this.payload.length)
            {
                storedPayload = new byte[storedPayloadLength];
                System.arraycopy(this.payload, 0, storedPayload, 0, storedPayloadLength);
            }
        }
        else
        {
            storedPayload = new byte[0];
        }
        writer.writeInt(storedPayloadLength);
        writer.writeBytes(storedPayload);
        writer.endRecord();
    }
}
