package com.jalrolor.reports.commands;

public class SavedDataContainer
{
    private final ReportDocument2 document;

    /**
     * The saved data of the document.
     */
    public SavedDataContainer(ReportDocument2 document)
    {
        this.document = document;
    }

    /**
     * The keys of the dynamic graphic instances saved with the document.
     */
    public java.util.Collection<String> getDynamicGraphicInstances()
    {
        return this.document.getDynamicInstanceManager().getKeys();
    }

    /**
     * The document's parameter groups, as its data source manager keeps them once committed.
     */
    public int getReportParameterCount()
    {
        DataSourceManager manager = this.document.getDataSourceManager();
        return manager == null ? 0 : manager.getReportParameterCount();
    }

    public ReportElementSource getReportParameters(int value)
    {
        return this.document.getDataSourceManager().getReportParameters(value);
    }

    /**
     * The data sources of the document, as its data source manager holds them.
     */
    public int getDataSourceCount()
    {
        DataSourceManager manager = this.document.getDataSourceManager();
        return manager == null ? 0 : manager.getDataSourceCount();
    }

    public ReportNode getDataSource(int value)
    {
        return this.document.getDataSourceManager().getDataSource(value);
    }

    /**
     * The number of data sources the saved data holds.
     */
    public int getCount()
    {
        return getDataSourceCount();
    }

    /**
     * The saved chart instances, by data source.
     */
    public ChartInstances getInstanceContexts()
    {
        return this.document.getValueGridStore().getChartInstances();
    }
}
