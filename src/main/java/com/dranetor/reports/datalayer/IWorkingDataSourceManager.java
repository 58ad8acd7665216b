package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.dsl.DSLQueryBase;
import com.torvevia.reports.datainterface.dataset.IRowSet;

/**
 * The iworking data source manager of the report engine.
 */
public interface IWorkingDataSourceManager
{
    void createProvidedDetailWorkingDataSource(IRowSet rowSet);

    int execute(ExecuteOptions executeOptions, int value) throws DataLayerException, LogonFailureException;

    void close();

    default void createDetailWorkdingDataSource(DSLQueryBase dSLQueryBase)
    {
    }
}
