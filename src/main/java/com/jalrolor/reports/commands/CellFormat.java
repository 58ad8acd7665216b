package com.jalrolor.reports.commands;

import java.util.List;

public class CellFormat
{
    public boolean isAutoSize()
    {
        return false;
    }

    public List getGroups()
    {
        return null;
    }
}
