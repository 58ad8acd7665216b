package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.RFCSpecialVarFieldDefinition;

import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;

import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.SpecialFieldKind;

/**
 * A special field: page number, print date and so on.
 */
public class SpecialVarFieldDefinition extends FieldDefinition implements RFCSpecialVarFieldDefinition
{
    SpecialVarFieldType specialVarFieldType;
    boolean constantField;

    public SpecialVarFieldDefinition(FieldManagerBase fieldManagerBase)
    {
        super(fieldManagerBase);
    }

    void dispose()
    {
        super.dispose();
    }

    public SpecialVarFieldType getSpecialVarFieldType()
    {
        return this.specialVarFieldType;
    }

    public boolean isConstantField()
    {
        return this.constantField;
    }

    public boolean shouldNeverStore()
    {
        // The field manager makes these five after the numbered special fields; a saved report
        // holds no index for them.
        switch (this.specialVarFieldType)
        {
        case inRepeatedGroupHeader:
        case onFirstRecord:
        case onLastRecord:
        case drillDownGroupLevel:
        case hierarchicalIndent:
            return true;
        default:
            return false;
        }
    }

    /**
     * The field of the type, named as formulas call it (SpecialFieldKind's label of its id, such
     * as PageNumber), of the type of value that its name tells.
     */
    SpecialVarFieldDefinition(FieldManagerBase fieldManager, SpecialVarFieldType svfType)
    {
        super(fieldManager);
        this.specialVarFieldType = svfType;
        this.name = SpecialFieldKind.forId(svfType.value()).getLabel();
        this.formulaValueType = formulaValueTypeOf(svfType);
        // The numbered fields (pages, records, groups, levels) are whole numbers.
        this.fullValueType = this.formulaValueType == FormulaValueType.number ? ValueType.int32u : null;
        // The print date and time are the same for every record: the plan holds them as constants.
        this.constantField = svfType == SpecialVarFieldType.printDate || svfType == SpecialVarFieldType.printTime;
    }

    private static FormulaValueType formulaValueTypeOf(SpecialVarFieldType svfType)
    {
        switch (svfType)
        {
        case printDate:
        case modificationDate:
        case dataDate:
        case fileCreationDate:
            return FormulaValueType.date;
        case printTime:
        case modificationTime:
        case dataTime:
            return FormulaValueType.time;
        case recordNumber:
        case pageNumber:
        case groupNumber:
        case totalPageCount:
        case hPageNumber:
        case drillDownGroupLevel:
        case hierarchicalIndent:
            return FormulaValueType.number;
        case inRepeatedGroupHeader:
        case onFirstRecord:
        case onLastRecord:
            return FormulaValueType.bool;
        default:
            return FormulaValueType.string;
        }
    }

    /**
     * Formulas call a special field by its bare name: PageNumber.
     */
    public String getFormulaForm()
    {
        return this.getLongForm();
    }

    /**
     * The fields of the record or page being printed (record and page numbers, the group header
     * repeated, the first and last records) are known only when printing.
     */
    public boolean isPrintTimeField()
    {
        return SpecialFieldKind.forId(this.specialVarFieldType.value()).isRecordScoped();
    }

    public boolean isSpecialVarField()
    {
        return true;
    }

    /**
     * The constant of the plan: the print date or time is the document's, or the time when the
     * plan is built.
     */
    public ConstantValueField getDPOMObject() throws DataProcessingException
    {
        if (this.specialVarFieldType == SpecialVarFieldType.printDate || this.specialVarFieldType == SpecialVarFieldType.printTime)
        {
            ReportDocument document = ((FieldManagerBase) this.getFieldManager()).getReportDefinition().getDocument();
            DateTimeValue printed = document != null && document.getPrintDateTime() != null ? document.getPrintDateTime() : DateTimeValue.now();
            return this.specialVarFieldType == SpecialVarFieldType.printDate ? new ConstantValueField(ConstantValueField.printDateField, printed.getDateValue())
                : new ConstantValueField(ConstantValueField.printTimeField, printed.getTimeValue());
        }
        return (ConstantValueField) this.dPOMObject;
    }
}
