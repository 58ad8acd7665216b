package com.torvevia.reports.reportconverter;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.commands.ReportDocument2;
import java.util.List;

public class AbstractReportConverter<T>
{
    public AbstractReportConverter(ReportDocument2 reportDocument2, ReportDocument reportDocument) {
        this.reportDocument2 = reportDocument2;
        this.reportDocument = reportDocument;
    }
    public Object document = null;
    public List<Message> getMessages() { return null; }
    public boolean isClean() { return false; }
    public boolean isSuccessful() { return false; }
    public Object oldDocument = null;
    private ReportDocument2 reportDocument2;
    private ReportDocument reportDocument;
    public void convertOldToNew() throws SaveLoadException { }
    public void convertNewToOld() { }
    public void addMessage(Message message) { }
    public void clearMessages() { }
}
