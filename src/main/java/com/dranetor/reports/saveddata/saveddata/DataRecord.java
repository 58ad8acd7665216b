package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.IDataBuffer;
import java.io.IOException;

/**
 * The data record of the report engine.
 */
public class DataRecord
{
    public static boolean IsNullFieldValue(IDataBuffer dataBuffer, int value, int value2) throws IOException
    {
        return false;
    }
}
