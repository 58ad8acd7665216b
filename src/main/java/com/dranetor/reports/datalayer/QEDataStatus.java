package com.dranetor.reports.datalayer;

/**
 * The qedata status of the data layer.
 * A plain stand-in for this part of the data layer, which is not here: it keeps what it is given
 * and makes up no results.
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
