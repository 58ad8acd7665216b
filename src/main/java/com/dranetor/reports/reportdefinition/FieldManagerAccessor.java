package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.fields.FieldDefinitionType;

/**
 * Gives code outside this package the field manager's lookup of a field by its kind and index,
 * as an archive names it.
 */
public class FieldManagerAccessor
{
    final IFieldManager fieldManager;

    public FieldManagerAccessor(IFieldManager fieldManager)
    {
        this.fieldManager = fieldManager;
    }

    public FieldDefinition getFieldDefinitionByIndex(FieldDefinitionType fieldDefinitionType, int linkedID)
    {
        return ((FieldManager) this.fieldManager).getFieldDefinitionByIndex(fieldDefinitionType, linkedID);
    }
}
