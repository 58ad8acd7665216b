/*
 * Keeps the engine and build that last modified a document, plus the history groups added in
 * order, and can write a one-line summary of them to log4j.
 */
package com.dranetor.reports.reportdefinition;

public class DocHistory
{
    String lastModifiedBuildVersion;
    String lastModifiedEngine;
    final java.util.List<DocHistoryGroup> groups = new java.util.ArrayList<DocHistoryGroup>();

    public void addGroup(DocHistoryGroup group)
    {
        this.groups.add(group);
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
        // Logs at info level; an engine or version that was never set appears as the text null.
        org.apache.log4j.Logger.getLogger(DocHistory.class).info(reportName + ": last modified by " + this.lastModifiedEngine + " " + this.lastModifiedBuildVersion + ", " + this.groups.size() + " history groups");
    }
}
