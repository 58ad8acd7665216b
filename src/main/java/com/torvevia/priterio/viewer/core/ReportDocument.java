package com.torvevia.priterio.viewer.core;

/**
 * A report as the viewer shows or prints it: the channel its records come through, the client
 * that opened it, and what prompts the user for the information it needs.
 */
public class ReportDocument
{
    private final ReportClient reportClient;
    private final InfoPrompter infoPrompter;
    private final ReportChannel reportChannel;

    private ReportDocument(ReportClient reportClient, InfoPrompter infoPrompter, ReportChannel reportChannel)
    {
        this.reportClient = reportClient;
        this.infoPrompter = infoPrompter;
        this.reportChannel = reportChannel;
    }

    public static ReportDocument getReportDocument(ReportClient reportClient, InfoPrompter infoPrompter, ReportChannel reportChannel)
    {
        return new ReportDocument(reportClient, infoPrompter, reportChannel);
    }

    public ReportChannel getReportChannel()
    {
        return reportChannel;
    }

    public ReportClient getReportClient()
    {
        return reportClient;
    }

    public InfoPrompter getInfoPrompter()
    {
        return infoPrompter;
    }
}
