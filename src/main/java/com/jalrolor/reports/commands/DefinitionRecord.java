package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

public abstract class DefinitionRecord
{
    public FormulaField3 getLinkedObject()
    {
        return null;
    }

    public FormulaField3 getLinkedObjectBase()
    {
        return null;
    }

    void read(BinaryReader reader, CrossTabCollection definitions, AreaPair2.GroupAreaPair list) throws FormatException, SerializationException2
    {
    }

    void write(BinaryWriter writer, ReportDocument4 boundReport) throws FormatException, SerializationException2
    {
    }

    public void readUnsupported(InputStreamReader2 reader, ReadContext rc, CrossTabGroup reportFormatter) throws FormatException, SerializationException2
    {
    }

    public void writeUnsupported(DataWriter writer) throws FormatException, SerializationException2
    {
    }

    void reset()
    {
    }

    public MemberDisplayOptions getLinkedSummaryCopy()
    {
        return null;
    }
}
