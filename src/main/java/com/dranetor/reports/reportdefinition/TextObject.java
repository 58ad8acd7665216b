/*
 * Holds a report object's text as a TextDefinition of paragraphs, together with its font and
 * colour, line limit, growth and suppression options, and a link to the grid it sits in when its
 * container is a GridObject. The text is set with setDefinition or built by MakeTextObject through
 * a TextDefinitionBuilder. Readers such as getEmbeddedFields and getNthParagraphFormat walk the
 * paragraphs and their elements.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipPoint;
import java.util.Set;
import com.dranetor.reports.common.LogicalFont;
import java.awt.Color;

/**
 * A report object that shows text: paragraphs of text and field elements.
 */
public class TextObject extends ReportObject
{
    FontColourProperties fontColour = new FontColourProperties();
    GridObject gridObject;
    int maxLineCount;
    TwipPoint positionRelativeToContainer;
    TextDefinition textDefinition;
    boolean suppressEmbeddedLine;
    boolean suppressIfDuplicate;
    boolean unsupportedObject;
    boolean canGrow;

    /**
     * placeIn puts the object in its container. A GridObject container is also remembered as the
     * grid that the text belongs to.
     */
    TextObject(IReportObjectContainer reportObjContainer)
    {
        this.placeIn(reportObjContainer);
        if (reportObjContainer instanceof GridObject)
        {
            this.gridObject = (GridObject) reportObjContainer;
        }
    }

    public boolean canGrow()
    {
        return this.canGrow;
    }

    /**
     * Adds the fields that the text's field elements show.
     */
    @SuppressWarnings("unchecked")
    public void getEmbeddedFields(Set embeddedFields)
    {
        // The loop bound checks textDefinition on each pass, so an object without text adds
        // nothing. Field elements with no field definition are skipped, and a field shown twice is
        // added once under the set's equality.
        for (int i = 0; this.textDefinition != null && i < this.textDefinition.getParagraphCount(); i++)
        {
            for (Object element : this.textDefinition.getNthParagraph(i).getElements())
            {
                if (element instanceof FieldElement && ((FieldElement) element).getFieldDefinition() != null)
                {
                    embeddedFields.add(((FieldElement) element).getFieldDefinition());
                }
            }
        }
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

    /**
     * The format of the index-th paragraph of the text.
     */
    public ParagraphFormat getNthParagraphFormat(int index)
    {
        // Needs a text definition and an index from zero to below getParagraphCount; otherwise the
        // lookup throws.
        return this.textDefinition.getNthParagraph(index).getFormat();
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

    public void setCanGrow(boolean canGrow)
    {
        this.canGrow = canGrow;
    }

    public void setDefinition(TextDefinition textDef)
    {
        this.textDefinition = textDef;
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
        this.styleChanged(true);
    }

    /**
     * A text object of the section showing the text as one paragraph in the font and colour.
     */
    public static TextObject MakeTextObject(Section section, String text, LogicalFont lf, Color colour)
    {
        // The new font and colour replace the default instance, and the single text element keeps
        // this same object. Changes made later through getFontColour therefore reach the element
        // too.
        TextObject textObject = new TextObject(section);
        textObject.fontColour = new FontColourProperties();
        textObject.fontColour.setFont(lf);
        textObject.fontColour.setColour(colour);
        textObject.setAdornment(new AdornmentProperties());
        // The builder starts one paragraph for the first element, and detach hands over that
        // one-paragraph text.
        TextDefinitionBuilder builder = new TextDefinitionBuilder();
        builder.append(new TextElement(text, textObject.fontColour, 0));
        textObject.textDefinition = builder.detach();
        return textObject;
    }
}
