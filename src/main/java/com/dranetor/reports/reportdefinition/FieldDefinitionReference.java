/*
 * Records a field by kind and index, together with a parent field definition.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.fields.FieldDefinitionType;

public class FieldDefinitionReference
{
    int fieldIndex;
    FieldDefinitionType fieldType;
    FieldDefinition parentFieldDef;
}
