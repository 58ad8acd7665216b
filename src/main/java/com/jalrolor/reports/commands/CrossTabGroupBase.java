package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import java.util.Set;

public abstract class CrossTabGroupBase
{
    private Object owner;
    private GroupOptions2 groupOptions;

    void release()
    {
    }

    public FormulaField3 getGroupField()
    {
        return null;
    }

    public FormulaField3 getOtherField()
    {
        return null;
    }

    public boolean isSortAscending()
    {
        return false;
    }

    public boolean isVisible()
    {
        return false;
    }

    public boolean isDateGroup()
    {
        return false;
    }

    void applyOptions(CrossTabGroup owner)
    {
    }

    public void collectFields(Set summaries, boolean includeUnassigned)
    {
    }

    void writeBody(BinaryWriter writer, ReportDocument4 globals) throws FormatException, SerializationException2
    {
    }

    void readBody(BinaryReader reader, CrossTabCollection map, AreaPair2.GroupAreaPair pair) throws FormatException, SerializationException2
    {
    }

    public void writeDetails(DataWriter output) throws FormatException, SerializationException2
    {
    }

    public void readFrom(InputStreamReader2 input, ReadContext refTable, CrossTabGroup owner) throws FormatException
    {
    }

    public void setOwner(Object owner)
    {
        this.owner = owner;
    }

    public GroupOptions2 getGroupOptions()
    {
        return this.groupOptions;
    }

    public void setGroupOptions(GroupOptions2 groupOptions2, FieldListSection fieldListSection)
    {
    }
}
