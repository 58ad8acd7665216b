package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The hit test info of the report engine.
 */
public class HitTestInfo
{
    public Object objectHit;
}
