package com.jalrolor.reports.crosstab;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.commands.AbstractSectionHandler;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.GroupedSectionHandler;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.ValueRangeField;
import com.jalrolor.reports.semantic.summary.SummaryFieldInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Snapshot of a grouped section's groups and summary fields, used to detect changes.
 */
class CrosstabGroupGrid extends CrosstabGrid
{
    /**
     * Index-aligned with the handler's groups; comparisons use get(i) on both sides.
     */
    protected ArrayList groupInfos;
    protected ArrayList summaryItems;

    public CrosstabGroupGrid()
    {
        this.groupInfos = new ArrayList();
        this.summaryItems = new ArrayList();
    }

    @Override
    boolean isDataChanged(AbstractSectionHandler a_abstractSHandler, List a_formulas)
    {

        // The handler must be a GroupedSectionHandler, otherwise the cast throws
        // ClassCastException.
        GroupedSectionHandler groupedSHandler = (GroupedSectionHandler)a_abstractSHandler;

        // get group field links and check for any changes to each of the groups
        // if any changes in any grouping, then return true
        final int groupSize = this.groupInfos.size();
        // Count checked first so getGroup(i) and groupInfos.get(i) stay in range.
        if (groupSize != groupedSHandler.getGroupCount())
        {
            return true;
        }

        for (int i = 0; i < groupSize; i++)
        {
            ValueRangeField group = groupedSHandler.getGroup(i);
            CrosstabGroup groupInfo = (CrosstabGroup) groupInfos.get(i);
            if (groupInfo.isFieldChanged(group, a_formulas)
                || groupInfo.isGroupOptionsChanged(group))
            {
                return true;
            }
        }

        // get summary field links and check for any changes
        // for each of the summary, if any changes in any summary, then return true
        final int summarySize = this.summaryItems.size();
        // Same guard for summaries before the indexed loop.
        if (summarySize != groupedSHandler.getSize())
        {
            return true;
        }

        for (int i = 0; i < summarySize; i++)
        {
            SummaryField2 summary = groupedSHandler.getItem(i);
            SummaryFieldInfo summaryInfo =
                (SummaryFieldInfo) summaryItems.get(i);

            if (summaryInfo.isChanged(summary,a_formulas))
            {
                return true;
            }
        }

        return false;

    }

    @Override
    boolean isStructureChanged(AbstractSectionHandler a_abstractSHandler, List a_formulas)
    {

        GroupedSectionHandler groupedSHandler = (GroupedSectionHandler)a_abstractSHandler;

        // With no stored groups the structure always counts as unchanged, even if the handler now
        // has groups.
        if (groupInfos.size() == 0)
        {
            return false;
        }

        // check to see whether a group field has changed to different group field
        FormulaField3 oldGroupField = ((CrosstabGroup) groupInfos.get(0)).getGroupField().getFormulaField();
        // Only the first group's formula field is compared, by identity; a handler with no groups
        // gives null, which differs from any stored field.
        FormulaField3 newGroupField = null;
        if (groupedSHandler.getGroupCount() != 0)
        {
            newGroupField = groupedSHandler.getGroup(0).getFormulaField();
        }
        return (newGroupField != oldGroupField);
    }

    @Override
    void initFrom(AbstractSectionHandler a_abstractSHandler)
    {
        // initializes the list of group infos
        GroupedSectionHandler groupedSHandler = (GroupedSectionHandler)a_abstractSHandler;

        // Appends without clearing, so each instance must be filled only once.
        final int groupCount = groupedSHandler.getGroupCount();
        for (int i = 0; i < groupCount; ++i)
        {
            // Group field.
            final ValueRangeField Vfield = groupedSHandler.getGroup(i);
            final CrosstabGroup groupInfo = new CrosstabGroup(Vfield);
            groupInfos.add(groupInfo);
        }

        // initializes the list of summary fields
        final int summarySize = groupedSHandler.getSize();
        for (int i = 0; i < summarySize; ++i)
        {
            // Summary field.
            SummaryField2 summaryField = groupedSHandler.getItem(i);
            SummaryFieldInfo summaryInfo =
                new SummaryFieldInfo(summaryField);
            summaryItems.add(summaryInfo);

        }

    }

    // if any of the group formula fields' value type is string
    // then return true
    @Override
    boolean hasStringKey()
    {
        final int groupCount = this.groupInfos.size();
        for (int i = 0; i < groupCount; ++i)
        {
            // Group field.
            final CrosstabGroup groupInfo = (CrosstabGroup) this.groupInfos.get(i);
            FormulaField3 groupField = groupInfo.getGroupField().getFormulaField();

            // Group fields with a null formula field are skipped.
            if (groupField != null
                && groupField.getValueType() == ValueType.string)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Write the object to the supplied binary writer.
     * @param a_bw The BinaryWriter to write to.
     * @param a_CrossTabCollection
     * @exception FormatException
     */
    @Override
    protected void writeTo
        (BinaryWriter a_bw,
         CrossTabCollection a_CrossTabCollection)
        throws FormatException
    {
        super.writeTo(a_bw, a_CrossTabCollection);

        // Group count, then each group, then the closing 85 record; subclass data follows.
        a_bw.startRecord(84, 1793, 1);

        final int count = this.groupInfos.size();
        a_bw.writeUInt16(count);
        a_bw.endRecord();

        for (int i = 0; i < count; i++)
        {
            ((CrosstabGroup) this.groupInfos.get(i))
                .writeTo(a_bw, a_CrossTabCollection);
        }

        a_bw.startRecord(85, 1793, 0);
        a_bw.endRecord();
    }

    /**
     * Called by subclasses to read their data from the supplied stream.
     * @param a_br The BinaryReader to read from.
     * @param a_CrossTabCollection
     * @exception FormatException
     */
    @Override
    protected void readFields
        (BinaryReader a_br,
         CrossTabCollection a_CrossTabCollection,
         AbstractSectionHandler a_abstractSHandler
        )
        throws FormatException
    {
        super.readFields(a_br, a_CrossTabCollection, a_abstractSHandler);

        a_br.startRecord(84, 1793, 2);

        // Number of groups that follow; 0 still requires the closing record.
        final int count = a_br.readUInt16();
        a_br.endRecord();

        for (int i = 0; i < count; ++i)
        {
            final CrosstabGroup groupInfo = CrosstabGroup.readFrom(
                a_br, a_CrossTabCollection);

            this.groupInfos.add(groupInfo);
        }

        a_br.startRecord(85, 1793, 2);
        a_br.endRecord();
    }
}
