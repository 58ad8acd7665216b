package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryWriter;

public class GroupOptionsBase
{
    public boolean isHierarchical()
    {
        return false;
    }

    public void writeGroupOptions(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
    {
    }
}
