package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;

/**
 * The data layer data source factory of the report engine.
 */
public class DataLayerDataSourceFactory
{
    public static IDLDataSource createDataSource(ProcessingPlan processingPlan, IDFRuntime dFRuntime, TempFileManager2 tempFileManager2, IWorkerProgress workerProgress) throws DataLayerException
    {
        return null;
    }
}
