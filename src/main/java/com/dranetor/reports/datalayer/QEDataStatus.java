package com.dranetor.reports.datalayer;

/**
 * The qedata status of the report engine.
 */
public class QEDataStatus implements IDLDataStatus
{
    public QEDataStatus()
    {
    }

    public QEDataStatus(Object objectValue)
    {
    }
}
