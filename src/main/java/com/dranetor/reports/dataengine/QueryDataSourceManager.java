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
 * It keeps the data-layer data source of each query's processing plan. Storing and loading them,
 * and moving them to another plan, are a plain stand-in for this part of the data engine, which is
 * not here: it makes up no results.
 */
public class QueryDataSourceManager
{
    private final java.util.Map<ProcessingPlan, IDLDataSource> dataSources = new java.util.IdentityHashMap<ProcessingPlan, IDLDataSource>();

    private final java.util.Map<RDPQuery, ProcessingPlan> plans = new java.util.IdentityHashMap<RDPQuery, ProcessingPlan>();

    /** The data source kept for the query's plan; null when none is. */
    public IDLDataSource get(RDPQuery rDPQuery, ProcessingPlan processingPlan)
    {
        return processingPlan == null ? null : dataSources.get(processingPlan);
    }

    public void remove(RDPQuery rDPQuery, ProcessingPlan processingPlan)
    {
        dataSources.remove(processingPlan);
        if (plans.get(rDPQuery) == processingPlan) {
            plans.remove(rDPQuery);
        }
    }

    /** Keeps the data source of the query's plan; the plan becomes the query's. */
    public void put(RDPQuery rDPQuery, ProcessingPlan processingPlan, IDLDataSource dLDataSource) throws DataLayerException
    {
        dataSources.put(processingPlan, dLDataSource);
        plans.put(rDPQuery, processingPlan);
    }

    public void update(RDPQuery rDPQuery, ProcessingPlan processingPlan, ProcessingPlan processingPlan2) throws DataProcessingException
    {
    }

    public void dispose()
    {
    }

    /** The plan whose data source was kept last for the query. */
    public ProcessingPlan get(RDPQuery rDPQuery)
    {
        return plans.get(rDPQuery);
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
