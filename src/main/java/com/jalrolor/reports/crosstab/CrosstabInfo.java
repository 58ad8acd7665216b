/*
 * Keeps a snapshot of a crosstab and compares it with the live crosstab in isModified. The
 * snapshot holds the area pair, the row and column group fields as CrosstabGroup entries, the
 * repeat-header and first-pass flags, and the row and column suppression bits. Instances come
 * either from create, which builds the snapshot from the crosstab through initialize, or from
 * readFrom, which restores it from a binary stream. writeTo emits a header record, a row-group
 * list, a column-group list and a closing record, and readFields reads them back in the same
 * order.
 */
package com.jalrolor.reports.crosstab;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.AreaPair2;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.ValueRangeField;

import java.util.ArrayList;
import java.util.List;

/**
 * Crosstab specific information used to detect changes to a crosstab.
 */
class CrosstabInfo
{
    /**
     * The crosstab this snapshot describes; isModified asserts that its argument is this same
     * instance.
     */
    CrossTab crosstab;
    AreaPair2 areaPair;

    // The collection of group fields
    List rowGroups;
    /**
     * Both group lists hold CrosstabGroup entries in the crosstab's own index order, which
     * isModified relies on when it pairs entry i with group i.
     */
    List columnGroups;

    /**
     * Defaults to true; initialize replaces it with the definition's repeat flag, and readFields
     * keeps true when the record has no repeat flag.
     */
    boolean repeatHeaders;

    /**
     * Whether the crosstab used first-pass analysis when the snapshot was made or read.
     */
    private boolean firstPassAnalysis;

    /**
     * Bits of stateFlags: row suppression sets 0x01 and column suppression sets 0x02, so both
     * together give 3.
     */
    private static final int FLAG_ROW_SUPPRESS = 0x01;
    private static final int FLAG_COLUMN_SUPPRESS = 0x02;

    /**
     * False until initialize runs or a read record supplies stored flags; while it is false,
     * stateChanged reports no change.
     */
    private boolean initialized = false;
    private int stateFlags = 0;

    private CrosstabInfo(CrossTab a_crosstab)
    {
        rowGroups = new ArrayList();
        columnGroups = new ArrayList();
        areaPair = null;

        // A null crosstab throws IllegalArgumentException; a crosstab without a section or without
        // an area pair fails the assertions below instead.
        if (a_crosstab == null)
        {
            // The argument is null.
            throw new IllegalArgumentException();
        }
        crosstab = a_crosstab;
        repeatHeaders = true;

        AbstractSection section = a_crosstab.getSection();
        Assertions.check(section != null, "The crosstab section is null.");

        // The area pair comes from the section's object bank, the same source isModified reads
        // later.
        AreaPair2 ap = section.getObjectBank();
        Assertions.check(ap != null, "The section area pair is null.");
        areaPair = ap;
    }

    //
    // The No-argument constructor.
    //
    private CrosstabInfo()
    {
        // Used only by readFrom; crosstab stays null until readFields resolves it from the stream.
        rowGroups = new ArrayList();
        columnGroups = new ArrayList();
        areaPair = null;
        crosstab = null;
        repeatHeaders = true;
    }

    //
    // Factory method
    //
    public static CrosstabInfo create(CrossTab a_crosstab)
    {
        final CrosstabInfo info = new CrosstabInfo(a_crosstab);
        if (info == null)
        {
            return null;
        }
        // Without this call the group lists stay empty and initialized stays false.
        info.initialize();
        return info;
    }

