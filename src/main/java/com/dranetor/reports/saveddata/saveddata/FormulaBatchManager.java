package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.TempFileManager2;
import java.util.List;

/**
 * The formula batch manager of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
