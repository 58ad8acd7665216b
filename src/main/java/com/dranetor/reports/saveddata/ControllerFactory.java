/*
 * Static entry points for a BDP data source's saved-data controller. One makes a controller from
 * the processing state, file manager and temp file manager; the other also takes a record reader
 * to load one. Both only delegate to SavedDataController and let its exceptions pass.
 */
package com.dranetor.reports.saveddata;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.saveddata.bdpstate.BDPProcessingState;

/**
 * Creates the saved-data controller of a BDP data source, new or loaded from a saved report.
 */
public class ControllerFactory
{
    public static ISavedDataController createController(BDPProcessingState bDPProcessingState, BDPPmtFileManager bDPPmtFileManager, TempFileManager2 tempFileManager2) throws SaveLoadException, SavedDataException
    {
        return SavedDataController.CreateController(bDPProcessingState, bDPPmtFileManager, tempFileManager2);
    }

    /**
     * Same arguments as createController plus the reader that the saved data is read from.
     */
    public static ISavedDataController loadController(BDPProcessingState bDPProcessingState, BDPPmtFileManager bDPPmtFileManager, TempFileManager2 tempFileManager2, RecordReader recordReader) throws SaveLoadException, SavedDataException
    {
        return SavedDataController.Load(bDPProcessingState, bDPPmtFileManager, tempFileManager2, recordReader);
    }
}
