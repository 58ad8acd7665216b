package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.DataRequest;
import com.dranetor.reports.formulas.OperandField;

/**
 * A request of the print-state functions for what only the records as they are printed tell: the
 * value of a field at the record printed before or after the current one, or whether the current
 * record is the last of its group. The formula context of the printed records answers it.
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

    private PrintStateDataRequest(OperandField field, int recordOffset)
    {
        this.field = field;
        this.recordOffset = recordOffset;
    }

    /**
     * The value of the field at the record that is the offset away from the current one.
     */
    public static PrintStateDataRequest fieldValue(OperandField field, int recordOffset)
    {
        return new PrintStateDataRequest(field, recordOffset);
    }

    /**
     * The field whose value is asked for; null for lastRecordInGroup.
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
        if (this.field == null)
        {
            return "IsLastRecordInGroup";
        }
        return (this.recordOffset < 0 ? "Previous (" : "Next (") + this.field.getFormulaForm() + ")";
    }
}
