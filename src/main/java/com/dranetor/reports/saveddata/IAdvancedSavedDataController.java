/*
 * Extends the saved-data controller with a record provider chosen by an int and options, and with
 * storing and loading of saved data in the post-v12 form through a BDP file manager.
 */
package com.dranetor.reports.saveddata;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;

/**
 * The iadvanced saved data controller of the report engine.
 */
public interface IAdvancedSavedDataController extends ISavedDataController
{
    IRecordProvider getRecordProvider(int value, IRecordProvider.RecordProviderOptions recordProviderOptions) throws SavedDataException;

    /**
     * Pairs with loadPostV12SavedData: one writes to a ReportArchive, the other reads through a
     * RecordReader, both with a file manager and an int.
     */
    void storePostV12SavedData(ReportArchive reportArchive, BDPPmtFileManager bDPPmtFileManager, int value) throws SavedDataException, SaveLoadException;

    void loadPostV12SavedData(RecordReader recordReader, BDPPmtFileManager bDPPmtFileManager, int value) throws SavedDataException, SaveLoadException;
}
