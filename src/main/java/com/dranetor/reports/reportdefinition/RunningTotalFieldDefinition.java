package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.RFCRunningTotalFieldDefinition;

import com.torvevia.reports.datainterface.SummaryOperation;

/**
 * A running total field.
 */
public class RunningTotalFieldDefinition extends SummaryFieldDefinitionBase implements RFCRunningTotalFieldDefinition
{
    RunningTotalCondition evaluateCondition;
    RunningTotalCondition resetCondition;

    RunningTotalFieldDefinition(FieldManagerBase fieldManager, FieldDefinition fieldDef, SummaryOperation summaryOperation, FieldDefinition secondFieldDef, int nGroups, String name, RunningTotalCondition evalCondition, RunningTotalCondition resetCondition)
    {
        super(fieldManager, fieldDef, summaryOperation, secondFieldDef, nGroups);
        this.name = name;
        this.evaluateCondition = evalCondition;
        this.resetCondition = resetCondition;
    }

    RunningTotalFieldDefinition(FieldManagerBase manager)
    {
        super(manager);
    }

    public RunningTotalCondition getEvaluateCondition()
    {
        return this.evaluateCondition;
    }

    public RunningTotalCondition getResetCondition()
    {
        return this.resetCondition;
    }

    void setupAfterLoading()
    {
        // The running total depends on the formulas and fields of its conditions, which are known only
        // once every field is loaded.
        for (RunningTotalCondition condition : new RunningTotalCondition[] {this.evaluateCondition, this.resetCondition})
        {
            if (condition != null && condition.getConditionFormula() != null)
            {
                condition.getConditionFormula().addDependent(this);
            }
            if (condition != null && condition.conditionField != null)
            {
                condition.conditionField.addDependent(this);
            }
        }
        this.discardCachedLongForm();
    }

    public boolean isRunningTotalField()
    {
        return true;
    }

    /**
     * The name after the running total's prefix, as formulas write it between braces: #Name.
     */
    String buildLongForm()
    {
        return "#" + this.getName();
    }

    /**
     * A running total is referred to by its name, as {#Name}, not as a summary of its field.
     */
    public String getFormulaForm()
    {
        return "{" + this.getLongForm() + "}";
    }

    public String getHeadingText()
    {
        return super.getHeadingText('#');
    }
}
