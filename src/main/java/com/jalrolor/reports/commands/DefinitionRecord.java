package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * A record of a grid definition that links a field: it is read and written with the grid, and a
 * holder record keeps the field it links.
 */
public abstract class DefinitionRecord
{
    public FormulaField3 getLinkedObject()
    {
        return null;
    }

    public FormulaField3 getLinkedObjectBase()
    {
        return getLinkedObject();
    }

    abstract void read(BinaryReader reader, CrossTabCollection definitions, AreaPair2.GroupAreaPair list) throws FormatException, SerializationException2;

    abstract void write(BinaryWriter writer, ReportDocument4 boundReport) throws FormatException, SerializationException2;

    public abstract void readUnsupported(InputStreamReader2 reader, ReadContext rc, CrossTabGroup reportFormatter) throws FormatException, SerializationException2;

    public abstract void writeUnsupported(DataWriter writer) throws FormatException, SerializationException2;

    abstract void reset();
}
