package com.jalrolor.reports.commands;

public class LineObject extends ReportObject2
{
    private AbstractSection abstractSection;

    public LineObject(AbstractSection abstractSection)
    {
        super(abstractSection);
        this.abstractSection = abstractSection;
    }

    private com.jalrolor.reports.enums.LineWidth lineWidth;
    private AbstractSection endSection;
    private com.jalrolor.reports.core.Rectangle2 contentRect;
    private com.jalrolor.reports.core.Point2 endPoint;
    private int lineStyle;
    private java.awt.Color lineColour;
    private boolean expandToNextSection;

    /**
     * A line from the content rectangle's corner in its section to the end point in the end
     * section, drawn in the given width, style code and colour.
     */
    public LineObject(AbstractSection abstractSection, com.jalrolor.reports.enums.LineWidth lineWidth, AbstractSection endSection, com.jalrolor.reports.core.Rectangle2 contentRect, com.jalrolor.reports.core.Point2 endPoint, int lineStyle, java.awt.Color lineColour, boolean expandToNextSection)
    {
        this(abstractSection);
        this.lineWidth = lineWidth;
        this.endSection = endSection;
        this.contentRect = contentRect;
        this.endPoint = endPoint;
        this.lineStyle = lineStyle;
        this.lineColour = lineColour;
        this.expandToNextSection = expandToNextSection;
    }

    public boolean isExpandToNextSection()
    {
        return this.expandToNextSection;
    }

    /**
     * The height the line takes in its section.
     */
    public int getLineHeight()
    {
        return getSizeHeight();
    }


    public boolean isFixedPosition()
    {
        return false;
    }

    private FontColourProperties2 fontColourProperties;

    public FontColourProperties2 getFontColourProperties()
    {
        return this.fontColourProperties;
    }
}
