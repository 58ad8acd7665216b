package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CommandException;
import com.jalrolor.reports.core.Rectangle2;
import org.apache.log4j.Level;

public abstract class BaseObjectCommand
{
    public static final Level LOG_LEVEL = null;
    public Object topLeftSectionRef;
    public Object bottomRightSectionRef;
    public Object bottomRightPosition;
    public Object lineStyle;
    public Object lineWidth;
    public Object lineColour;
    public Object expandToNextSection;
    public Object contentRect;

    protected ReportObject2 createObjectSpec() throws CommandException
    {
        return null;
    }

    protected int computeHeight(ReportObject2 object, Rectangle2 rect)
    {
        return 0;
    }
}
