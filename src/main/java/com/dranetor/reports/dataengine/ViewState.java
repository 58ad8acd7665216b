package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;

/**
 * The view state of the data engine: the report parameters that a view of a report shows.
 * Building and validating its data source is a plain stand-in for this part of the data engine,
 * which is not here: it keeps what it is given and makes up no results.
 */
public class ViewState
{
    private ReportParameters reportParameters;

    public ViewState()
    {
    }

    public ReportParameters getReportParameters()
    {
        return this.reportParameters;
    }

    public void addDataSourceParameters(DataSourceParameters dataSourceParameters, GlobalFormulaState.Snapshot snapshot)
    {
    }

    public ReportDataSource findDataSource() throws DataEngineException
    {
        return null;
    }

    /** The document whose view this is: that of its report parameters. */
    public ReportDocument getViewDocument()
    {
        return this.reportParameters == null ? null : this.reportParameters.getPrimaryDocument();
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
        this.reportParameters = reportParameters;
    }

    public void releaseDataSource()
    {
    }
}
