package com.jalrolor.reports.commands;

/**
 * Identifies a formula by the running total field it belongs to and whether it is that field's
 * evaluate condition or its reset condition.
 */
public class RunningTotalConditionFormulaFieldID extends FieldIdentifierBase
{

    @Override
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("RunningTotalConditionFormulaFieldID:");
        stringbuilder.append("<RunningTotalFieldID=" + this.runningTotalFieldId + ">");
        stringbuilder.append("<isEvaluateCondition=" + this.evaluateCondition + ">");
        return stringbuilder.toString();
    }

    /**
     * Returns null for a null formula or when no running total field uses it. The first field
     * whose evaluate or reset condition holds this exact formula wins, and within a field the
     * evaluate condition is checked first.
     */
    public static RunningTotalConditionFormulaFieldID fromFormula(FormatObject formatobject)
    {
        if (formatobject == null)
        {
            return null;
        }
        RunningTotalFieldList runningtotalfieldlist = formatobject.getRunningTotalFields();
        Boolean boolean1 = null;
        RunningTotalField runningtotalfield = null;
        for (int i = 0; i < runningtotalfieldlist.getCount(); i++)
        {
            runningtotalfield = runningtotalfieldlist.get(i);
            if (runningtotalfield == null)
            {
                continue;
            }
            ConditionSettings conditionsettings = runningtotalfield.getEvaluateCondition();
            if (conditionsettings != null && conditionsettings.getFormula() == formatobject)
            {
                boolean1 = Boolean.TRUE;
                break;
            }
            conditionsettings = runningtotalfield.getResetCondition();
            if (conditionsettings != null && conditionsettings.getFormula() == formatobject)
            {
                boolean1 = Boolean.FALSE;
                break;
            }
        }

        // runningtotalfield still holds the matched field here, because the loop breaks on a
        // match.
        return boolean1 == null ? null : new RunningTotalConditionFormulaFieldID((RunningTotalFieldID)runningtotalfield.getId(), boolean1.booleanValue());
    }

    private RunningTotalConditionFormulaFieldID(RunningTotalFieldID runningtotalfieldid, boolean flag)
    {
        this.runningTotalFieldId = runningtotalfieldid;
        this.evaluateCondition = flag;
    }

    /**
     * Returns null if the running total field cannot be found or lacks the chosen condition.
     */
    @Override
    public FormulaField3 resolve(ReadContext readcontext)
    {
        RunningTotalField runningtotalfield = (RunningTotalField)readcontext.findField(this.runningTotalFieldId);
        if (runningtotalfield == null)
        {
            return null;
        }
        ConditionSettings conditionsettings = this.evaluateCondition ? runningtotalfield.getEvaluateCondition() : runningtotalfield.getResetCondition();
        if (conditionsettings == null)
        {
            return null;
        }
        else
        {
            return conditionsettings.getFormula();
        }
    }

    private final RunningTotalFieldID runningTotalFieldId;
    private final boolean evaluateCondition;
}
