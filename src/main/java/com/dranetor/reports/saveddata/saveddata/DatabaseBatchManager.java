package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import java.util.List;

/**
 * The database batch manager of the report engine.
 */
public class DatabaseBatchManager extends RecordBatchManager
{
    public DatabaseBatchManager()
    {
    }

    public DatabaseBatchManager(byte[] bytes, TempFileManager2 tempFileManager2, BDPPmtFileHolder bDPPmtFileHolder, List list)
    {
    }
}
