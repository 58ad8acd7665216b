package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.dataengine.saveddata.rdpstate.RDPProcessingState;
import java.io.IOException;
import java.util.List;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

/**
 * The data sources of a report.
 */
public interface IDataSourceManager
{
    void initialize(ReportDocument reportDocument);

    void addProvidedRowset(IRowSet rowset);

    void checkForDataSourceChanges(IDataSource data, boolean discardSavedDataIfTruncated);

    void finishLoadingMainReportFromExternalData();

    BinaryValue getBlobFieldPicture(FieldDefinition fd);

    IDataSource getDataSource();

    int getNDataSources();

    IDataSource getNthDataSource(int index);

    IReportDataFoundation getReportDataFoundation();

    boolean hasBlobFieldPicture(FieldDefinition fd);

    boolean isVerifyOnFirstRefreshDone();

    void setVerifyOnFirstRefreshDone(boolean newVerifyFirstRefreshDone);

    void addBlobFieldPicture(FieldDefinition fd, BinaryValue handle);

    void discardSubreportDataSources();

    IObjectInstanceManager getObjectInstanceManager();

    IParameterManager getParameterManager();

    RDPProcessingState getRDPProcessingState();

    List<IReportParameters> getReportParameters();

    TempFileManager2 getTempFileManager();

    boolean hasSavedData();

    boolean isPartialResultSet();

    boolean isUsingDummyValues();

    void removeBlobFieldPicture(DatabaseFieldDefinition toBeMappedField);

    void reportChanged();

    void setPostV12SavedDataIndex(IDataSource ds, IDataSourceParameters[] dssp);

    IDataSourceParameters[] loadPostV12SavedDataIndexes(DirectoryEntry directoryEntry);

    void loadPostV12DataProviderInfo(DirectoryEntry entry);

    void storePostV12DataProviderInfo(DirectoryEntry postV12Dir) throws com.dranetor.reports.common.SaveLoadException;

    void storePostV12SavedData(DirectoryEntry mixedDataDir, int formatVersion) throws com.dranetor.reports.common.SaveLoadException, IOException;

    /** The stream of a report's file that keeps the records of its main data source. */
    String SavedRecordsStreamName = "DataSrcMgrSvdRecords";

    /** The records of the main data source, as the report's file keeps them; null when it has none. */
    byte[] storeSavedRecords() throws com.dranetor.reports.common.SaveLoadException;

    /** The records that the storage of a report's file keeps become those of the main data source. */
    void loadSavedRecords(DirectoryEntry storage) throws com.dranetor.reports.common.SaveLoadException;

    /**
     * Sets up the data of the report and its subreports once they are all loaded.
     */
    void cleanUpAfterLoading(boolean updateRetrievalData) throws com.dranetor.reports.common.SaveLoadException;

    /**
     * Drops every data source of the report, with its saved data.
     */
    void discardAllDataSources(boolean flag);
}
