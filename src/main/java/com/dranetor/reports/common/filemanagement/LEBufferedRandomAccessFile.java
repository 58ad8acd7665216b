/*
 * Wraps a RandomAccessFile opened for reading and writing, which creates the file if it is absent,
 * and reads and writes 16- and 32-bit integers low byte first, one byte at a time. Reads and
 * writes share the file's one pointer, so seek, getOffSet and every transfer move the same
 * position. It also holds one LEStringEncoder for callers to encode strings with.
 */
package com.dranetor.reports.common.filemanagement;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A random access file read and written in the little-endian order: the property set streams of a
 * report's summary information are laid out so.
 */
public class LEBufferedRandomAccessFile
{
    private final RandomAccessFile file;
    private final LEStringEncoder stringEncoder = new LEStringEncoder();

    public LEBufferedRandomAccessFile(File file) throws IOException
    {
        this.file = new RandomAccessFile(file, "rw");
    }

    /** The number of bytes in the file: the summary stream written to it is copied out whole. */
    public int available() throws IOException
    {
        // Gives the whole length, not what remains after the pointer.
        return (int) this.file.length();
    }

    public void seek(int position) throws IOException
    {
        this.file.seek(position);
    }

    public void seek(long position) throws IOException
    {
        this.file.seek(position);
    }

    public long getOffSet() throws IOException
    {
        return this.file.getFilePointer();
    }

    public void readFully(byte[] bytes) throws IOException
    {
        this.file.readFully(bytes);
    }

    public void readFully(byte[] bytes, int offset, int length) throws IOException
    {
        this.file.readFully(bytes, offset, length);
    }

    /** Reads a little-endian 32-bit integer. */
    public int readInt() throws IOException
    {
        int b0 = readByte();
        int b1 = readByte();
        int b2 = readByte();
        int b3 = readByte();
        // Bytes 1 0 0 128 give 0x80000001, a negative int, because b3 shifted by 24 fills the sign
        // bit.
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    /** Reads a little-endian 16-bit signed integer. */
    public int readShort() throws IOException
    {
        int b0 = readByte();
        int b1 = readByte();
        // The short cast sign-extends: bytes 255 255 give -1, not 65535.
        return (short) (b0 | (b1 << 8));
    }

    private int readByte() throws IOException
    {
        int b = this.file.read();
        if (b < 0)
        {
            // RandomAccessFile.read gives -1 at the end; throwing here keeps that -1 from being
            // shifted into the value as all-ones bits.
            throw new java.io.EOFException();
        }
        return b;
    }

    public void write(byte[] bytes, int offset, int length) throws IOException
    {
        this.file.write(bytes, offset, length);
    }

    public void writeInt16s(int value) throws IOException
    {
        // Writes only the low 16 bits, low byte first; 0x12345 writes 0x45 then 0x23, and the
        // higher bits are dropped.
        this.file.write(value & 0xff);
        this.file.write((value >>> 8) & 0xff);
    }

    public void writeInt16u(int value) throws IOException
    {
        // The signed and unsigned forms write the same bytes, since only the value's low bits are
        // written.
        writeInt16s(value);
    }

    public void writeInt32s(int value) throws IOException
    {
        this.file.write(value & 0xff);
        this.file.write((value >>> 8) & 0xff);
        this.file.write((value >>> 16) & 0xff);
        this.file.write((value >>> 24) & 0xff);
    }

    public void writeInt32u(int value) throws IOException
    {
        writeInt32s(value);
    }

    public LEStringEncoder getCrystalStringEncoder()
    {
        return this.stringEncoder;
    }

    public void close() throws IOException
    {
        this.file.close();
    }
}
