package com.dranetor.reports.reportdefinition;

public class DocHistory
{
    private String lastModifiedBuildVersion;
    private String lastModifiedEngine;

    void addGroup(DocHistoryGroup group)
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

    void writeToLogger(String reportName)
    {
        // TODO: behaviour
    }
}
