/*
 * Applies a set of properties to the graphic instance of a chart, and keeps the earlier values of
 * those properties so that undo can put them back.
 */
package com.dranetor.reports.reportdefinition;

import java.util.Set;

/**
 * Gives a chart's graphic the values of its properties; undone, the properties that had values
 * have them again.
 */
public class ChangeVisualizationPropertiesCommand extends ReportCommand
{
    ChangeVisualizationPropertiesCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    /**
     * Filled by apply and read by undo, so undo depends on apply having run first.
     */
    Set<VisualizationProperty> oldProperties;

    public static ChangeVisualizationPropertiesCommand CreateCommand(VisualizationObject in_vobj, Set propertySet)
    {
        return new ChangeVisualizationPropertiesCommand(null, in_vobj, propertySet);
    }

    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(0);
        // The current values are read before the new set is applied; reading them afterwards would
        // capture the new values, and undo would then change nothing.
        this.oldProperties = CVOMUtils.getCurrentPropertySet(chart.getGraphicInstance(), (Set<VisualizationProperty>) this.arguments.get(1));
        CVOMUtils.applyPropertySet(chart.getGraphicInstance(), (Set<VisualizationProperty>) this.arguments.get(1));
    }

    public boolean canUndo()
    {
        return true;
    }

    protected void undo()
    {
        // Undo applies the saved values to whatever graphic instance the chart holds at that time.
        CVOMUtils.applyPropertySet(((VisualizationObject) this.arguments.get(0)).getGraphicInstance(), this.oldProperties);
    }
}
