package com.dranetor.reports.reportdefinition;

import java.util.Collection;

/**
 * Sets formatting properties of a report object.
 */
public class SetObjectPropertiesCommand extends AggregatableChangeObjectCommand
{
    public static ReportCommand CreateCommand(ReportDocument doc, VisualizationObject visualizationObject, Collection collection, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
