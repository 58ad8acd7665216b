package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import java.util.Set;

/**
 * The options of one row or column group of a cross-tab section: the group it shows, how it is
 * sorted and whether it is shown. CrossTabGroupOptions keeps the group of a cross-tab.
 */
public abstract class CrossTabGroupBase extends SectionOptions
{
    private CrossTabGroup owner;

    public CrossTabGroup getOwner()
    {
        return this.owner;
    }

    public void setOwner(CrossTabGroup owner)
    {
        this.owner = owner;
    }

    void release()
    {
    }

    /**
     * The group these options hold; none here.
     */
    GroupOptions2 getGroupTree()
    {
        return null;
    }

    public GroupOptions2 getGroup()
    {
        return getGroupTree();
    }

    public GroupOptions2 getGroupOptions()
    {
        return getGroupTree();
    }

    void setGroup(GroupOptions2 newGroup, CrossTabGroup owner)
    {
    }

    /**
     * Installs the group for the section that owns these options.
     */
    public void setGroupOptions(GroupOptions2 groupOptions, CrossTabGroup owner)
    {
        setGroup(groupOptions, owner);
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
        return true;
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
}
