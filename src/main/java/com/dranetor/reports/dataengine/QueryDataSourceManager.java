package com.dranetor.reports.dataengine;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.datalayer.DataLayerException;
import com.dranetor.reports.datalayer.IDLDataSource;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;

/**
 * The query data source manager of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class QueryDataSourceManager
{
    public IDLDataSource get(RDPQuery rDPQuery, ProcessingPlan processingPlan)
    {
        return null;
    }

    public void remove(RDPQuery rDPQuery, ProcessingPlan processingPlan)
    {
    }

    public void put(RDPQuery rDPQuery, ProcessingPlan processingPlan, IDLDataSource dLDataSource) throws DataLayerException
    {
    }

    public void update(RDPQuery rDPQuery, ProcessingPlan processingPlan, ProcessingPlan processingPlan2) throws DataProcessingException
    {
    }

    public void dispose()
    {
    }

    public ProcessingPlan get(RDPQuery rDPQuery)
    {
        return null;
    }

    public void store(ReportArchive reportArchive, DirectoryEntry directoryEntry, QueryManager queryManager)
    {
    }

    public void cleanUpBeforeSaving()
    {
    }

    public void put(RDPQuery rDPQuery, ProcessingPlan processingPlan)
    {
    }

    public static QueryDataSourceManager Load(RecordReader recordReader, DirectoryEntry directoryEntry, TempFileManager2 tempFileManager2, QueryManager queryManager, IWorkerProgress workerProgress, Object objectValue)
    {
        return null;
    }
}
