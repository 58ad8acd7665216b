package com.torvevia.priterio.viewer.core;

import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.torvevia.priterio.printer.bean.Printer;

public class ReportChannel
{
    public static class Specification
    {
        public Specification(IReportSource iReportSource, String name, String name2, Object object, Object object2, Object object3) {
            this.iReportSource = iReportSource;
            this.name = name;
            this.name2 = name2;
            this.object = object;
            this.object2 = object2;
            this.object3 = object3;
        }
        private IReportSource iReportSource;
        private String name;
        private String name2;
        private Object object;
        private Object object2;
        private Object object3;
    }
    public ReportChannel(ReportClient reportClient, String name, String name2) {
        this.reportClient = reportClient;
        this.name = name;
        this.name2 = name2;
    }
    public static ReportChannel getReportChannel(Printer printer, Specification specification, boolean flag) { return null; }
    public void setInfoPrompter(Printer infoPrompter) { this.infoPrompter = infoPrompter; }
    public Object reportClient = null;
    public String reportName = "reportName";
    public Object reportTitle = null;
    protected ReportClient reportClient;
    private String name;
    private String name2;
    private Printer infoPrompter;
    public void setReportTitle(String reportTitle_) { }
    public String getReportParameters() { return null; }
    public boolean setReportParameters(String reportParameters_) { return false; }
    public String getServerParameters() { return null; }
    public String getSelectionFormula() { return null; }
    public boolean setSelectionFormula(String selectionFormula_) { return false; }
    public String getGroupSelectionFormula() { return null; }
    public boolean setGroupSelectionFormula(String selectionFormula_) { return false; }
    public boolean canNavigate() { return false; }
    public boolean canGetLastPageN() { return false; }
    public boolean canSearchForText() { return false; }
    public boolean canSearchForRecord() { return false; }
    public boolean canDrillDownOnChart() { return false; }
    public boolean canExport() { return false; }
    public boolean canExportToFormat(int exportFormatN, boolean isSubreport) { return false; }
    public boolean canRefreshData() { return false; }
    public void startRequest(RecordRequest request, RecordConsumer consumer) { }
    public ReportChannel() {
    }
}
