/*
 * Something that can be reset, saved to a data writer and loaded from a reader, and that gives its
 * object bank, report and formats.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public interface ReportSource
{

    void reset();

    void save(DataWriter web) throws FormatException;

    void load(InputStreamReader2 wix) throws FormatException;

    AreaPair2 getObjectBank();

    ReportDocument4 getReport();

    Formats getFormats();
}
