package com.jalrolor.reports.commands;

/**
 * An area of a report as a section host hands it out: a report area with its sections, format and
 * owner.
 */
public class Area extends ReportArea
{
    Area(AreaCode2 areaCode, AreaPair2 owner)
    {
        super(areaCode, owner);
    }
}
