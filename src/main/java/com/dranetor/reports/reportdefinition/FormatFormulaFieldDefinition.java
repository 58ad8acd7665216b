package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;

/**
 * A formula that computes a formatting property of a report object.
 */
public class FormatFormulaFieldDefinition extends FormulaFieldDefinition
{
    FormatFormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormatFormulaNameIndex formatNameIndex, FieldDefinition owner, ReportObject reportObject)
    {
        super(fieldManager, name, FormulaType.formatFormula);
    }

    public boolean isFormatFormulaField()
    {
        return true;
    }
}
