package com.jalrolor.reports.commands;

/**
 * An area of the report as the section commands are given it: the area pair that owns it and its
 * area code (a header area inserts its sections before, a footer area after).
 */
public interface ReportAreaInfo
{
    public AreaPair2 getOwner();

    public AreaCode2 getAreaCode();
}
