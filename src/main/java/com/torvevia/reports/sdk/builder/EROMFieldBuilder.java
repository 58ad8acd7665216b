package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.Field;
import com.dranetor.sdk.occa.report.data.IField;

/**
 * Base of the builders of EROM fields: copies what every field has, whatever its kind.
 */
public abstract class EROMFieldBuilder extends EROMBuilderBase
{
    protected EROMFieldBuilder(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    /**
     * Copies the name, description, heading text and value type of the JRC field definition.
     */
    void buildField(IField field, FieldDefinition fieldDefinition)
    {
        Field eromField = (Field) field;
        eromField.setName(fieldDefinition.getName());
        eromField.setDescription(fieldDefinition.getDescription());
        eromField.setHeadingText(fieldDefinition.getHeadingText());
        eromField.setType(JRCToEROMTypeUtility.convertToFieldValueType(fieldDefinition.getBaseValueType()));
    }
}
