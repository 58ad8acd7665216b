/*
 * Extends the core exception of the same name; each constructor hands the core class either a
 * wrapped modification exception, only the first text, or nothing at all.
 */
package com.jalrolor.reports.common;

import com.jalrolor.reports.commands.ReportModificationException2;

public class InvalidRangeException extends com.jalrolor.reports.core.InvalidRangeException {
    public InvalidRangeException(ReportModificationException2 deex) {
        super(deex);
    }

    public InvalidRangeException(ReportParams defaultValue, String text) {
        super(text);
    }

    public InvalidRangeException(ReportParams messages, String text, String text2) {
        super(text);
    }

    public InvalidRangeException() {
    }
}
