package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;

/**
 * The data layer data source factory of the data layer.
 * A plain stand-in for this part of the data layer, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DataLayerDataSourceFactory
{
    public static IDLDataSource createDataSource(ProcessingPlan processingPlan, IDFRuntime dFRuntime, TempFileManager2 tempFileManager2, IWorkerProgress workerProgress) throws DataLayerException
    {
        return null;
    }
}
