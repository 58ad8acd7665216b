package com.torvevia.priterio.viewer.core;

import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.torvevia.priterio.viewer.core.rs.RSReportChannel;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * A way to a report for the viewer: it tells what the report allows (parameters, formulas,
 * navigation, search, export, refresh) and starts the requests for its records.
 */
public abstract class ReportChannel
{
    /**
     * What report a channel is opened on: a report source, or the name of the report's files,
     * with the title to show.
     */
    public static class Specification
    {
        private final IReportSource reportSource;
        private final String reportName;
        private final String reportTitle;
        private final Object serverParameters;
        private final Object reportParameters;
        private final Object selectionFormula;

        public Specification(IReportSource reportSource, String reportName, String reportTitle, Object serverParameters, Object reportParameters, Object selectionFormula)
        {
            this.reportSource = reportSource;
            this.reportName = reportName;
            this.reportTitle = reportTitle;
            this.serverParameters = serverParameters;
            this.reportParameters = reportParameters;
            this.selectionFormula = selectionFormula;
        }

        public IReportSource getReportSource()
        {
            return reportSource;
        }

        public String getReportName()
        {
            return reportName;
        }

        public String getReportTitle()
        {
            return reportTitle;
        }
    }

    private static final Map<Object, ReportChannel> openChannels = new HashMap<Object, ReportChannel>();

    protected ReportClient reportClient;
    protected String reportName;
    protected String reportTitle;
    private InfoPrompter infoPrompter;

    public ReportChannel(ReportClient reportClient, String reportName, String reportTitle)
    {
        this.reportClient = reportClient;
        this.reportName = reportName;
        this.reportTitle = reportTitle;
    }

    /**
     * The channel for the specification: on its report source, else on the report files of its
     * name; null where the files cannot be read. Unless a new channel is asked for, a channel
     * already opened on the same report is used again.
     */
    public static synchronized ReportChannel getReportChannel(ReportClient reportClient, Specification specification, boolean newChannel)
    {
        Object key = specification.getReportSource() != null ? specification.getReportSource() : specification.getReportName();
        ReportChannel channel = newChannel ? null : openChannels.get(key);
        if (channel == null)
        {
            if (specification.getReportSource() != null)
            {
                channel = new RSReportChannel(reportClient, specification);
            }
            else
            {
                try
                {
                    channel = new FileReportChannel(reportClient, specification.getReportName(), specification.getReportTitle());
                }
                catch (FileNotFoundException e)
                {
                    return null;
                }
            }
            openChannels.put(key, channel);
        }
        return channel;
    }

    public void setInfoPrompter(InfoPrompter infoPrompter)
    {
        this.infoPrompter = infoPrompter;
    }

    public InfoPrompter getInfoPrompter()
    {
        return infoPrompter;
    }

    public void setReportTitle(String reportTitle_)
    {
        reportTitle = reportTitle_;
    }

    public String getReportTitle()
    {
        return reportTitle;
    }

    public abstract String getReportParameters();

    public abstract boolean setReportParameters(String reportParameters_);

    public abstract String getServerParameters();

    public abstract String getSelectionFormula();

    public abstract boolean setSelectionFormula(String selectionFormula_);

    public abstract String getGroupSelectionFormula();

    public abstract boolean setGroupSelectionFormula(String selectionFormula_);

    public abstract boolean canNavigate();

    public abstract boolean canGetLastPageN();

    public abstract boolean canSearchForText();

    public abstract boolean canSearchForRecord();

    public abstract boolean canDrillDownOnChart();

    public abstract boolean canExport();

    public abstract boolean canExportToFormat(int exportFormatN, boolean isSubreport);

    public abstract boolean canRefreshData();

    public abstract void startRequest(RecordRequest request, RecordConsumer consumer);
}
