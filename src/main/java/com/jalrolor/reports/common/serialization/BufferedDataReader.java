package com.jalrolor.reports.common.serialization;

import java.io.InputStream;

public class BufferedDataReader {
    private InputStream savedReport;
    private int value;
    public BufferedDataReader(InputStream savedReport, int value) {
        this.savedReport = savedReport;
        this.value = value;
    }
}
