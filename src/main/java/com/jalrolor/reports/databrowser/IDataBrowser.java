package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.queryengine.ReportField;

/**
 * Reads the values of a set of fields record by record: add the fields, open, then move from
 * record to record and read the values, and close.
 */
public interface IDataBrowser {
    void addField(ReportField field);

    void open() throws com.jalrolor.reports.util.ReportSource;

    boolean moveNext() throws DataBrowserException;

    CrystalValue getFieldValue(ReportField field) throws DataBrowserException;

    void close() throws DataBrowserException;
}
