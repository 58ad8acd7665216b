package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.TextObject;
import com.priterio.sdk.enums.AlignmentType;
import java.awt.Graphics2D;

/**
 * A formatted text object of the report definition: the text that formatting gave it.
 */
public class FormattedTextObject extends AbstractFormattedTextualObject implements IFCMTextualObject
{
    public FormattedTextObject()
    {
    }

    public FormattedTextObject(TextObject textObject)
    {
        super(null, null, textObject, null);
        this.textDefinition = textObject.getTextDefinition();
    }

    public FontColourProperties getFontColour()
    {
        return ((TextObject) reportObject).getFontColour();
    }

    public AlignmentType getHorizontalAlignment()
    {
        return getObjectProperties() == null ? AlignmentType.left : getObjectProperties().getHorAlignment();
    }

    protected void paintObject(Graphics2D g)
    {
        TextFormatter.paintText(g, getWholeString(), getFontColour(), getHorizontalAlignment(), getWidth(), getHeight());
    }
}
