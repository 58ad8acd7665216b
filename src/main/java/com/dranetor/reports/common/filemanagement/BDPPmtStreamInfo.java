package com.dranetor.reports.common.filemanagement;

/**
 * Where a stream lies in a permanent file: its version, start block and offset.
 */
public class BDPPmtStreamInfo
{
    public BDPPmtStreamInfo()
    {
    }

    public BDPPmtStreamInfo(int value, int value2, int value3)
    {
    }

    public BDPPmtStreamInfo(int value, long value2, long value3)
    {
    }

    public long getOffset()
    {
        return 0;
    }

    public long getLength()
    {
        return 0;
    }

    public int getVersion()
    {
        return 0;
    }
}
