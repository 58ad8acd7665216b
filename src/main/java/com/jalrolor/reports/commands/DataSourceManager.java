package com.jalrolor.reports.commands;

/**
 * The data source manager of a report document, as the report's own classes see it; the data
 * browser's manager implements it.
 */
public interface DataSourceManager
{
    /**
     * The data reads of a subreport stop while its parent is cancelled.
     */
    public void startCancelling();

    public void stopCancelling();

    /**
     * The report objects the manager's data fills.
     */
    public ReportObjectSet getReportObjects();

    public ReportObjectSet getReportObject();

    public com.jalrolor.reports.core.format.FormatSettings getFormatSettings();

    /**
     * The objects the document's data sources are kept in, shared by its browsers.
     */
    public Object getDocumentObjects();

    /**
     * Whether a data source of the document holds saved records.
     */
    public boolean hasSavedData();

    public int getDataSourceCount();

    public ReportNode getDataSource(int index);

    /**
     * The parameter groups committed to the manager, by index.
     */
    public int getReportParameterCount();

    public ReportElementSource getReportParameters(int index);
}
