/*
 * Carries a paragraph layout as a single value: alignment, line spacing type and value,
 * first-line, left and right indents, and reading order. It moves between Paragraph.getFormat and
 * Paragraph.setFormat. The class offers only getters, but its fields are package-private and not
 * final, so code in this package can still change them.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;

public class ParagraphFormat
{
    AlignmentType alignment;
    int firstLineIndent;
    int leftIndent;
    LineSpacingType lineSpacingType;
    int lineSpacingValue;
    ReadingOrderType readingOrder;
    int rightIndent;

    /**
     * The argument order differs from the field order. Spacing type and value come after
     * alignment, then the first, left and right indents, then reading order. The spacing value is
     * kept in the fixed-point form that Paragraph uses.
     */
    public ParagraphFormat(AlignmentType paraAlign, LineSpacingType lineSpacingType, int lineSpacing, int indentFirst, int indentLeft, int indentRight, ReadingOrderType readingOrderType)
    {
        this.alignment = paraAlign;
        this.lineSpacingType = lineSpacingType;
        this.lineSpacingValue = lineSpacing;
        this.firstLineIndent = indentFirst;
        this.leftIndent = indentLeft;
        this.rightIndent = indentRight;
        this.readingOrder = readingOrderType;
    }

    public AlignmentType getAlignment()
    {
        return this.alignment;
    }

    public int getFirstLineIndent()
    {
        return this.firstLineIndent;
    }

    public int getLeftIndent()
    {
        return this.leftIndent;
    }

    public LineSpacingType getLineSpacingType()
    {
        return this.lineSpacingType;
    }

    public int getLineSpacingValue()
    {
        return this.lineSpacingValue;
    }

    public ReadingOrderType getReadingOrder()
    {
        return this.readingOrder;
    }

    public int getRightIndent()
    {
        return this.rightIndent;
    }
}
