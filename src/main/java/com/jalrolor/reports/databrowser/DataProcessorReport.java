package com.jalrolor.reports.databrowser;

/**
 * The report a data processor reads, as the key of its data source.
 */
public class DataProcessorReport extends SourceKey {
    protected DataProcessorReport() {
    }
}
