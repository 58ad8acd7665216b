package com.dranetor.reports.reportdefinition;

/**
 * Identifies the formula of an embedded summary of a cross-tab.
 */
public class CrossTabEmbeddedSummaryFormulaFieldId extends FieldID
{
    private CrossTabEmbeddedSummaryFormulaFieldId(Object key)
    {
        super(key);
    }

    public static FieldID getFieldID(GridFormulaFieldDefinition formula)
    {
        return new CrossTabEmbeddedSummaryFormulaFieldId(formula);
    }
}
