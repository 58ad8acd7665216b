/*
 * Replaces the whole highlighting list of a chart's visualization definition with the given items,
 * added in their list order.
 */
package com.dranetor.reports.reportdefinition;

import java.util.List;

/**
 * Gives a chart another list of highlighting items.
 */
public class ChangeVisualizationHighlightsCommand extends ReportCommand
{
    final VisualizationObject visualizationObject;
    final List highlights;

    ChangeVisualizationHighlightsCommand(ReportDocument document, VisualizationObject visualizationObject, List highlights)
    {
        super(document, visualizationObject, highlights);
        this.visualizationObject = visualizationObject;
        this.highlights = highlights;
    }

    public static ChangeVisualizationHighlightsCommand CreateCommand(VisualizationObject in_crtVisuObj, List list)
    {
        return new ChangeVisualizationHighlightsCommand(null, in_crtVisuObj, list);
    }

    protected void apply()
    {
        VisualizationDefinition definition = this.visualizationObject.getVisualizationDefinition();
        // Resetting first makes the result the given list alone rather than the old items plus the
        // new ones; an empty list leaves no highlights.
        definition.resetHighlights();
        for (Object highlight : this.highlights)
        {
            // Each element must be a ChartHighlightingItem, or the cast throws ClassCastException
            // partway through, after the reset has already run.
            definition.addHighlight((ChartHighlightingItem) highlight);
        }
    }
}
