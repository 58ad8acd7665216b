package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public abstract class ChartPart
{
    private ReportDocument4 reportDocument4;

    public ChartPart(ReportDocument4 reportDocument4)
    {
        this.reportDocument4 = reportDocument4;
    }

    void read(BinaryReader reader, ReportDocument4 rpt) throws FormatException, SerializationException2
    {
    }

    void write(BinaryWriter writer, ReportDocument4 rpt) throws FormatException, SerializationException2
    {
    }

    public Object getParent()
    {
        return null;
    }

    public AbstractSectionHandler getContainer()
    {
        return null;
    }

    public ObjectState getInfo()
    {
        return null;
    }

    public Object getContent()
    {
        return null;
    }

    public void restoreData()
    {
    }

    public void getGridOptions()
    {
    }
}
