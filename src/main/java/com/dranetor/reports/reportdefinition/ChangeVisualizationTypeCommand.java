package com.dranetor.reports.reportdefinition;

import java.util.Set;

/**
 * Turns a chart to the graphic of another ID, with the graphic's properties as given.
 */
public class ChangeVisualizationTypeCommand extends ReportCommand
{
    ChangeVisualizationTypeCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeVisualizationTypeCommand CreateCommand(ReportDocument requestDocument, VisualizationObject in_vobj, String graphicID, Set propertySet)
    {
        return new ChangeVisualizationTypeCommand(requestDocument, requestDocument, in_vobj, graphicID, propertySet);
    }

    /**
     * The chart's graphic turns to the graphic of the ID and takes the properties; the chart's
     * provider is the one that the ID names.
     */
    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(1);
        String graphicID = (String) this.arguments.get(2);
        VisualizationDefinition definition = chart.getVisualizationDefinition();
        if (definition.getGraphicInstance() == null)
        {
            definition.newGraphic(graphicID);
        }
        else
        {
            definition.getGraphicInstance().turnTo(graphicID);
            definition.graphicDefID = graphicID;
        }
        if (this.arguments.get(3) != null)
        {
            CVOMUtils.applyPropertySet(definition.getGraphicInstance(), (Set<VisualizationProperty>) this.arguments.get(3));
        }
        chart.provider = VisualizationObject.Provider.fromGraphicID(graphicID);
    }
}
