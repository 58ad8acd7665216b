/*
 * Contract for a record cursor: hasNoRecords reports whether there are records, and moveNext
 * advances and may throw DataException.
 */
package com.jalrolor.reports.databrowser;

public interface ReportProcessor {
    boolean hasNoRecords();

    boolean moveNext() throws DataException;
}
