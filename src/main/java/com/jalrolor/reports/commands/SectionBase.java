/*
 * Base for section handlers that keep summary fields and group options in two public lists. It
 * forwards its package-level read, write and reference calls to hooks that subclasses can
 * override. Counts and lookups read the lists directly: getCount, getSize and isEmpty follow the
 * fields list, while getSeriesCount, getGroupOptionCount and getGroupField follow the group
 * options. Which document a section knows depends on the constructor used.
 */
package com.jalrolor.reports.commands;

import java.util.ArrayList;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import java.util.List;
import java.util.Set;

/**
 * The section handlers kept as sections of their own (the group sections): their reading and
 * writing, as the handler base calls it, goes to write/save/read here.
 */
public abstract class SectionBase extends AbstractSectionHandler
{
    /**
     * Holds SummaryField2 entries: add puts them here and getField casts them back, so an entry of
     * any other type fails there with ClassCastException.
     */
    public List fields = new ArrayList();
    /**
     * Read as GroupOptionsBase by getGroupOptionAt and as ValueRangeField by getGroupField, so
     * each entry must fit the type its reader casts to.
     */
    public List groupOptions = new ArrayList();
    public Object sectionNumber;
    public boolean sortOrderFlag;
    /**
     * This class sets it only in the ReportDocument4 constructor; getDocument returns it, so
     * getDocument gives null for sections built the other two ways.
     */
    public ReportDocument4 owner;
    public Object sortOrderFlagSet;

    private ReportDocument4 reportDocument4;
    private ReportDocument2 reportDocument2;
    private String text;
    private int groupIndex;
    private boolean forAllRecords;

    /**
     * Keeps the document twice, in reportDocument4 and in owner; getDocument reads owner, while
     * getReportDocument returns null for sections built here.
     */
    public SectionBase(ReportDocument4 reportDocument4)
    {
        super(reportDocument4);
        this.reportDocument4 = reportDocument4;
        this.owner = reportDocument4;
    }

    ReportDocument4 getDocument()
    {
        return this.owner;
    }

    /**
     * Builds on a ReportDocument2's report definition, and a null document passes null to the
     * superclass instead of failing. owner stays null, so getDocument returns null, while
     * getReportDocument returns the given document.
     */
    public SectionBase(ReportDocument2 reportDocument2, String text)
    {
        super(reportDocument2 == null ? null : reportDocument2.getReportDefinition());
        this.reportDocument2 = reportDocument2;
        this.text = text;
    }

    /**
     * Delegates to collectFields, which adds nothing here, so subclasses fill the set by
     * overriding collectFields.
     */
    void collectReferences(Set set, DependencyFlags flags)
    {
        collectFields(set, flags);
    }

    /**
     * Forwards to save, as writeBody forwards to write and readFrom to read; overriding those
     * hooks changes what these entry points do.
     */
    void writeRecord(BinaryWriter binaryWriter, ReportDocument4 reportPart) throws FormatException, SerializationException2
    {
        save(binaryWriter, reportPart);
    }

    public void writeBody(DataWriter dataWriter) throws FormatException, SerializationException2
    {
        write(dataWriter);
    }

    void readFrom(InputStreamReader2 binaryReader) throws FormatException, SerializationException2
    {
        read(binaryReader);
    }

    public int getCount()
    {
        return getFieldCount();
    }

    public boolean isTopLevel()
    {
        return false;
    }

    public boolean isEmpty()
    {
        return getCount() == 0;
    }

    public FormulaField3 getAt(int fieldIndex)
    {
        return getItem(fieldIndex);
    }

    void release()
    {
    }

    /**
     * Appends without checking for duplicates or null, so the same field can appear twice and is
     * then counted twice by getFieldCount.
     */
    public void add(SummaryField2 fld)
    {
        this.fields.add(fld);
    }

    public void removeAt(int i)
    {
    }

    public void clear()
    {
    }

    void setGroupOption(int index, GroupOptions2 options)
    {
    }

    void addGroupOption(GroupOptions2 go)
    {
    }

    void removeGroupOption(int index)
    {
    }

    public void write(DataWriter dw) throws FormatException, SerializationException2
    {
    }

    void read(InputStreamReader2 isr) throws FormatException, SerializationException2
    {
    }

    void save(BinaryWriter bw, ReportDocument4 doc) throws FormatException, SerializationException2
    {
    }

