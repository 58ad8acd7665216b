package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.commands.ParameterSet;
import com.jalrolor.reports.commands.ReportNode;
import com.jalrolor.reports.common.DocumentContext;

public class SourceEntry {
    private TextObject2 dataSource;
    public TextObject2 getDataSource() {
        return this.dataSource;
    }

    public TextObject2 getOrCreateDataSource() {
        return null;
    }

    public ReportParameterSet getParameters() {
        return null;
    }

    public ReportDocument2 getReportDocument() {
        return null;
    }

    public boolean hasDataSource() {
        return false;
    }

    public boolean isChanged() {
        return false;
    }

    public boolean isStale() {
        return false;
    }

    public void setDataSource(TextObject2 textObject2) {
        this.dataSource = textObject2;
    }

    public void reset() {
    }
}