    //
    // Checks to see if the crosstab object has been modified: its area pair,
    // its group fields and its state flags.
    //
    // @param a_crosstab the crosstab object.
    // @return true if the object has been modified, or false otherwise.
    //
    public boolean isModified(CrossTab a_crosstab, List a_srField)
    {
        // Precondition: callers must pass the crosstab this snapshot was made for.
        Assertions.check(a_crosstab == crosstab, "Cross tab object argument is not the same as the member variable.");

        Assertions.check(crosstab != null, "Cross tab object is null.");
        AbstractSection section = crosstab.getSection();
        Assertions.check(section != null, "Cross tab section is null.");
        AreaPair2 ap = section.getObjectBank();
        Assertions.check(ap != null, "Cross tab area pair is null.");
        // The area pair is compared with equals, so a different but equal area pair does not count
        // as a change.
        if (!ap.equals(areaPair))
        {
            // The AreaPair to which the object was a member has changed.
            return true;
        }

        int colCount = a_crosstab.getColumnGroupCount();
        int rowCount = a_crosstab.getRowGroupCount();

        // Check group count
        if (colCount != columnGroups.size() || rowCount != rowGroups.size())
        {
            return true;
        }

        // Check group fields
        for (int i = 0; i < colCount; ++i)
        {
            final ValueRangeField vField = a_crosstab.getColumnSummary(i);
            final CrosstabGroup groupInfo = (CrosstabGroup) columnGroups.get(i);
            Assertions.check(groupInfo != null, "Group info item is null.");
            if (groupInfo.isFieldChanged(vField, a_srField)
                || groupInfo.isGroupOptionsChanged(vField)
                || groupInfo.isConditionChanged(vField, a_srField))
            {
                return true;
            }
        }
        // Row groups are checked only after every column group matched.
        for (int i = 0; i < rowCount; ++i)
        {
            final ValueRangeField vField = a_crosstab.getRowSummary(i);
            final CrosstabGroup groupInfo = (CrosstabGroup) rowGroups.get(i);
            Assertions.check(groupInfo != null, "Group info item is null.");
            if (groupInfo.isFieldChanged(vField, a_srField)
                || groupInfo.isGroupOptionsChanged(vField)
                || groupInfo.isConditionChanged(vField, a_srField))
            {
                return true;
            }
        }

        // Suppression flags are checked last, once the area pair and every group are unchanged.
        return stateChanged();
    }

    //
    // Retrieves the crosstab object.
    //
    CrossTab getCrosstab()
    {
        return crosstab;
    }

    /**
     * This method initializes the group infos
     */
    void initialize()
    {
        // Appends to the lists, so it expects them empty, as they are after the constructor;
        // column groups are filled first, then row groups.
        final int colCount = crosstab.getColumnGroupCount();
        for (int i = 0; i < colCount; ++i)
        {
            // Group field.
            final ValueRangeField vField = crosstab.getColumnSummary(i);
            final CrosstabGroup groupInfo = new CrosstabGroup(vField);
            Assertions.check(groupInfo != null, "Group info item is null.");
            columnGroups.add(groupInfo);
        }

        final int rowCount = crosstab.getRowGroupCount();
        for (int i = 0; i < rowCount; ++i)
        {
            // Group field.
            final ValueRangeField vField = crosstab.getRowSummary(i);
            final CrosstabGroup groupInfo = new CrosstabGroup(vField);
            Assertions.check(groupInfo != null, "Group info item is null.");
            rowGroups.add(groupInfo);
        }
        // repeatHeaders comes from the crosstab model's definition, not from the crosstab itself.
        repeatHeaders = crosstab.getModel().getDefinition().isRepeated();
        firstPassAnalysis = crosstab.isFirstPassAnalysis();
        stateFlags = computeFlags();
        // initialized is set only after stateFlags holds the current flags, so stateChanged always
        // has a baseline to compare against.
        initialized = true;
    }

    // Whether the state flags differ from the ones stored at initialization.
    private boolean stateChanged()
    {
        // A snapshot read from a record without stored flags never reports a flag change.
        if (!initialized)
        {
            return false;
        }

        int newFlags = computeFlags();
        return (newFlags != stateFlags);
    }

    private int computeFlags()
    {
        int flags = 0;
        if (crosstab.isRowSuppressed())
        {
            flags |= FLAG_ROW_SUPPRESS;
        }
        if (crosstab.isColumnSuppressed())
        {
            flags |= FLAG_COLUMN_SUPPRESS;
        }
        return flags;
    }

    //
    // Get the repeat headers flag
    //
    boolean getRepeatHeaders()
    {
        return repeatHeaders;
    }

    boolean isFirstPassAnalysis()
    {
        return firstPassAnalysis;
    }

