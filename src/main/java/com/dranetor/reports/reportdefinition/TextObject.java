package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipPoint;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import com.dranetor.reports.common.LogicalFont;
import java.awt.Color;

/**
 * A report object that shows text: paragraphs of text and field elements.
 */
public class TextObject extends ReportObject
{
    FontColourProperties fontColour;
    GridObject gridObject;
    int maxLineCount;
    TwipPoint positionRelativeToContainer;
    TextDefinition textDefinition;
    boolean suppressEmbeddedLine;
    boolean suppressIfDuplicate;
    boolean unsupportedObject;
    boolean canGrow;
    TextDefinition definition;
    private final List<ParagraphFormat> paragraphFormatList = new ArrayList<ParagraphFormat>();

    TextObject(IReportObjectContainer reportObjContainer)
    {
    }

    public boolean canGrow()
    {
        // TODO: behaviour
        return false;
    }

    public void getEmbeddedFields(Set embeddedFields)
    {
        // TODO: behaviour
    }

    public FontColourProperties getFontColour()
    {
        return this.fontColour;
    }

    public GridObject getGridObject()
    {
        return this.gridObject;
    }

    public int getMaxLineCount()
    {
        return this.maxLineCount;
    }

    public ParagraphFormat getNthParagraphFormat(int index)
    {
        return this.paragraphFormatList.get(index);
    }

    public TwipPoint getPositionRelativeToContainer()
    {
        return this.positionRelativeToContainer;
    }

    public TextDefinition getTextDefinition()
    {
        return this.textDefinition;
    }

    public boolean isSuppressEmbeddedLine()
    {
        return this.suppressEmbeddedLine;
    }

    public boolean isSuppressIfDuplicate()
    {
        return this.suppressIfDuplicate;
    }

    public boolean isUnsupportedObject()
    {
        return this.unsupportedObject;
    }

    public void setCanGrow(boolean flag)
    {
        this.canGrow = flag;
    }

    public void setDefinition(TextDefinition textDef)
    {
        this.definition = textDef;
    }

    public void setMaxLineCount(int nMaxNLines)
    {
        this.maxLineCount = nMaxNLines;
    }

    public void setSuppressEmbeddedLine(boolean bSuppressEmbeddedLF)
    {
        this.suppressEmbeddedLine = bSuppressEmbeddedLF;
    }

    void setSuppressIfDuplicate(boolean bSuppressIfDuplicated)
    {
        this.suppressIfDuplicate = bSuppressIfDuplicated;
    }

    public void styleChanged()
    {
        // TODO: behaviour
    }

    public static TextObject MakeTextObject(Section section, String text, LogicalFont lf, Color colour)
    {
        // TODO: behaviour
        return null;
    }
}
