package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.reportdefinition.SortDescriptor;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.SubreportProperties;

public class SubreportContext extends DataProcessorReport {
    private ReportDocument document;
    private Object object;
    public SubreportContext(ReportDocument document, Object object) {
        this.document = document;
        this.object = object;
    }

    public SortDescriptor getGroupAt(int value) {
        return null;
    }

    public int getGroupCount() {
        return 0;
    }

    public int getGroupLevel() {
        return 0;
    }

    public Object getGroupPath() {
        return null;
    }

    public FontColourProperties getFontColourProperties() {
        return null;
    }

    public SubreportProperties getSubreportProperties() {
        return null;
    }
}
