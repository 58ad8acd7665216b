package com.jalrolor.reports.commands;

import com.dranetor.reports.common.StringUtil;

public class ColumnHeader extends CrossTabGroup
{
    public FormatObject getFormat()
    {
        return null;
    }

    public FormulaField3 getGroupField()
    {
        return null;
    }

    public Object getHeight()
    {
        return null;
    }

    public String getName()
    {
        return null;
    }

    public boolean isSuppressed()
    {
        return false;
    }
}
