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
    public BDPPmtStreamInfo(int version, int offset, int length)
    {
        this(version, (long) offset, (long) length);
    }

    /** The version of the stream, its offset in the file and its length in bytes. */
    public BDPPmtStreamInfo(int version, long offset, long length)
    {
        this.version = version;
        this.offset = offset;
        this.length = length;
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
