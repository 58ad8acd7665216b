/*
 * Combines a report document with its report object, a list of sort groups and two optional
 * property sets. The report goes to the inherited setReport, and the group level is read from the
 * inherited group path, so those two values are kept by the parent types while the document, the
 * groups and the properties are kept here.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.reportdefinition.SortDescriptor;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.SubreportProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The key of a subreport's data source: the subreport's document, the group path it is drilled
 * down to and the groups it is sorted by.
 */
public class SubreportContext extends DataProcessorReport implements ReportContainer {
    private final ReportDocument document;
    /**
     * Sort groups in the order addGroup received them; nulls and duplicates are kept, and
     * getGroupAt throws IndexOutOfBoundsException outside 0 to getGroupCount() - 1.
     */
    private final List groups = new ArrayList();
    private FontColourProperties fontColourProperties;
    private SubreportProperties subreportProperties;

    public SubreportContext(ReportDocument document, Object report) {
        this.document = document;
        // A null report falls back to the document, so new SubreportContext(doc, null) hands doc
        // to setReport.
        setReport(report != null ? report : document);
    }

    public ReportDocument getDocument() {
        return this.document;
    }

    public void addGroup(SortDescriptor group) {
        this.groups.add(group);
    }

    public SortDescriptor getGroupAt(int index) {
        return (SortDescriptor) this.groups.get(index);
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public int getGroupLevel() {
        // Follows the inherited group path, not the sort groups: calling addGroup leaves this
        // level unchanged.
        return getGroupPath().getGroupLevel();
    }

    public FontColourProperties getFontColourProperties() {
        return this.fontColourProperties;
    }

    public void setFontColourProperties(FontColourProperties fontColourProperties) {
        this.fontColourProperties = fontColourProperties;
    }

    public SubreportProperties getSubreportProperties() {
        return this.subreportProperties;
    }

    public void setSubreportProperties(SubreportProperties subreportProperties) {
        this.subreportProperties = subreportProperties;
    }
}
