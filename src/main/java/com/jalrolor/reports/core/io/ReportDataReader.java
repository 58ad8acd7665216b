/*
 * The open and close calls of a report data reader, which InputStreamReader2 implements.
 */
package com.jalrolor.reports.core.io;

public interface ReportDataReader {
    void close();

    void open();
}
