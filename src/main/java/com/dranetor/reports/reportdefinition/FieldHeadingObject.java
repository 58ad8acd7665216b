package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.AlignmentType;

/**
 * A text object that heads the column of a field object.
 */
public class FieldHeadingObject extends TextObject
{
    String fieldObjectName;

    FieldHeadingObject(Section section, String fieldObjectName)
    {
        super(section);
        this.fieldObjectName = fieldObjectName;
    }

    public String getFieldObjectName()
    {
        return this.fieldObjectName;
    }

    AlignmentType wholeParagraphAlignment;

    /**
     * Aligns every paragraph of the heading's text.
     */
    public void setWholeParagraphAlignment(AlignmentType alignmentType)
    {
        this.wholeParagraphAlignment = alignmentType;
        for (int i = 0; this.textDefinition != null && i < this.textDefinition.getParagraphCount(); i++)
        {
            this.textDefinition.getNthParagraph(i).setAlignment(alignmentType);
        }
    }
}
