package com.jalrolor.reports.commands;

public class DataSourceStorage
{
    private int subreportCount;

    public void attachDocument(ReportDocument2 reportDocument2)
    {
    }

    public DataSourceStorage createChild()
    {
        return null;
    }

    public boolean isAvailable()
    {
        return false;
    }

    public void flush()
    {
    }

    public void prepare()
    {
    }

    public boolean canLoadSavedData()
    {
        return false;
    }

    public boolean loadSavedData(boolean flag)
    {
        return false;
    }

    public void prepareForSave()
    {
    }

    public void setSubreportCount(int subreportCount)
    {
        this.subreportCount = subreportCount;
    }

    public void discardDataSources()
    {
    }

    public void openSavedData()
    {
    }

    public void reset(boolean flag)
    {
    }

    public boolean holdsParts()
    {
        return false;
    }

    public void finishLoading()
    {
    }

    public void close()
    {
    }
}
