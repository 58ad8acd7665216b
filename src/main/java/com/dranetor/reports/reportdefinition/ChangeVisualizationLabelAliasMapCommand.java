/*
 * Sets a chart's label substitution map to a copy of the given map, or clears it when the map is
 * null.
 */
package com.dranetor.reports.reportdefinition;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives a chart the labels that stand for its original labels.
 */
public class ChangeVisualizationLabelAliasMapCommand extends ReportCommand
{
    final VisualizationObject visualizationObject;
    final Map labelAliasMap;

    ChangeVisualizationLabelAliasMapCommand(ReportDocument document, VisualizationObject visualizationObject, Map labelAliasMap)
    {
        // The document is passed to the ReportCommand constructor twice, ahead of the chart and
        // the map.
        super(document, document, visualizationObject, labelAliasMap);
        this.visualizationObject = visualizationObject;
        this.labelAliasMap = labelAliasMap;
    }

    public static ChangeVisualizationLabelAliasMapCommand CreateCommand(ReportDocument requestDocument, VisualizationObject in_crtChartObj, Map labelAliasMap)
    {
        return new ChangeVisualizationLabelAliasMapCommand(requestDocument, in_crtChartObj, labelAliasMap);
    }

    @SuppressWarnings("unchecked")
    protected void apply()
    {
        // Copying into a new HashMap means later changes to the caller's map do not reach the
        // chart; the unchecked copy does not verify that the entries are strings.
        this.visualizationObject.getVisualizationDefinition().labelSubstitutionMap = this.labelAliasMap == null ? null : new HashMap<String, String>(this.labelAliasMap);
    }
}
