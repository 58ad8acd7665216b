package com.dranetor.reports.reportdefinition;

public class ParameterLinkItem
{
    FieldDefinition linkedFieldDefinition;
    FieldDefinition linkingFieldDefinition;
    ParameterFieldDefinition parameterFieldDefinition;
    String parameterName;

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
