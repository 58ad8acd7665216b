package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.DataRequest;
import com.dranetor.reports.formulas.OperandField;

/**
 * A request of the print-state functions for what only the records as they are printed tell: the
 * value of a field at the record printed before or after the current one, whether the current
 * record is the last of its group, or where the current record's group instance stands in its
 * group's hierarchy. The formula context of the printed records answers it.
 */
public class PrintStateDataRequest extends DataRequest
{
    public static final int previousRecord = -1;
    public static final int nextRecord = 1;

    /**
     * Whether the current record is the last one of its innermost group (of the report where it
     * has no group).
     */
    public static final PrintStateDataRequest lastRecordInGroup = new PrintStateDataRequest(null, 0);

    private final OperandField field;
    private final int recordOffset;
    private final int groupingLevel;
    private final boolean countsChildren;

    private PrintStateDataRequest(OperandField field, int recordOffset)
    {
        this(field, recordOffset, 0, false);
    }

    private PrintStateDataRequest(OperandField field, int recordOffset, int groupingLevel, boolean countsChildren)
    {
        this.field = field;
        this.recordOffset = recordOffset;
        this.groupingLevel = groupingLevel;
        this.countsChildren = countsChildren;
    }

    /**
     * The level in its hierarchy, or the number of its children there, of the current record's
     * instance of the group of the grouping level (1 for the outermost group).
     */
    public static PrintStateDataRequest hierarchicalGroup(int groupingLevel, boolean countsChildren)
    {
        return new PrintStateDataRequest(null, 0, groupingLevel, countsChildren);
    }

    /**
     * The grouping level that a hierarchy request asks of; 0 for the other requests.
     */
    public int getGroupingLevel()
    {
        return this.groupingLevel;
    }

    public boolean countsChildren()
    {
        return this.countsChildren;
    }

    /**
     * The value of the field at the record that is the offset away from the current one.
     */
    public static PrintStateDataRequest fieldValue(OperandField field, int recordOffset)
    {
        return new PrintStateDataRequest(field, recordOffset);
    }

    /**
     * The field whose value is asked for; null for lastRecordInGroup and the hierarchy requests.
     */
    public OperandField getField()
    {
        return this.field;
    }

    public int getRecordOffset()
    {
        return this.recordOffset;
    }

    @Override
    public String getFormulaForm()
    {
        if (this.groupingLevel > 0)
        {
            return (this.countsChildren ? "CountHierarchicalChildren (" : "HierarchyLevel (") + this.groupingLevel + ")";
        }
        if (this.field == null)
        {
            return "IsLastRecordInGroup";
        }
        return (this.recordOffset < 0 ? "Previous (" : "Next (") + this.field.getFormulaForm() + ")";
    }
}