    public ObjectState getType()
    {
        return null;
    }

    public boolean isSimpleGroup()
    {
        return false;
    }

    void setGroupIndex(int groupNum)
    {
        this.groupIndex = groupNum;
    }

    public boolean isRemovable()
    {
        return false;
    }

    public void collectFields(Set set, DependencyFlags flags)
    {
    }

    protected void validateChildren() throws ReportSource
    {
    }

    public void clearGroupOptions()
    {
    }

    public SummaryField2 getField(int value)
    {
        // Throws IndexOutOfBoundsException outside 0 to getFieldCount() - 1.
        return (SummaryField2) this.fields.get(value);
    }

    public GroupOptionsBase getGroupOptionAt(int value)
    {
        return (GroupOptionsBase) this.groupOptions.get(value);
    }

    public int getGroupOptionCount()
    {
        return this.groupOptions.size();
    }

    /**
     * The number of the section's summary fields.
     */
    public int getFieldCount()
    {
        // Guards against null because the list is public and can be replaced; a null list counts
        // as zero fields, and isEmpty then returns true.
        return this.fields == null ? 0 : this.fields.size();
    }

    public int resolveSortIndex(boolean flag, boolean flag2)
    {
        return 0;
    }

    public int getSpecialFieldCount()
    {
        return 0;
    }

    public FormulaField3 getSpecialFieldAt(int value)
    {
        return null;
    }

    public int getSummaryCount()
    {
        return 0;
    }

    /**
     * Whether a chart's values of the section are for all records rather than on change of group:
     * the chart grid command sets it under this name.
     */
    public void setShowMinorGrid(boolean forAllRecords)
    {
        this.forAllRecords = forAllRecords;
    }

    /**
     * The group options a chart's group command changes: the second where it asks for it and the
     * section has two, else the first.
     */
    public int findGroupOptionIndex(boolean flag, boolean flag2)
    {
        // With three group options, a true flag gives 1 and a false flag gives 0; with one option,
        // a true flag still gives 0. flag2 is not consulted.
        return flag && this.groupOptions.size() > 1 ? 1 : 0;
    }

    public void prepare()
    {
    }

    public void execute()
    {
    }

    public void undo()
    {
    }

    public void redo()
    {
    }

    public int getChildCount()
    {
        return 0;
    }

    public CompositeSection getChild(int value)
    {
        return null;
    }

    public ReportDocument2 getReportDocument()
    {
        return this.reportDocument2;
    }

    public int getGroupItemCount()
    {
        return 0;
    }

    public Object getGroupItem(int value)
    {
        return null;
    }

    public SummaryField2 getItem(int value)
    {
        return getField(value);
    }

    public int getGroupCount()
    {
        return 0;
    }

    public ValueRangeField getGroupOptions(int value)
    {
        return null;
    }

    public int getMaxLevel()
    {
        return 0;
    }

    public int getLevel()
    {
        return 0;
    }

    public int indexOfField(SummaryField2 summaryField2)
    {
        return 0;
    }

    public ValueRangeField getLevelInfo(int value)
    {
        return null;
    }

    public int getCandidateCount()
    {
        return 0;
    }

    public ValueRangeField getCandidate(int value)
    {
        return null;
    }

    /**
     * The group of the section's dimension at the index; null past its last.
     */
    public ValueRangeField getGroupField(int value)
    {
        // Only the upper bound is checked: an index at or beyond the size gives null, while a
        // negative index reaches the list and throws.
        return value < this.groupOptions.size() ? (ValueRangeField) this.groupOptions.get(value) : null;
    }

    public boolean isForAllRecords()
    {
        return this.forAllRecords;
    }

    public int getSize()
    {
        return getFieldCount();
    }

    /**
     * The number of the section's dimensions, its groups.
     */
    public int getSeriesCount()
    {
        return this.groupOptions.size();
    }

    public ValueRangeField getValueRange(int value)
    {
        return getGroupField(value);
    }

    public void addCommand(ReportCommand3 reportCommand3)
    {
    }

    public SummaryField2 getSummaryFieldAt(int value)
    {
        return null;
    }

    /**
     * Passes null to the superclass and leaves every document field null, so getDocument and
     * getReportDocument both return null.
     */
    public SectionBase()
    {
        super(null);
    }
}
