package com.jalrolor.reports.commands;

/**
 * What a chart reads of one of its value fields for each record: the field its groups are made
 * from, the group name field and the group name formula. No value field has an "if available"
 * field, so every field counts as present.
 */
public class ValueFieldDetails
{
    private final ValueRangeField field;

    public ValueFieldDetails(ValueRangeField field)
    {
        this.field = field;
    }

    public FormatObject getIfAvailableField()
    {
        return null;
    }

    public FormulaField3 getGroupField()
    {
        return this.field.getField();
    }

    public boolean isIfAvailable()
    {
        return false;
    }

    public FormulaField2 getFormulaField()
    {
        return this.field.getNameField();
    }

    public FormatObject getFormatField()
    {
        return this.field.getFormatObject();
    }

    public boolean ignoresFormatField()
    {
        return false;
    }
}
