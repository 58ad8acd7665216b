package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ChangeTracker;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public interface ReportSource
{

    void reset();

    void save(DataWriter web) throws FormatException;

    void load(InputStreamReader2 wix) throws FormatException;

    String computeKindName();

    int getDefaultKind();

    ChangeTracker getLayoutGrid();

    Object getReport();

    Formats getFormats();

    ReportDocument2 getReportDocument();

    AreaPair2 getObjectBank();
}
