package com.dranetor.sdk.occa.report.definition;

public interface IFieldHeadingObject
{

    public String getFieldObjectName();

    public Object getFormat();

    public String getName();

    public String getText();

    public void setFieldObjectName(String value);
}
