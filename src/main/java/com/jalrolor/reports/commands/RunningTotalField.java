/*
 * Keeps a running total's definition as the constructor sets it: the summarized field, operation,
 * optional second field and parameter, name, and evaluate and reset conditions. Each getter
 * returns its value unchanged. There are no setters, so changing a definition means building a new
 * field.
 */
package com.jalrolor.reports.commands;

public class RunningTotalField extends RunningTotalDefinition
{
    private FieldManager fieldManager;
    private FormulaField3 fieldDefinition;
    private SummaryOperation2 summaryOperation2;
    private FormulaField3 fieldDefinition2;
    private int value;
    private String text;
    private RunningTotalCondition runningTotalCondition;
    private RunningTotalCondition runningTotalCondition2;

    public RunningTotalField(FieldManager fieldManager, FormulaField3 fieldDefinition, SummaryOperation2 summaryOperation2, FormulaField3 fieldDefinition2, int value, String text, RunningTotalCondition runningTotalCondition, RunningTotalCondition runningTotalCondition2)
    {
        // A FieldManager is passed on as the superclass's report context, and the same manager is
        // also kept in this class.
        super(fieldManager);
        this.fieldManager = fieldManager;
        this.fieldDefinition = fieldDefinition;
        this.summaryOperation2 = summaryOperation2;
        this.fieldDefinition2 = fieldDefinition2;
        this.value = value;
        this.text = text;
        this.runningTotalCondition = runningTotalCondition;
        this.runningTotalCondition2 = runningTotalCondition2;
        // Its values are of its summarized field's type; a count's are numbers.
        setValueType(summaryOperation2 == SummaryOperation2.COUNT || summaryOperation2 == SummaryOperation2.DISTINCT_COUNT || fieldDefinition == null
            ? com.dranetor.reports.common.value.ValueType.number : fieldDefinition.getValueType());
    }

    public void dispose()
    {
    }

    /**
     * The field being totalled; when it is null, the constructor falls back to a number value type
     * whatever the operation is.
     */
    public FormulaField3 getSummarizedField()
    {
        return this.fieldDefinition;
    }

    public SummaryOperation2 getOperation()
    {
        return this.summaryOperation2;
    }

    public FormulaField3 getSecondSummarizedField()
    {
        return this.fieldDefinition2;
    }

    /**
     * The operation's parameter (such as N of an Nth largest).
     */
    public int getOperationParameter()
    {
        return this.value;
    }

    public ConditionSettings getEvaluateCondition()
    {
        return this.runningTotalCondition;
    }

    public ConditionSettings getResetCondition()
    {
        return this.runningTotalCondition2;
    }

    public Object getId()
    {
        return null;
    }

    public String getName()
    {
        return this.text;
    }

    /**
     * A running total is referred to as {#name} (FieldManager.decodeFieldSpec).
     */
    public String getFormulaForm()
    {
        // A name of Sales gives {#Sales}; a null name gives {#null}, because string concatenation
        // writes null as that word.
        return "{#" + this.text + "}";
    }
}
