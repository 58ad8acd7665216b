/*
 * Builds the data layer's data source for a processing plan over a data foundation runtime, using
 * the temp file manager and progress reporter given.
 */
package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;

/**
 * Creates the data layer's data source for a processing plan over a data foundation.
 */
public class DataLayerDataSourceFactory
{
    public static IDLDataSource createDataSource(ProcessingPlan processingPlan, IDFRuntime dFRuntime, TempFileManager2 tempFileManager2, IWorkerProgress workerProgress) throws DataLayerException
    {
        DataSource dataSource = new DataSource(tempFileManager2, workerProgress);
        // The definition is set right after construction, so the caller receives a source already
        // bound to this plan and runtime.
        dataSource.setDefinition(processingPlan, dFRuntime);
        return dataSource;
    }
}
