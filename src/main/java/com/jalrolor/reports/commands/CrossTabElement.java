package com.jalrolor.reports.commands;

import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.io.BinaryReader;

public abstract class CrossTabElement
{
    public Object holder;
    public ReportObjects objects;
    public Object columnSpan;
    public Object rowSpan;
    public Object rowIndex;
    public Object startIndex;
    public Object endIndex;
    public Object formatting;
    public Object summaryOptions;
    public CrossTabGrid3 crossTab;
    public Object groupIndex;
    public Object levelIndex;
    public Object displayOptions;

    private CrossTabGrid3 crossTabGrid3;
    private short value;

    public CrossTabElement(CrossTabGrid3 crossTabGrid3, short value)
    {
        this.crossTabGrid3 = crossTabGrid3;
        this.value = value;
    }

    public boolean hasSameGroupAsNext(int index)
    {
        return false;
    }

    void writeTo(BinaryWriter writer, ReportDocument4 report) throws SerializationException2, FormatException
    {
    }

    public FieldObject4 getField(int value)
    {
        return null;
    }

    public void refresh()
    {
    }

    public void initialize()
    {
    }

    public CrossTabElement()
    {
    }

    public static CrossTabCell read(BinaryReader binaryReader, GridModel gridModel)
    {
        return null;
    }
}
