package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.TextAlignment;

/**
 * The heading of a field object: a text in a section that names the field object it heads.
 */
public class FieldHeadingObject extends ReportObject2
{
    private TextAlignment alignment;
    private String fieldObjectName;

    FieldHeadingObject(AbstractSection section)
    {
        super(section);
    }

    /**
     * A heading in the section for the named field object, showing the given text.
     */
    public static FieldHeadingObject create(String fieldObjectName, AbstractSection abstractSection, String text)
    {
        FieldHeadingObject heading = new FieldHeadingObject(abstractSection);
        heading.fieldObjectName = fieldObjectName;
        heading.setText(text);
        return heading;
    }

    public String getFieldObjectName()
    {
        return this.fieldObjectName;
    }

    public TextAlignment getAlignment()
    {
        return this.alignment;
    }

    public void setAlignment(TextAlignment alignment)
    {
        this.alignment = alignment;
    }

    @Override
    public FontColourProperties2 getFontColourProperties()
    {
        return null;
    }
}
