/*
 * Gathers the entry points for the value grids of cross-tabs and charts: computing a grid's key
 * from a record number, object and data source, fetching grids through a data context and
 * processor, preparing them for saving, and storing, loading, cleaning up and deleting them per
 * data source. Each lookup here returns null or false, and each other method changes no state, so
 * callers see no grid for any key.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.valuegrid.IValueGrid;

/**
 * The value grid manager of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ValueGridManager
{
    /**
     * Returns no key for any record number, object or data source, so a caller that goes on to
     * build a lookup from the result gets null and must not dereference it.
     */
    public static ValueGridKey calculateGridKey(int value, ReportObject reportObject, ReportDataSource reportDataSource) throws LogonFailureException
    {
        return null;
    }

    public IValueGrid fetchValueGrid(ValueGridKey valueGridKey, int value, ReportObject reportObject, IDataProcessor dataProcessor, DataContext dataContext) throws LogonFailureException, MissingDBDriverException, DataEngineException
    {
        return null;
    }

    public IValueGrid fetchValueGrid(DataContext dataContext, int value, ReportObject reportObject, IDataProcessor dataProcessor) throws LogonFailureException, MissingDBDriverException, DataEngineException
    {
        return null;
    }

    public void processValueGridForSaving(DataContext dataContext, int value, ReportObject reportObject, IDataProcessor dataProcessor) throws LogonFailureException, MissingDBDriverException, DataEngineException
    {
    }

    /**
     * The cross-tab and chart overloads answer alike: neither finds a grid for the data source
     * given.
     */
    public boolean hasValueGrids(ReportDataSource reportDataSource, CrossTabObject crossTabObject)
    {
        return false;
    }

    public boolean hasValueGrids(ReportDataSource reportDataSource, VisualizationObject visualizationObject)
    {
        return false;
    }

    public void cleanup()
    {
    }

    public void dispose()
    {
    }

    public void store(ReportArchive reportArchive, ReportDocument reportDocument)
    {
    }

    public void load(RecordReader recordReader, ReportDocument reportDocument)
    {
    }

    public void deleteValueGridsByDataSource(ReportDataSource reportDataSource)
    {
    }
}
