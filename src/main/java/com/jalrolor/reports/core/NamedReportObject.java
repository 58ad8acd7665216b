package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public class NamedReportObject {
    protected String getName() {
        return null;
    }

    protected int getDefaultKind() {
        return 0;
    }

    protected ReportOptions getOptions() {
        return null;
    }

    public void save(DataWriter writer) throws SerializationException2, FormatException {
    }
}
