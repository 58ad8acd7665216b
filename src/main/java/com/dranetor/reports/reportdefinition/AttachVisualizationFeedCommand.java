package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.Command;

/**
 * Feeds a chart's feed with the values of a measure of its grid.
 */
public class AttachVisualizationFeedCommand extends ReportCommand
{
    AttachVisualizationFeedCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    /**
     * The feed of the ID takes the column values of the chart's next measure, under the name.
     */
    public static Command CreateForMeasureLinkedToColumnFieldValues(VisualizationObject visualizationObject, String text, String text2)
    {
        return new AttachVisualizationFeedCommand(null, visualizationObject, text, text2);
    }

    /**
     * The chart's grid maps its next measure's column values (one after those already mapped) to
     * the feed, and the graphic is fed with them.
     */
    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(0);
        StandardValueGridDefinition grid = (StandardValueGridDefinition) chart.getGridDefinition();
        int index = 0;
        for (Object record : grid.getVisualizationMeasureMapRecords())
        {
            if (((VisualizationDataMapper.VisualizationMeasureMapRecord) record).getValueGridMeasure() == VisualizationDataMapper.ValueGridMeasure.COL_VALUE)
            {
                index++;
            }
        }
        VisualizationDataMapper.VisualizationMeasureMapRecord record = grid.addMeasure((String) this.arguments.get(1), VisualizationDataMapper.ValueGridMeasure.COL_VALUE, index, (String) this.arguments.get(2));
        CVOMUtils.attachMeasure(chart.getGraphicInstance(), record);
    }
}
