/*
 * Holds one paragraph of formatted text: an ordered list of elements, the paragraph layout
 * (alignment, line spacing type and value, first-line, left and right indents, reading order) and
 * a list of tab stops. The layout moves in and out as one ParagraphFormat value through getFormat
 * and setFormat, and the copy constructor uses the same fields to start a paragraph with another's
 * layout. Line spacing is a 16.16 fixed-point number, which FixedPointToDouble turns into a
 * double.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;
import java.util.ArrayList;
import java.util.List;

public class Paragraph
{
    AlignmentType alignment;
    /**
     * A raw List, so nothing checks element types; getElements hands out this list itself, and
     * changes made through it change the paragraph.
     */
    List elements = new ArrayList();
    LineSpacingType lineSpacingType;
    int lineSpacing;
    ReadingOrderType readingOrder;
    int tabStopCount;
    int firstLineIndent;
    int leftIndent;
    int rightIndent;
    /**
     * Tab stops stay in the order they were added; the indexes taken by getNthTabStop and
     * removeTabStop count in that order.
     */
    private final List<TabStop> tabStopList = new ArrayList<TabStop>();

    /**
     * A new paragraph is single-spaced: a multiple line spacing of 1.0 (65536 in fixed point), as
     * the loader reads a multiple spacing of 0.
     */
    public Paragraph(ReportDefinition reportDef)
    {
        this.lineSpacingType = LineSpacingType.multiple;
        this.lineSpacing = 65536;
    }

    /**
     * An empty paragraph with the alignment, indents and reading order of the given one.
     */
    Paragraph(Paragraph model)
    {
        // Tab stops are not copied either, so the new paragraph starts with no tab stops as well
        // as no elements.
        this.alignment = model.alignment;
        this.readingOrder = model.readingOrder;
        this.firstLineIndent = model.firstLineIndent;
        this.leftIndent = model.leftIndent;
        this.rightIndent = model.rightIndent;
        this.lineSpacingType = model.lineSpacingType;
        this.lineSpacing = model.lineSpacing;
    }

    public static double FixedPointToDouble(int fixedPoint)
    {
        // Example: 65536 gives 1.0 and 98304 gives 1.5.
        return fixedPoint / 65536.0;
    }

    public void addElementAtEnd(ParagraphElement paraElement)
    {
        this.elements.add(paraElement);
    }

    public void addTabStop(AlignmentType alignment, int position)
    {
        // Each call appends a new stop, even at a position already in the list; the list is
        // neither sorted nor checked for duplicates.
        TabStop tabStop = new TabStop();
        tabStop.tabKind = alignment;
        tabStop.xOffset = position;
        this.tabStopList.add(tabStop);
    }

    public AlignmentType getAlignment()
    {
        return this.alignment;
    }

    public List getElements()
    {
        return this.elements;
    }

    public TabStop getNthTabStop(int nTabStop)
    {
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException from the ArrayList.
        return this.tabStopList.get(nTabStop);
    }

    public ReadingOrderType getReadingOrder()
    {
        return this.readingOrder;
    }

    public int getTabStopCount()
    {
        return this.tabStopList.size();
    }

    public void setAlignment(AlignmentType alignment)
    {
        this.alignment = alignment;
    }

    public void setFirstLineIndent(int firstLineIndent)
    {
        this.firstLineIndent = firstLineIndent;
    }

    public void setLeftIndent(int leftIndent)
    {
        this.leftIndent = leftIndent;
    }

    public void setLineSpacing(LineSpacingType lsType, int spacing)
    {
        // Stored as given, with no check that the value suits the type; for multiple spacing it is
        // the fixed-point factor that FixedPointToDouble reads.
        this.lineSpacingType = lsType;
        this.lineSpacing = spacing;
    }

    public void setReadingOrder(ReadingOrderType readingOrder)
    {
        this.readingOrder = readingOrder;
    }

    public void setRightIndent(int rightIndent)
    {
        this.rightIndent = rightIndent;
    }

    /**
     * The alignment, line spacing, indents and reading order of the paragraph.
     */
    ParagraphFormat getFormat()
    {
        // Builds a new snapshot that excludes elements and tab stops; later changes to the
        // paragraph do not reach it.
        return new ParagraphFormat(this.alignment, this.lineSpacingType, this.lineSpacing, this.firstLineIndent, this.leftIndent, this.rightIndent, this.readingOrder);
    }

    /**
     * Takes the alignment, line spacing, indents and reading order of the format.
     */
    void setFormat(ParagraphFormat format)
    {
        // All seven layout fields are overwritten, including with null values taken from the
        // format.
        this.alignment = format.getAlignment();
        this.lineSpacingType = format.getLineSpacingType();
        this.lineSpacing = format.getLineSpacingValue();
        this.firstLineIndent = format.getFirstLineIndent();
        this.leftIndent = format.getLeftIndent();
        this.rightIndent = format.getRightIndent();
        this.readingOrder = format.getReadingOrder();
    }

    void removeTabStop(int nTabStop)
    {
        // Removes by index, shifting later stops down by one; an index out of range throws.
        this.tabStopList.remove(nTabStop);
    }
}
