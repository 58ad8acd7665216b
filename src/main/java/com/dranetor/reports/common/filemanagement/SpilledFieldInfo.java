package com.dranetor.reports.common.filemanagement;

import java.io.IOException;

/**
 * Where a value too long for its record was spilled to.
 */
public class SpilledFieldInfo
{
    public SpilledFieldInfo()
    {
    }

    public static boolean IsSpilled(IDataBuffer dataBuffer, int value, boolean flag)
    {
        return false;
    }

    public static boolean IsSpilled(byte[] bytes, int value, boolean flag)
    {
        return false;
    }

    public void saveToBuffer(IDataBuffer dataBuffer, int value, boolean flag) throws IOException
    {
    }

    public SpilledFieldInfo(boolean flag, long value, int value2)
    {
    }
}
