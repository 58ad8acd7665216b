package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;

/**
 * The view state of the report engine.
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
