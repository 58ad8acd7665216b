package com.dranetor.reports.dataengine.saveddata.rdpstate;

/**
 * The rdpstate change of the report engine.
 */
public class RDPStateChange
{
    public boolean hasNonPrintTimeChanged()
    {
        return false;
    }

    public boolean areGroupAlertsChanged()
    {
        return false;
    }

    public boolean isGroupSelectionChanged()
    {
        return false;
    }
}
