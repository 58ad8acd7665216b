package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import java.util.List;

/**
 * The batches of a data view's formula records, one batch for each batch of database records,
 * stored in the formula records file.
 */
public class FormulaBatchManager extends RecordBatchManager
{
    public FormulaBatchManager(int value, byte[] bytes, TempFileManager2 tempFileManager2, Object objectValue, List list)
    {
        super(BatchType.formulaBatches, bytes, tempFileManager2, (BDPPmtFileHolder) objectValue,
              BDPPmtFileHolder.BDPPmtFileType.FormulaRecords, BDPPmtFileHolder.BDPPmtFileType.FormulaSpilledRecords);
        setBatchFieldLayout(list);
    }
}
