package com.dranetor.reports.reportdefinition;

public class CrossTabEmbeddedSummaryFormulaFieldId extends FieldID
{
    static FieldID getFieldID(GridFormulaFieldDefinition gridFormulaFieldDefinition)
    {
        // TODO: behaviour
        return null;
    }
}
