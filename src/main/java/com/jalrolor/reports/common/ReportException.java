/*
 * Extends the common ReportSource through four protected constructors, so only subclasses or code
 * in this package can create one; each passes message and cause straight up.
 */
package com.jalrolor.reports.common;

public class ReportException extends com.jalrolor.reports.common.ReportSource {
    protected ReportException(String message) {
        super(message);
    }

    protected ReportException(Throwable cause) {
        super(cause);
    }

    protected ReportException(String message, Throwable cause) {
        super(message, cause);
    }

    protected ReportException() {
        super();
    }

}
