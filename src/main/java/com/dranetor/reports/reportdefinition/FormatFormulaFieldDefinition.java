package com.dranetor.reports.reportdefinition;

/**
 * A formula that computes a formatting property of a report object.
 */
public class FormatFormulaFieldDefinition extends FormulaFieldDefinition
{
    FormatFormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormatFormulaNameIndex formatNameIndex, FieldDefinition owner, ReportObject reportObject)
    {
        super(fieldManager, name, (FormulaType) null);
    }
}
