package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The hit test info of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class HitTestInfo
{
    public Object objectHit;
}
