package com.dranetor.reports.basicdataengine;

/**
 * The bdpdata status of the basic data processing engine.
 * A plain stand-in for this part of the basic data processing engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class BDPDataStatus
{
    private boolean complete;

    private boolean containsMaxRecords;

    public void setComplete(boolean complete)
    {
        this.complete = complete;
    }

    public void setContainsMaxRecords(boolean containsMaxRecords)
    {
        this.containsMaxRecords = containsMaxRecords;
    }

    public boolean isComplete()
    {
        return complete;
    }

    public void invalidate()
    {
    }
}
