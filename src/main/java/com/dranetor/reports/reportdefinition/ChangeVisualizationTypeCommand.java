package com.dranetor.reports.reportdefinition;

import java.util.Set;

/**
 * Turns a chart to the graphic of another ID, with the graphic's properties as given; undone,
 * the chart has its graphic, with the values that its properties had, and its provider again.
 */
public class ChangeVisualizationTypeCommand extends ReportCommand
{
    ChangeVisualizationTypeCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    String oldGraphicID;
    String oldGraphicDefID;
    Set<VisualizationProperty> oldProperties;
    VisualizationObject.Provider oldProvider;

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
        this.oldGraphicDefID = definition.graphicDefID;
        this.oldProvider = chart.provider;
        if (definition.getGraphicInstance() != null)
        {
            this.oldGraphicID = definition.getGraphicInstance().getGraphicId();
            this.oldProperties = CVOMUtils.getAllCurrentPropertySet(definition.getGraphicInstance());
        }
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

    public boolean canUndo()
    {
        return true;
    }

    protected void undo()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(1);
        VisualizationDefinition definition = chart.getVisualizationDefinition();
        if (this.oldProperties == null)
        {
            definition.setGraphicInstance(null);
        }
        else
        {
            if (!java.util.Objects.equals(this.oldGraphicID, definition.getGraphicInstance().getGraphicId()))
            {
                definition.getGraphicInstance().turnTo(this.oldGraphicID);
            }
            CVOMUtils.applyPropertySet(definition.getGraphicInstance(), this.oldProperties);
        }
        definition.graphicDefID = this.oldGraphicDefID;
        chart.provider = this.oldProvider;
    }
}
