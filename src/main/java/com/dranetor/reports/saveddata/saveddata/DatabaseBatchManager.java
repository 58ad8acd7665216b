package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import java.util.List;

/**
 * The batches of the saved data's database records, stored in the database records file, their
 * spilled values in the database spilled records file.
 */
public class DatabaseBatchManager extends RecordBatchManager
{
    public DatabaseBatchManager(byte[] bytes, TempFileManager2 tempFileManager2, BDPPmtFileHolder bDPPmtFileHolder, List list)
    {
        super(BatchType.databaseBatches, bytes, tempFileManager2, bDPPmtFileHolder,
              BDPPmtFileHolder.BDPPmtFileType.DBRecords, BDPPmtFileHolder.BDPPmtFileType.DBSpilledRecords);
        setBatchFieldLayout(list);
    }
}
