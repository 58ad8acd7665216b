package com.dranetor.reports.saveddata;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.saveddata.bdpstate.BDPProcessingState;

/**
 * The controller factory of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ControllerFactory
{
    public static ISavedDataController createController(BDPProcessingState bDPProcessingState, BDPPmtFileManager bDPPmtFileManager, TempFileManager2 tempFileManager2) throws SaveLoadException, SavedDataException
    {
        return null;
    }

    public static ISavedDataController loadController(BDPProcessingState bDPProcessingState, BDPPmtFileManager bDPPmtFileManager, TempFileManager2 tempFileManager2, RecordReader recordReader) throws SaveLoadException, SavedDataException
    {
        return null;
    }
}
