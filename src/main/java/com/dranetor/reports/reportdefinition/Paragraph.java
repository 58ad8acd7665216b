package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;
import com.torvevia.rebean.wi.Alignment;
import java.util.ArrayList;
import java.util.List;

public class Paragraph
{
    private Alignment alignment;
    private List elements;
    private ReadingOrderType readingOrder;
    private int tabStopCount;
    private int firstLineIndent;
    private int leftIndent;
    private int rightIndent;
    private final List<TabStop> tabStopList = new ArrayList<TabStop>();

    Paragraph(ReportDefinition reportDef)
    {
    }

    public static double FixedPointToDouble(int fixedPoint)
    {
        // TODO: behaviour
        return 0.0;
    }

    void addElementAtEnd(ParagraphElement paraElement)
    {
        // TODO: behaviour
    }

    void addTabStop(AlignmentType alignment, int position)
    {
        // TODO: behaviour
    }

    public Alignment getAlignment()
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

    void setAlignment(AlignmentType alignment)
    {
        this.alignment = alignment;
    }

    void setFirstLineIndent(int firstLineIndent)
    {
        this.firstLineIndent = firstLineIndent;
    }

    void setLeftIndent(int leftIndent)
    {
        this.leftIndent = leftIndent;
    }

    void setLineSpacing(LineSpacingType lsType, int spacing)
    {
        // TODO: behaviour
    }

    void setReadingOrder(ReadingOrderType readingOrder)
    {
        this.readingOrder = readingOrder;
    }

    void setRightIndent(int rightIndent)
    {
        this.rightIndent = rightIndent;
    }
}
