package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.enums.LineStyle2;
import org.apache.log4j.Level;

public abstract class LineCommandBase
{
    public static final Level LOG_LEVEL = null;
    public Object m_startSection;
    public Object m_endSection;
    public Object m_contentRect;
    public Object m_endMarker;
    public Object m_lineColour;
    public Object m_expandToNextSection;
    public LineStyle2 m_lineStyle;
    public Object m_formatting;

    protected ReportObject2 createModel() throws ReportSource
    {
        return null;
    }

    protected int getNextTop(ReportObject2 line, Rectangle2 refPoint)
    {
        return 0;
    }
}
