/*
 * Report options made of a suppress-data flag, set through its setter, and two getters for
 * processing options, one of them chosen by a locale.
 */
package com.jalrolor.reports.core;

import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.ProcessingOptions;
import java.util.Locale;

public class ReportOptions {
    private boolean isSuppressData;
    public ContextProcessingOptions getContextProcessingOptions(Locale locale) {
        return null;
    }

    public ProcessingOptions getProcessingOptions() {
        return null;
    }

    public void setIsSuppressData(boolean isSuppress) {
        this.isSuppressData = isSuppress;
    }
}
