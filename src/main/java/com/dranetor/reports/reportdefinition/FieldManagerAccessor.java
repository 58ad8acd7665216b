package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.fields.FieldDefinitionType;

public class FieldManagerAccessor
{
    public FieldManagerAccessor(IFieldManager fieldManager)
    {
    }

    public FieldDefinition getFieldDefinitionByIndex(FieldDefinitionType fieldDefinitionType, int linkedID)
    {
        // TODO: behaviour
        return null;
    }
}
