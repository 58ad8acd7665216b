package com.jalrolor.reports.common;

import com.jalrolor.reports.common.io.DataWriter;
import com.jalrolor.reports.common.io.SerializationException2;

public class ReportElement {
    protected DocumentContext getDocumentContext() {
        return null;
    }

    public void save(DataWriter dataWriter) throws FormatException, SerializationException2, SaveException {
    }

    public void dispose() {
    }
}
