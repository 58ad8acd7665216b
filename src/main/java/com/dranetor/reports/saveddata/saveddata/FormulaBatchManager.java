package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.TempFileManager2;
import java.util.List;

/**
 * The formula batch manager of the report engine.
 */
public class FormulaBatchManager extends RecordBatchManager
{
    public FormulaBatchManager()
    {
    }

    public FormulaBatchManager(int value, byte[] bytes, TempFileManager2 tempFileManager2, Object objectValue, List list)
    {
    }
}
