package com.dranetor.reports.dataengine.saveddata.rdpstate;

/**
 * The rdpstate change of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
