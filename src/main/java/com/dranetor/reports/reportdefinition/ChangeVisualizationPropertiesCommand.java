package com.dranetor.reports.reportdefinition;

import java.util.Set;

/**
 * Gives a chart's graphic the values of its properties.
 */
public class ChangeVisualizationPropertiesCommand extends ReportCommand
{
    ChangeVisualizationPropertiesCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeVisualizationPropertiesCommand CreateCommand(VisualizationObject in_vobj, Set propertySet)
    {
        return new ChangeVisualizationPropertiesCommand(null, in_vobj, propertySet);
    }

    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(0);
        CVOMUtils.applyPropertySet(chart.getGraphicInstance(), (Set<VisualizationProperty>) this.arguments.get(1));
    }
}
