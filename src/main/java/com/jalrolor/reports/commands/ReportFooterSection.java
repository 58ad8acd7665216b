package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;

public class ReportFooterSection extends AbstractSection
{
    private int value;
    private ReportArea reportArea;

    public ReportFooterSection(int value, ReportArea reportArea)
    {
        this.value = value;
        this.reportArea = reportArea;
    }

}
