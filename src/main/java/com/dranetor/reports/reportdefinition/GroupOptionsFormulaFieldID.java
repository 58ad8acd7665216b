package com.dranetor.reports.reportdefinition;

/**
 * Identifies a formula of the options of a group.
 */
public class GroupOptionsFormulaFieldID extends FieldID
{
    private GroupOptionsFormulaFieldID(Object key)
    {
        super(key);
    }

    public static FieldID getFieldID(FormulaFieldDefinition formula)
    {
        return new GroupOptionsFormulaFieldID(formula);
    }
}
