package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;
import java.util.ArrayList;
import java.util.List;

public class Paragraph
{
    AlignmentType alignment;
    List elements;
    ReadingOrderType readingOrder;
    int tabStopCount;
    int firstLineIndent;
    int leftIndent;
    int rightIndent;
    private final List<TabStop> tabStopList = new ArrayList<TabStop>();

    Paragraph(ReportDefinition reportDef)
    {
    }

    public static double FixedPointToDouble(int fixedPoint)
    {
        // TODO: behaviour
        return 0.0;
    }

    public void addElementAtEnd(ParagraphElement paraElement)
    {
        // TODO: behaviour
    }

    public void addTabStop(AlignmentType alignment, int position)
    {
        // TODO: behaviour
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
        return this.tabStopList.get(nTabStop);
    }

    public ReadingOrderType getReadingOrder()
    {
        return this.readingOrder;
    }

    public int getTabStopCount()
    {
        return this.tabStopCount;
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
        // TODO: behaviour
    }

    public void setReadingOrder(ReadingOrderType readingOrder)
    {
        this.readingOrder = readingOrder;
    }

    public void setRightIndent(int rightIndent)
    {
        this.rightIndent = rightIndent;
    }
}
