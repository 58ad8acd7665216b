package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;

/**
 * A field of the processing plan that the saved data's bursting index is built on: a database
 * field or a formula whose values index the records.
 */
public class BurstingIndexField extends Field
{
    public BurstingIndexField(String name, String fullName, String formulaForm, String description, ValueType fullValueType, int fieldSize, FieldDefinitionType definitionType)
    {
        super(name, fullName, formulaForm, description, fullValueType, fieldSize, definitionType);
    }

    public BurstingIndexField()
    {
    }
}
