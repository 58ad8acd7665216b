package com.dranetor.reports.reportdefinition;

public class ParameterLinkItem
{
    private FieldDefinition linkedFieldDefinition;
    private FieldDefinition linkingFieldDefinition;
    private ParameterFieldDefinition parameterFieldDefinition;
    private String parameterName;

    public FieldDefinition getLinkedFieldDefinition()
    {
        return this.linkedFieldDefinition;
    }

    public FieldDefinition getLinkingFieldDefinition()
    {
        return this.linkingFieldDefinition;
    }

    ParameterFieldDefinition getParameterFieldDefinition()
    {
        return this.parameterFieldDefinition;
    }

    public String getParameterName()
    {
        return this.parameterName;
    }

    void setLinkingFieldDefinition(FieldDefinition definition)
    {
        this.linkingFieldDefinition = definition;
    }
}
