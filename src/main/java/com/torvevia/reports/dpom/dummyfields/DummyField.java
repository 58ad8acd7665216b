package com.torvevia.reports.dpom.dummyfields;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.dpom.processingplan.Field;

/**
 * A field of the processing plan that no report field stands behind: a value the data engine
 * keeps in its records for itself, known by its name, value type and size.
 */
public class DummyField extends Field
{
    public DummyField(String name, ValueType valueType, int value) {
        super(name, name, name, null, valueType, value, FieldDefinitionType.unknown);
    }
}
