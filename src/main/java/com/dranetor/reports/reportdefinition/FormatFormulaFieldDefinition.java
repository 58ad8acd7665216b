package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;
import com.priterio.reportformulacomponent.RFCFormatFormulaFieldDefinition;
import com.priterio.reportformulacomponent.RFCReportObject;

/**
 * A formula that computes a formatting property of a report object.
 */
public class FormatFormulaFieldDefinition extends FormulaFieldDefinition implements RFCFormatFormulaFieldDefinition
{
    final FieldDefinition owner;
    final ReportObject reportObject;

    FormatFormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormatFormulaNameIndex formatNameIndex, FieldDefinition owner, ReportObject reportObject)
    {
        super(fieldManager, name, FormulaType.formatFormula);
        this.owner = owner;
        this.reportObject = reportObject;
    }

    public boolean isFormatFormulaField()
    {
        return true;
    }

    public RFCReportObject getReportObjectBeingFormatted()
    {
        return this.reportObject;
    }

    /**
     * The field whose value the formatted object shows: the formula's owner, else the field of
     * the field object that it formats; null where the formula formats no field.
     */
    public FieldDefinition getFieldDefinitionBeingFormatted()
    {
        if (this.owner != null)
        {
            return this.owner;
        }
        return this.reportObject instanceof FieldObject ? ((FieldObject) this.reportObject).getFieldDefinition() : null;
    }
}
