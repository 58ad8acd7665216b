package com.jalrolor.reports.commands;

import com.dranetor.reports.reportdefinition.AreaCode;

public class ReportAreaInfo
{
    public Object getOwner()
    {
        return null;
    }

    public AreaCode getAreaCode()
    {
        return null;
    }
}
