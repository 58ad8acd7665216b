package com.dranetor.reports.reportdefinition;

/**
 * A text object that heads the column of a field object.
 */
public class FieldHeadingObject extends TextObject
{
    String fieldObjectName;

    FieldHeadingObject(Section section, String text)
    {
        super((IReportObjectContainer) null);
        this.fieldObjectName = text;
    }

    public String getFieldObjectName()
    {
        return this.fieldObjectName;
    }
}
