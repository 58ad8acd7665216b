package com.jalrolor.reports.common;

/**
 * A report exception whose message is named by an id in a message resource; see the core
 * ReportSource for its message.
 */
public class ReportSource extends com.jalrolor.reports.core.ReportSource {
    public ReportSource(ReportSource source) {
        super(source);
    }

    public ReportSource(ReportParams reportParams, String message) {
        super(message);
    }

    public ReportSource(ReportParams reportParams, String message, Throwable cause) {
        super(message, cause);
    }

    public ReportSource(ReportParams reportParams, String message, Object param0) {
        super(message);
    }

    public ReportSource(ReportParams reportParams, String message, Object param0, Throwable cause) {
        super(message, cause);
    }

    protected ReportSource() {
    }

    protected ReportSource(String message) {
        super(message);
    }

    protected ReportSource(Throwable cause) {
        super(cause);
    }

    protected ReportSource(String message, Throwable cause) {
        super(message, cause);
    }
}
