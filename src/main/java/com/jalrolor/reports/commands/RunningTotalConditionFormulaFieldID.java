/*
 * Identifies a formula through the running-total field that uses it as its evaluate or reset
 * condition. fromFormula finds that field in the formula's running-total list and records the
 * field's id plus which condition matched. resolve later looks the field up by id in a read
 * context and returns the formula of the same condition, or null.
 */
package com.jalrolor.reports.commands;

public class RunningTotalConditionFormulaFieldID extends FieldIdentifierBase
{

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder("RunningTotalConditionFormulaFieldID:");
        builder.append("<RunningTotalFieldID=" + this.runningTotalFieldId + ">");
        builder.append("<isEvaluateCondition=" + this.evaluateCondition + ">");
        return builder.toString();
    }

    public static RunningTotalConditionFormulaFieldID fromFormula(FormatObject formula)
    {
        if (formula == null)
        {
            return null;
        }
        RunningTotalFieldList runningTotalFields = formula.getRunningTotalFields();
        Boolean isEvaluateCondition = null;
        RunningTotalField runningTotalField = null;
        // The first matching field wins. Within a field the evaluate condition is tested before
        // the reset condition, so a formula used for both is recorded as an evaluate condition. An
        // empty list gives null.
        for (int i = 0; i < runningTotalFields.getCount(); i++)
        {
            runningTotalField = runningTotalFields.get(i);
            if (runningTotalField == null)
            {
                continue;
            }
            ConditionSettings condition = runningTotalField.getEvaluateCondition();
            // Identity comparison: only the very same formula object matches.
            if (condition != null && condition.getFormula() == formula)
            {
                isEvaluateCondition = Boolean.TRUE;
                break;
            }
            condition = runningTotalField.getResetCondition();
            if (condition != null && condition.getFormula() == formula)
            {
                isEvaluateCondition = Boolean.FALSE;
                break;
            }
        }

        // runningTotalField still holds the matched field here, because the loop breaks on a
        // match.
        return isEvaluateCondition == null ? null : new RunningTotalConditionFormulaFieldID((RunningTotalFieldID)runningTotalField.getId(), isEvaluateCondition.booleanValue());
    }

    private RunningTotalConditionFormulaFieldID(RunningTotalFieldID runningTotalFieldId, boolean evaluateCondition)
    {
        this.runningTotalFieldId = runningTotalFieldId;
        this.evaluateCondition = evaluateCondition;
    }

    @Override
    public FormulaField3 resolve(ReadContext readContext)
    {
        // Null when the read context has no field with that id.
        RunningTotalField runningTotalField = (RunningTotalField)readContext.findField(this.runningTotalFieldId);
        if (runningTotalField == null)
        {
            return null;
        }
        ConditionSettings condition = this.evaluateCondition ? runningTotalField.getEvaluateCondition() : runningTotalField.getResetCondition();
        if (condition == null)
        {
            return null;
        }
        else
        {
            return condition.getFormula();
        }
    }

    /**
     * Id of the running-total field that owns the condition.
     */
    private final RunningTotalFieldID runningTotalFieldId;
    /**
     * True for the evaluate condition, false for the reset condition.
     */
    private final boolean evaluateCondition;
}
