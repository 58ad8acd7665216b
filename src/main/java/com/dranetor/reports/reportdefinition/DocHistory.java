package com.dranetor.reports.reportdefinition;

public class DocHistory
{
    String lastModifiedBuildVersion;
    String lastModifiedEngine;

    public void addGroup(DocHistoryGroup group)
    {
        // TODO: behaviour
    }

    public String getLastModifiedBuildVersion()
    {
        return this.lastModifiedBuildVersion;
    }

    public String getLastModifiedEngine()
    {
        return this.lastModifiedEngine;
    }

    public void writeToLogger(String reportName)
    {
        // TODO: behaviour
    }
}
