package com.dranetor.reports.valuegrid;

/**
 * Creates the totallers of cross-tabs.
 */
public class CrossTabTotallerFactory
{
    void finishDataReceiver(CrossTabValueGridBuilder crossTabValueGridBuilder)
    {
        // TODO: behaviour
    }
}
