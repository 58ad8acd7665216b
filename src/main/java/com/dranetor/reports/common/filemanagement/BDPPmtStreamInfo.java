package com.dranetor.reports.common.filemanagement;

/**
 * Where a stream lies in a permanent file: its version, offset and length.
 */
public class BDPPmtStreamInfo
{
    private int version;
    private long offset;
    private long length;

    public BDPPmtStreamInfo()
    {
    }

    /** The version of the stream, its offset in the file and its length in bytes. */
    public BDPPmtStreamInfo(int value, int value2, int value3)
    {
        this(value, (long) value2, (long) value3);
    }

    /** The version of the stream, its offset in the file and its length in bytes. */
    public BDPPmtStreamInfo(int value, long value2, long value3)
    {
        this.version = value;
        this.offset = value2;
        this.length = value3;
    }

    public long getOffset()
    {
        return this.offset;
    }

    public long getLength()
    {
        return this.length;
    }

    public int getVersion()
    {
        return this.version;
    }
}
