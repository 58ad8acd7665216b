package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.enums.LineStyle2;
import org.apache.log4j.Level;
import com.jalrolor.reports.core.Point2;
import com.jalrolor.reports.enums.LineWidth;
import java.awt.Color;

public abstract class LineCommandBase extends BaseCommand2
{
    // The sections are kept as references that resolveSection resolves; one section gives one
    // reference, so equal references mean the same section.
    public Object m_startSection;
    public Object m_endSection;
    public Rectangle2 m_contentRect;
    public Point2 m_endMarker;
    public Color m_lineColour;
    public boolean m_expandToNextSection;
    public LineStyle2 m_lineStyle;
    public LineFormatting m_formatting;

    /**
     * The formatting the line is made with: its width.
     */
    public static class LineFormatting
    {
        private final LineWidth width;

        LineFormatting(LineWidth width)
        {
            this.width = width;
        }

        public LineWidth getFormatting()
        {
            return this.width;
        }
    }

    protected ReportObject2 createModel() throws ReportSource
    {
        return null;
    }

    /**
     * The insert builds its line by createModel; the line places itself.
     */
    @Override
    protected ReportObject2 createField() throws ReportSource
    {
        return createModel();
    }

    protected int getNextTop(ReportObject2 line, Rectangle2 refPoint)
    {
        return 0;
    }

    public AbstractSection resolveSection(Object object)
    {
        return (AbstractSection) object;
    }

    /** the index of the section the line ends in, where a redone insert finds that section */
    private int endSectionIndex = -1;

    /**
     * The line listed again ends in the report's section at the index it ended in: a redone group
     * insert builds its sections anew.
     */
    @Override
    void redo() throws ReportSource
    {
        super.redo();
        if (this.inserted instanceof LineObject && this.endSectionIndex >= 0)
        {
            ((LineObject) this.inserted).setEndSection(getReportDefinition().getSectionAt(this.endSectionIndex));
        }
    }

    private ReportDocument2 reportDocument2;
    private String text;
    private AbstractSection abstractSection;
    private Rectangle2 rectangle2;
    private AbstractSection abstractSection2;
    private Point2 point2;
    private String text2;
    private LineStyle2 lineStyle2;
    private LineWidth lineWidth;
    private Color color;
    private boolean flag;

    public LineCommandBase(ReportDocument2 reportDocument2, String text, AbstractSection abstractSection, Rectangle2 rectangle2, AbstractSection abstractSection2, Point2 point2, String text2, LineStyle2 lineStyle2, LineWidth lineWidth, Color color, boolean flag)
    {
        super(reportDocument2, text, abstractSection, null, text2);
        this.m_startSection = abstractSection;
        this.m_endSection = abstractSection2;
        this.endSectionIndex = abstractSection2 == null ? -1 : getSectionIndex(abstractSection2);
        this.m_contentRect = rectangle2;
        this.m_endMarker = point2;
        this.m_lineStyle = lineStyle2;
        this.m_lineColour = color;
        this.m_expandToNextSection = flag;
        this.m_formatting = new LineFormatting(lineWidth);
        this.reportDocument2 = reportDocument2;
        this.text = text;
        this.abstractSection = abstractSection;
        this.rectangle2 = rectangle2;
        this.abstractSection2 = abstractSection2;
        this.point2 = point2;
        this.text2 = text2;
        this.lineStyle2 = lineStyle2;
        this.lineWidth = lineWidth;
        this.color = color;
        this.flag = flag;
    }
}
