package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;

/**
 * The view state of the data engine: the report parameters that a view of a report shows, and
 * the data source of the view's document that it holds.
 */
public class ViewState
{
    private ReportParameters reportParameters;

    private ReportDataSource dataSource;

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

    /**
     * The data source of the view's document for the view's parameters: the one the view holds,
     * else the document's data source of the same parameters, else a new one; the view holds it
     * until it releases it, or until the document's manager no longer lists it.
     */
    public ReportDataSource findDataSource() throws DataEngineException
    {
        ReportDocument document = getViewDocument();
        if (this.dataSource != null && document != null && ((DataSourceManager) document.getDataSourceManager()).findDataSourceIndex(this.dataSource) < 0)
        {
            this.dataSource = null;
        }
        if (this.dataSource != null || document == null)
        {
            return this.dataSource;
        }
        DataSourceParameters parameters = this.reportParameters.fetchDataSourceParameters(document);
        if (parameters == null)
        {
            return null;
        }
        DataSourceManager manager = (DataSourceManager) document.getDataSourceManager();
        for (int i = 0; i < manager.getNDataSources() && this.dataSource == null; i++)
        {
            ReportDataSource candidate = (ReportDataSource) manager.getNthDataSource(i);
            if (candidate.getDataSourceParameters().equals(parameters, true, true, true))
            {
                this.dataSource = candidate;
            }
        }
        if (this.dataSource == null)
        {
            this.dataSource = manager.createDataSource(new DataSourceParameters(parameters), true);
        }
        this.dataSource.acquire();
        return this.dataSource;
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

    /** The report parameters are made valid: each document's parameter manager learns which parameters need values. */
    public void makeValidReportParameters() throws DataEngineException
    {
        if (this.reportParameters != null)
        {
            this.reportParameters.makeValid();
        }
    }

    public ViewState(ReportParameters reportParameters)
    {
        this.reportParameters = reportParameters;
    }

    public void releaseDataSource()
    {
        if (this.dataSource != null)
        {
            this.dataSource.release();
            this.dataSource = null;
        }
    }
}
