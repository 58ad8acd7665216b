package com.dranetor.reports.basicdataengine;

import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;

/**
 * Creates the basic data processing engine's data source for a processing plan.
 */
public class BDPDataSourceFactory
{
    public static IBDPDataSource createDataSource(ProcessingPlan processingPlan, TempFileManager2 tempFileManager2, IWorkerProgress workerProgress) throws BDPException
    {
        return new BDPDataSource(processingPlan, tempFileManager2, workerProgress);
    }
}
