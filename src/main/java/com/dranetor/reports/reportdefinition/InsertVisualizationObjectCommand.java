/*
 * A report command that builds a chart and inserts it as a "Graph" object. The chart combines a
 * new value grid of the grid type, a visualization definition holding that grid and a new graphic,
 * and a visualization object tied to the section's area pair. The chart is kept in a field so that
 * undo can remove that same object from the section.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;
/**
 * Puts a new chart of the graphic in a section, with an empty value grid of the grid type;
 * undone, the chart is taken out of the section.
 */
public class InsertVisualizationObjectCommand extends ReportCommand
{
    final Section section;
    final Object rect;
    final String name;
    final Object graphicID;
    final ValueGridType gridType;
    /**
     * Set by apply; undo removes this same object.
     */
    VisualizationObject chart;

    InsertVisualizationObjectCommand(ReportDocument document, Section section, Object rect, String name, Object graphicID, ValueGridType gridType)
    {
        super(document, document, section, rect, name, graphicID, gridType);
        this.section = section;
        this.rect = rect;
        this.name = name;
        this.graphicID = graphicID;
        this.gridType = gridType;
    }

    public static InsertVisualizationObjectCommand CreateCommand(ReportDocument doc, Section destSection, Object value, String name, Object description, ValueGridType gridType)
    {
        return new InsertVisualizationObjectCommand(doc, destSection, value, name, description, gridType);
    }

    protected void apply()
    {
        ReportDefinition reportDefinition = (ReportDefinition) this.document.getReportDefinition();
        ValueGridDefinition grid = ResetVisualizationGridCommand.NewGrid(reportDefinition, this.gridType);
        // The graphic ID is used as text: its string form both names the new graphic and chooses
        // the provider.
        String graphic = this.graphicID == null ? null : this.graphicID.toString();
        VisualizationDefinition definition = new VisualizationDefinition(reportDefinition, null);
        definition.setGridDefinition(grid);
        definition.newGraphic(graphic);
        VisualizationObject chart = this.chart = new VisualizationObject(this.section);
        chart.setDefinition(definition);
        chart.gridType = grid.getGridType();
        chart.provider = VisualizationObject.Provider.fromGraphicID(graphic);
        chart.setContainingAreaPair(this.section.getAreaPair());
        // A rect that is not a TwipRect, null included, gives null bounds both for fullRect and
        // for insertion.
        TwipRect bounds = this.rect instanceof TwipRect ? (TwipRect) this.rect : null;
        chart.fullRect = bounds;
        this.insertObject(this.section, chart, this.name, "Graph", bounds);
    }

    public boolean canUndo()
    {
        return true;
    }

    /**
     * Depends on apply having run, since chart is null before then.
     */
    protected void undo()
    {
        this.section.removeReportObject(this.chart);
    }
}
