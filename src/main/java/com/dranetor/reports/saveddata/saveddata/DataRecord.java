package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.IDataBuffer;
import java.io.IOException;

/**
 * The data record of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DataRecord
{
    public static boolean IsNullFieldValue(IDataBuffer dataBuffer, int value, int value2) throws IOException
    {
        return false;
    }
}
