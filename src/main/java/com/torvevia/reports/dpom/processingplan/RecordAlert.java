package com.torvevia.reports.dpom.processingplan;

/**
 * A record-level alert of the processing plan: its name, the formula that triggers it on a record,
 * and its message (the message formula's result, else the default message).
 */
public class RecordAlert
{
    private final String name;
    private final FormulaFieldBase conditionFormula;
    private final FormulaFieldBase messageFormula;
    private final String defaultMessage;

    public RecordAlert(String name, FormulaFieldBase conditionFormula, FormulaFieldBase messageFormula, String defaultMessage)
    {
        this.name = name;
        this.conditionFormula = conditionFormula;
        this.messageFormula = messageFormula;
        this.defaultMessage = defaultMessage;
    }

    public FormulaFieldBase getConditionFormula()
    {
        return conditionFormula;
    }

    public String getDefaultMessage()
    {
        return defaultMessage;
    }

    public FormulaFieldBase getMessageFormula()
    {
        return messageFormula;
    }

    public String getName()
    {
        return name;
    }
}
