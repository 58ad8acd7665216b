package com.jalrolor.reports.commands;

import com.dranetor.reports.common.StringUtil;
import com.jalrolor.reports.common.io.StreamReader;
import com.jalrolor.reports.common.io.StreamWriter;
import java.awt.Color;

public class RowHeader extends CrossTabGroup
{
    public int getLeadingWidth()
    {
        return 0;
    }

    public FormulaField3 getGroupField()
    {
        return null;
    }

    public int getWidth()
    {
        return 0;
    }

    public FormatObject getFormat()
    {
        return null;
    }

    private Color backgroundColour;

    public Color getBackgroundColour()
    {
        return this.backgroundColour;
    }

    public void setBackgroundColour(Color backgroundColour)
    {
        this.backgroundColour = backgroundColour;
    }

    public void write(StreamWriter streamWriter)
    {
    }

    public void read(StreamReader streamReader)
    {
    }

    public String getName()
    {
        return null;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public Object getCell(int value)
    {
        return null;
    }
}
