package com.dranetor.reports.basicdataengine;

import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;

/**
 * The bdpdata source factory of the basic data processing engine.
 * A plain stand-in for this part of the basic data processing engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class BDPDataSourceFactory
{
    public static IBDPDataSource createDataSource(ProcessingPlan processingPlan, TempFileManager2 tempFileManager2, IWorkerProgress workerProgress) throws BDPException
    {
        return null;
    }
}
