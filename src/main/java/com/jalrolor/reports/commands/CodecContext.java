package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import java.util.List;

public class CodecContext implements ReadContext
{
    public void write(AreaSpacing areaSpacing, BinaryWriter binaryWriter)
    {
    }

    public Object read(BinaryReader binaryReader)
    {
        return null;
    }

    @Override
    public void setNames(List<String> list)
    {
    }

    @Override
    public CustomFunctionField createCustomFunctionField(String name) throws ReportModificationException2
    {
        return null;
    }

    @Override
    public OLAPGridSummaryField getSettings()
    {
        return null;
    }
}
