package com.dranetor.reports.saveddata.offsetmanager;

/**
 * The ifield offset info of the report engine.
 */
public interface IFieldOffsetInfo
{
    default int getOffsetInRecord()
    {
        return 0;
    }
}
