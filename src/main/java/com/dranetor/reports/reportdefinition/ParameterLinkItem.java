/*
 * Links one parameter to a field. It holds the parameter's definition, name and numeric ID, the
 * linked field's definition, ID and type, the linking field's definition, and the owning
 * ParameterLinkObject. Only the linking field has a public setter; the other fields are
 * package-private and set within the package.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.fields.FieldDefinitionType;

public class ParameterLinkItem
{
    FieldDefinition linkedFieldDefinition;
    FieldDefinition linkingFieldDefinition;
    ParameterFieldDefinition parameterFieldDefinition;
    String parameterName;
    ParameterLinkObject linkObj;
    int parameterFieldID;
    int linkedFieldID;
    FieldDefinitionType linkedFieldType;

    public FieldDefinition getLinkedFieldDefinition()
    {
        return this.linkedFieldDefinition;
    }

    public FieldDefinition getLinkingFieldDefinition()
    {
        return this.linkingFieldDefinition;
    }

    public ParameterFieldDefinition getParameterFieldDefinition()
    {
        return this.parameterFieldDefinition;
    }

    public String getParameterName()
    {
        return this.parameterName;
    }

    public void setLinkingFieldDefinition(FieldDefinition definition)
    {
        this.linkingFieldDefinition = definition;
    }
}
