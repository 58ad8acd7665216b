/*
 * Declares a manager that creates detail working data sources from a query or from a provided row
 * set, with execute and close shaped like WorkingDataSource's.
 */
package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.LogonFailureException;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.datainterface.dataset.IRowSet;

/**
 * The iworking data source manager of the report engine.
 */
public interface IWorkingDataSourceManager
{
    void createProvidedDetailWorkingDataSource(IRowSet rowSet);

    int execute(ExecuteOptions executeOptions, int value) throws DataLayerException, LogonFailureException;

    void close();

    void createDetailWorkdingDataSource(IDFQuery query);
}