    protected void writeTo(BinaryWriter writer, CrossTabCollection a_crossTabCollection)
        throws FormatException, SerializationException2
    {
        // Header fields: crosstab index, area position, both group counts, repeat flag, type code
        // and flags. readFields treats the last three as optional and reads them in this order, so
        // any field added later must follow them.
        writer.startRecord(32, 1793, 1);
        // Crosstab index
        final int crosstabIndex = a_crossTabCollection.indexOfCrossTab(crosstab);
        writer.writeInt32(crosstabIndex);
        // Area index
        writer.writeUInt16(areaPair.getPositionInReport());
        // Group counts are written here and again at the head of each group list; readFields uses
        // only the list counts.
        writer.writeUInt16(rowGroups.size());
        writer.writeUInt16(columnGroups.size());
        writer.writeBoolean(repeatHeaders);
        writer.writeInt16(crosstab.getTypeCode());
        writer.writeUInt32(stateFlags);
        writer.endRecord();
        {
            // Row groups.
            writer.startRecord(25, 1793, 4);
            // Each list is an opening record that holds its count, then one CrosstabGroup entry
            // per group, then a closing record; the column list uses the same layout.
            final int count = rowGroups.size();
            writer.writeUInt16(count);
            writer.endRecord();
            for (int i = 0; i < count; ++i)
            {
                ((CrosstabGroup) rowGroups.get(i)).writeTo(writer, a_crossTabCollection);
            }
            writer.startRecord(26, 1793, 0);
            writer.endRecord();
        }
        {
            // Column groups.
            writer.startRecord(25, 1793, 1);
            final int count = columnGroups.size();
            writer.writeUInt16(count);
            writer.endRecord();
            for (int i = 0; i < count; ++i)
            {
                ((CrosstabGroup) columnGroups.get(i)).writeTo(writer, a_crossTabCollection);
            }
            writer.startRecord(26, 1793, 0);
            writer.endRecord();
        }

        // An empty closing record marks the end of this object's data.
        writer.startRecord(33, 1793, 0);
        writer.endRecord();
    }

    protected static CrosstabInfo readFrom(BinaryReader reader, CrossTabCollection a_crossTabCollection)
        throws FormatException, SerializationException2
    {
        CrosstabInfo obj = new CrosstabInfo();
        obj.readFields(reader, a_crossTabCollection);
        // The record holds no first-pass flag: the crosstab it was read for gives it.
        obj.firstPassAnalysis = obj.crosstab.isFirstPassAnalysis();
        return obj;
    }

    private void readFields(BinaryReader reader, CrossTabCollection a_crossTabCollection)
        throws FormatException, SerializationException2
    {
        reader.startRecord(32, 1793, 2);
        // Crosstab object
        final int crosstabIndex = reader.readInt32();
        // The crosstab is first found by index; a stored type code below replaces this lookup.
        crosstab = a_crossTabCollection.getCrossTab(crosstabIndex);
        Assertions.check(crosstab != null, "Cross tab object is null.");
        // Area pair.
        final int areaType = reader.readUInt16();
        // The area pair is resolved from the position that writeTo stored.
        areaPair = a_crossTabCollection.getAreaPair(areaType);
        Assertions.check(areaPair != null, "Cross tab area pair is null.");
        // Group counts, not used when reading.
        reader.readUInt16();
        reader.readUInt16();
        // Each optional field is read only while the record has bytes left; a record that ends
        // early keeps the defaults, with initialized left false.
        if (reader.bytesRemaining() > 0)
        {
            repeatHeaders = reader.readBoolean();
        }
        if (reader.bytesRemaining() > 0)
        {
            int typeCode = reader.readInt16();
            // When a type code is present, the crosstab found by type code replaces the one found
            // by index.
            crosstab = a_crossTabCollection.findCrossTabByTypeCode((short) typeCode);
            Assertions.check(crosstab != null, "Cross tab object is null.");
        }
        if (reader.bytesRemaining() > 0)
        {
            // Stored flags make the snapshot count as initialized; without them stateChanged
            // returns false for this instance.
            stateFlags = reader.readUInt32();
            initialized = true;
        }
        reader.endRecord();
        {
            // Row groups.
            reader.startRecord(25, 1793, 2);
            // The row list is read before the column list, matching writeTo; reversing the order
            // would swap the two lists.
            int count = reader.readUInt16();
            reader.endRecord();
            for (int i = 0; i < count; ++i)
            {
                final CrosstabGroup groupInfo = CrosstabGroup.readFrom(reader, a_crossTabCollection);
                Assertions.check(groupInfo != null, "Group info item is null.");
                rowGroups.add(groupInfo);
            }
            reader.startRecord(26, 1793, 2);
            reader.endRecord();
        }
        {
            // Column groups.
            reader.startRecord(25, 1793, 2);
            int count = reader.readUInt16();
            reader.endRecord();
            for (int i = 0; i < count; ++i)
            {
                final CrosstabGroup groupInfo = CrosstabGroup.readFrom(reader, a_crossTabCollection);
                Assertions.check(groupInfo != null, "Group info item is null.");
                columnGroups.add(groupInfo);
            }
            reader.startRecord(26, 1793, 2);
            reader.endRecord();
        }

        reader.startRecord(33, 1793, 2);
        reader.endRecord();
    }

}
