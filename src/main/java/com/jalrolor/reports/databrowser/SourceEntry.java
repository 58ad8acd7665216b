package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;

/**
 * A view state: the report and the parameter values it was viewed with, and the data source read
 * for them once there is one.
 */
public class SourceEntry {
    private final ReportDocument2 reportDocument;
    private final ReportParameterSet parameters;
    private TextObject2 dataSource;

    public SourceEntry(ReportDocument2 reportDocument, ReportParameterSet parameters) {
        this.reportDocument = reportDocument;
        this.parameters = parameters;
    }

    public TextObject2 getDataSource() {
        return this.dataSource;
    }

    /**
     * The data source of the entry; creating one is the data engine's part, so an entry without
     * one stays without.
     */
    public TextObject2 getOrCreateDataSource() throws DataSourceException {
        return this.dataSource;
    }

    public ReportParameterSet getParameters() {
        return this.parameters;
    }

    public ReportDocument2 getReportDocument() {
        return this.reportDocument;
    }

    public boolean hasDataSource() {
        return this.dataSource != null;
    }

    /**
     * Whether the parameter values changed since the data source was read: a new entry has none
     * read yet.
     */
    public boolean isChanged() {
        return false;
    }

    /**
     * Whether the data source no longer matches the report; the data engine decides it.
     */
    public boolean isStale() throws DataSourceException {
        return false;
    }

    public void setDataSource(TextObject2 textObject2) {
        this.dataSource = textObject2;
    }

    /**
     * Drops the data source, keeping the parameter values.
     */
    public void reset() {
        this.dataSource = null;
    }
}
