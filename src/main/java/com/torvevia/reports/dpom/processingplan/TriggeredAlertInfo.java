package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.torvevia.reports.dpom.ITriggeredAlertInfo;

public class TriggeredAlertInfo
{
    public TriggeredAlertInfo(String name, String name2, int value) {
        this.name = name;
        this.name2 = name2;
        this.value = value;
    }
    public TriggeredAlertInfo(ITriggeredAlertInfo iTriggeredAlertInfo) {
        this.iTriggeredAlertInfo = iTriggeredAlertInfo;
    }
    public TriggeredAlertInfo(String name) {
        this.name = name;
    }
    public void addInstance() { }
    public String getMessage() { return message; }
    public String getNInstances() { return null; }
    public String getName() { return null; }
    public void setMessage(String message) { this.message = message; }
    private String name;
    private String name2;
    private int value;
    private ITriggeredAlertInfo iTriggeredAlertInfo;
    private String message;
    public static TriggeredAlertInfo Load(RecordReader recordReader) { return null; }
    public void setNInstances(String nInstances) { this.nInstances = nInstances; }
    public void store(ReportArchive reportArchive) { }
    private String nInstances;
}
