package com.dranetor.reports.valuegrid;

import com.torvevia.reports.dpom.IHierarchyProvider;

/**
 * Creates the totallers of analysis objects.
 */
public class AnalysisObjectTotallerFactory
{
    private IHierarchyProvider hierarchyProvider;

    void finishDataReceiver(AnalysisObjectValueGridBuilder analysisObjectValueGridBuilder)
    {
        // TODO: behaviour
    }

    IHierarchyProvider getHierarchyProvider()
    {
        return this.hierarchyProvider;
    }
}
