package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;

import com.dranetor.reports.common.enums.SpecialVarFieldType;

/**
 * A special field: page number, print date and so on.
 */
public class SpecialVarFieldDefinition extends FieldDefinition
{
    SpecialVarFieldType specialVarFieldType;
    boolean constantField;

    public SpecialVarFieldDefinition(FieldManagerBase fieldManagerBase)
    {
        super(fieldManagerBase);
    }

    void dispose()
    {
        // TODO: behaviour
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
        // TODO: behaviour
        return false;
    }

    SpecialVarFieldDefinition(FieldManagerBase fieldManager, SpecialVarFieldType svfType)
    {
        super(fieldManager);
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
