package com.jalrolor.reports.commands;

public class StateHolder
{
    private String reportName;

    public String getProducer()
    {
        return null;
    }

    public String getProducerVersion()
    {
        return null;
    }

    public void setReportName(String reportName)
    {
        this.reportName = reportName;
    }
}
