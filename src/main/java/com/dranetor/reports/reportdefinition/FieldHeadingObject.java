package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.AlignmentType;

/**
 * A text object that heads the column of a field object.
 */
public class FieldHeadingObject extends TextObject
{
    String fieldObjectName;

    FieldHeadingObject(Section section, String text)
    {
        super(section);
        this.fieldObjectName = text;
    }

    public String getFieldObjectName()
    {
        return this.fieldObjectName;
    }

    AlignmentType wholeParagraphAlignment;

    public void setWholeParagraphAlignment(AlignmentType alignmentType)
    {
        this.wholeParagraphAlignment = alignmentType;
    }
}
