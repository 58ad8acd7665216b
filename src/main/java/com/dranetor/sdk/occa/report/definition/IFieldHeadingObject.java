package com.dranetor.sdk.occa.report.definition;

/**
 * The text that heads the column of a field object, named by that field object.
 */
public interface IFieldHeadingObject extends ITextObject
{
    public String getFieldObjectName();

    public void setFieldObjectName(String value);
}
