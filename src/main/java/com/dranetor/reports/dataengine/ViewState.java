package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;

/**
 * The view state of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ViewState
{
    public ViewState()
    {
    }

    public ReportParameters getReportParameters()
    {
        return null;
    }

    public void addDataSourceParameters(DataSourceParameters dataSourceParameters, GlobalFormulaState.Snapshot snapshot)
    {
    }

    public ReportDataSource findDataSource() throws DataEngineException
    {
        return null;
    }

    public ReportDocument getViewDocument()
    {
        return null;
    }

    public boolean isMainViewState()
    {
        return false;
    }

    public void makeValidReportParameters() throws DataEngineException
    {
    }

    public ViewState(ReportParameters reportParameters)
    {
    }

    public void releaseDataSource()
    {
    }
}
