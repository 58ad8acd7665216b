/*
 * Builds a record file in memory for tests: record opens a record, the value writers append to it,
 * and toBytes or writeTo closes it and returns the whole file. Each record is written as its tag,
 * the compressed byte length of its value, then the value. The current record's value is buffered,
 * so its length is known when the record closes.
 */
package com.torvevia.priterio.viewer.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes a record file as the report server writes them: each record its tag, its length and
 * its value, in the layout that TSLVRecord reads.
 */
public final class RecordFileWriter
{
    private final ByteArrayOutputStream file = new ByteArrayOutputStream();
    /**
     * The open record's value, null when no record is open; the value writers need record to be
     * called first.
     */
    private ByteArrayOutputStream value;
    private int tag;

    public RecordFileWriter record(int tag)
    {
        // Closes any previous record, so chained record calls write each one in turn.
        endRecord();
        this.tag = tag;
        value = new ByteArrayOutputStream();
        return this;
    }

    public RecordFileWriter bool(boolean b)
    {
        return unsignedByte(b ? 1 : 0);
    }

    public RecordFileWriter unsignedByte(int b)
    {
        value.write(b);
        return this;
    }

    public RecordFileWriter shortValue(int n)
    {
        // Big-endian; write keeps only the low 8 bits of each argument.
        value.write(n >> 8);
        value.write(n);
        return this;
    }

    public RecordFileWriter compressedInt(int n)
    {
        compressedInt(value, n);
        return this;
    }

    public RecordFileWriter utf8(String s)
    {
        // The length prefix counts UTF-8 bytes, not chars.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        compressedInt(bytes.length);
        value.write(bytes, 0, bytes.length);
        return this;
    }

    /**
     * A line of text in a box on a page: black, left-aligned, in a bold 12-point Dialog.
     */
    public RecordFileWriter text(int x, int y, int width, int height, String text)
    {
        // Field order of a text record: box x, y, width and height, then font name, size, weight,
        // two flags, an int, a byte and the text.
        return record(TSLVReader.textTag).compressedInt(x).compressedInt(y).compressedInt(width).compressedInt(height)
            .utf8("Dialog").compressedInt(240).unsignedByte(700).bool(false).bool(false).compressedInt(0).unsignedByte(0).utf8(text);
    }

    public byte[] toBytes()
    {
        // Closes the last record. A second call finds no open record and returns the same bytes
        // again.
        endRecord();
        return file.toByteArray();
    }

    public File writeTo(File f) throws IOException
    {
        Files.write(f.toPath(), toBytes());
        return f;
    }

    private void endRecord()
    {
        if (value != null)
        {
            byte[] bytes = value.toByteArray();
            // Tags below 0xFF take one byte. Larger tags are 0xFF followed by two big-endian
            // bytes, so 300 is FF 01 2C.
            if (tag < 0xFF)
            {
                file.write(tag);
            }
            else
            {
                file.write(0xFF);
                file.write(tag >> 8);
                file.write(tag);
            }
            compressedInt(file, bytes.length);
            file.write(bytes, 0, bytes.length);
            value = null;
        }
    }

    private static void compressedInt(ByteArrayOutputStream out, int n)
    {
        // 0 to 253 is one byte, because 0xFE and 0xFF are markers. Values in short range are FE
        // plus two bytes, so 300 is FE 01 2C and -1 is FE FF FF. Anything else is FF plus four
        // bytes, so 70000 is FF 00 01 11 70.
        if (n >= 0 && n < 0xFE)
        {
            out.write(n);
        }
        else if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE)
        {
            out.write(0xFE);
            out.write(n >> 8);
            out.write(n);
        }
        else
        {
            out.write(0xFF);
            for (int shift = 24; shift >= 0; shift -= 8)
            {
                out.write(n >> shift);
            }
        }
    }
}
