package com.pelvirex.collector.plugin;

/**
 * Stands in for the collector's plugin interface: what the collector may pull from an external report.
 */
public enum ReportCapability {
    DATA, IMAGE, PDF
}
