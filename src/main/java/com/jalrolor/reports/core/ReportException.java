/*
 * Passes a message, a cause, both or neither on to the common ReportException; its protected
 * constructors let only subclasses and this package create it.
 */
package com.jalrolor.reports.core;

public class ReportException extends com.jalrolor.reports.common.ReportException {
    protected ReportException(String message, Throwable cause) {
        super(message, cause);
    }

    protected ReportException() {
        super();
    }

    protected ReportException(Throwable cause) {
        super(cause);
    }

    protected ReportException(String message) {
        super(message);
    }

}
