package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.RFCSpecialVarFieldDefinition;

import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;

import com.dranetor.reports.common.enums.SpecialVarFieldType;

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

    SpecialVarFieldDefinition(FieldManagerBase fieldManager, SpecialVarFieldType svfType)
    {
        super(fieldManager);
        this.specialVarFieldType = svfType;
    }

    public boolean isSpecialVarField()
    {
        return true;
    }

    public ConstantValueField getDPOMObject() throws DataProcessingException
    {
        return (ConstantValueField) this.dPOMObject;
    }
}
