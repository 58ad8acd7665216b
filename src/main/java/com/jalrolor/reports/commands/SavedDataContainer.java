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

    public int getReportParameterCount()
    {
        return 0;
    }

    public ReportElementSource getReportParameters(int value)
    {
        return null;
    }

    public int getDataSourceCount()
    {
        return 0;
    }

    public ReportNode getDataSource(int value)
    {
        return null;
    }

    public Object getInstanceContexts()
    {
        return null;
    }
}
