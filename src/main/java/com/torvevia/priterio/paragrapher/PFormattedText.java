package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.Twips;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A text laid out for drawing: its formatted paragraphs and the width they were laid out for.
 */
public class PFormattedText
{
    private final List<PFormattedParagraph> paragraphs = new ArrayList<PFormattedParagraph>();
    private int totalWidth;

    public void addParagraph(PFormattedParagraph paragraph)
    {
        paragraphs.add(paragraph);
    }

    public List<PFormattedParagraph> getParagraphs()
    {
        return paragraphs;
    }

    public int getTotalWidth()
    {
        return totalWidth;
    }

    public void setTotalWidth(int totalWidth)
    {
        this.totalWidth = totalWidth;
    }

    /**
     * Draws lineCount lines from line startLine (counted across the paragraphs) on the graphics.
     * Each line's baseline lies yOffset twips higher than where the layout put it, so the start
     * line's top can be given as yOffset to draw it at the top; xOffset moves the text right. A
     * line is aligned within the total width less the paragraph's indents, and each tab unit at
     * its tab position in its own alignment. Text wider than the layout made room for (a screen
     * font wider than the one it was formatted with) is drawn squeezed, and nothing is drawn
     * outside the total width. No flags are defined: callers pass 0.
     */
    public void draw(Graphics2D g, Twips twips, int startLine, int lineCount, int yOffset, int xOffset, int flags)
    {
        int lineN = 0;
        for (PFormattedParagraph paragraph : paragraphs)
        {
            for (PFormattedLine line : paragraph.getLines())
            {
                if (lineN >= startLine && lineN < startLine + lineCount)
                {
                    drawLine(g, twips, paragraph, line, line.getBaseline() - yOffset, xOffset);
                }
                ++lineN;
            }
        }
    }

    private void drawLine(Graphics2D g, Twips twips, PFormattedParagraph paragraph, PFormattedLine line, int tBaseline, int xOffset)
    {
        int leftIndent = paragraph.isLeftToRight() ? paragraph.getLeftIndent() : paragraph.getRightIndent();
        int rightIndent = paragraph.isLeftToRight() ? paragraph.getRightIndent() : paragraph.getLeftIndent();
        if (line.isFirstLine())
        {
            if (paragraph.isLeftToRight())
                leftIndent += paragraph.getFirstLineIndent();
            else
                rightIndent += paragraph.getFirstLineIndent();
        }
        int availableWidth = totalWidth - leftIndent - rightIndent;

        // the strings of each tab unit, in visual order, and the width of the line
        List<List<PTextString>> unitStrings = new ArrayList<List<PTextString>>();
        int measuredWidth = 0;
        for (PFormattedTabUnit tabUnit : line.getTabUnits())
        {
            List<PTextString> strings = new ArrayList<PTextString>();
            for (PTextElement element : visualElements(tabUnit))
            {
                strings.add(element);
            }
            unitStrings.add(strings);
            int unitWidth = width(g, twips, strings);
            int unitEnd = tabUnit.getPosition() + unitWidth;
            PLogicalTabAlignment alignment = tabUnit.getLogicalTabAlignment() == null ? PLogicalTabAlignment.leading : tabUnit.getLogicalTabAlignment();
            switch (alignment.getVisualTabAlignment(paragraph.isLeftToRight()))
            {
                case right:
                    unitEnd -= unitWidth;
                    break;
                case centred:
                    unitEnd -= unitWidth / 2;
                    break;
                case decimal:
                    unitEnd -= decimalOffset(g, twips, tabUnit);
                    break;
                default:
                    break;
            }
            measuredWidth = Math.max(measuredWidth, unitEnd);
        }
        int lineWidth = line.getTextExtent() > 0 ? line.getTextExtent() : measuredWidth;
        if (measuredWidth > lineWidth || measuredWidth > availableWidth)
        {
            for (int u = 0; u < unitStrings.size(); ++u)
            {
                List<PTextElement> elements = visualElements(line.getTabUnits().get(u));
                List<PTextString> squeezed = unitStrings.get(u);
                for (int i = 0; i < elements.size(); ++i)
                {
                    squeezed.set(i, PSqueezedText.squeezeText(g, twips, elements.get(i)));
                }
            }
        }

        // where the line starts: the paragraph's alignment places its text within the room left
        int tLineX = xOffset + leftIndent;
        switch (paragraph.getLogicalParagraphAlignment().getVisualParagraphAlignment(paragraph.isLeftToRight()))
        {
            case right:
                tLineX += availableWidth - lineWidth;
                break;
            case centred:
                tLineX += (availableWidth - lineWidth) / 2;
                break;
            default:
                break;
        }

        for (int u = 0; u < unitStrings.size(); ++u)
        {
            PFormattedTabUnit tabUnit = line.getTabUnits().get(u);
            List<PTextString> strings = unitStrings.get(u);
            int unitWidth = width(g, twips, strings);
            int tX = tLineX + tabUnit.getPosition();
            PLogicalTabAlignment alignment = tabUnit.getLogicalTabAlignment() == null ? PLogicalTabAlignment.leading : tabUnit.getLogicalTabAlignment();
            switch (alignment.getVisualTabAlignment(paragraph.isLeftToRight()))
            {
                case right:
                    tX -= unitWidth;
                    break;
                case centred:
                    tX -= unitWidth / 2;
                    break;
                case decimal:
                    tX -= decimalOffset(g, twips, tabUnit);
                    break;
                default:
                    break;
            }
            for (PTextString string : strings)
            {
                string.drawClippedText(g, twips, tX, tBaseline, xOffset, totalWidth);
                tX += string.getTextWidth(g, twips);
            }
        }
    }

    /**
     * The text elements of the tab unit from left to right.
     */
    private static List<PTextElement> visualElements(PFormattedTabUnit tabUnit)
    {
        List<PTextElement> logical = tabUnit.getLogicalTextElements();
        int[] visualToLogicalMap = tabUnit.getVisualToLogicalMap();
        if (visualToLogicalMap == null)
        {
            return logical;
        }
        List<PTextElement> visual = new ArrayList<PTextElement>();
        for (int logicalN : visualToLogicalMap)
        {
            visual.add(logical.get(logicalN));
        }
        return visual;
    }

    private static int width(Graphics2D g, Twips twips, List<PTextString> strings)
    {
        int width = 0;
        for (PTextString string : strings)
        {
            width += string.getTextWidth(g, twips);
        }
        return width;
    }

    /**
     * The width of the tab unit's text before its decimal point: the logical elements before the
     * decimal element and that element's characters before the decimal character.
     */
    private static int decimalOffset(Graphics2D g, Twips twips, PFormattedTabUnit tabUnit)
    {
        List<PTextElement> elements = tabUnit.getLogicalTextElements();
        int offset = 0;
        for (int i = 0; i < elements.size() && i <= tabUnit.getDecimalAlignElementN(); ++i)
        {
            PTextElement element = elements.get(i);
            if (i < tabUnit.getDecimalAlignElementN())
            {
                offset += element.getTextWidth(g, twips);
            }
            else
            {
                int charN = Math.min(tabUnit.getDecimalAlignCharN(), element.getText().length());
                offset += new PTextElement(element.getText().substring(0, charN), element.getFont(), element.getColour(),
                    element.getCharSpacing(), element.isLeftToRight()).getTextWidth(g, twips);
            }
        }
        return offset;
    }
}
