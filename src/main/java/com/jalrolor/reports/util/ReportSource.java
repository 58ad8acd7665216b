package com.jalrolor.reports.util;

import com.jalrolor.reports.common.ReportParams;

/**
 * A report exception of the utility layer; see the common ReportSource for its message.
 */
public class ReportSource extends com.jalrolor.reports.common.ReportSource {
    public ReportSource(ReportParams messages, String messageId) {
        super(messageId);
    }

    protected ReportSource(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    protected ReportSource(String message) {
        super(message);
    }

    protected ReportSource(String message, Throwable cause) {
        super(message, cause);
    }
}
