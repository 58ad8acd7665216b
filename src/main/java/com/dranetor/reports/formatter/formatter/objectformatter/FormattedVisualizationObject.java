package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.enums.GraphicType;
import com.dranetor.reports.reportdefinition.VisualizationObject;

/**
 * A formatted visualization object (a chart): it keeps the chart's bounds in the section.
 * A plain stand-in for the chart's picture, which the visualization engine draws and which is not
 * here: it draws nothing and makes up no image.
 */
public class FormattedVisualizationObject extends FormattedAnalysisObject
{
    FormattedVisualizationObject(FormattedObjectState formattingState, FormattedObjectState renderingState, VisualizationObject visualizationObject, FormattingContext formattingContext)
    {
        super(formattingState, renderingState, visualizationObject, formattingContext);
    }

    public byte[] getDibData()
    {
        return null;
    }

    public GraphicType getGraphicType()
    {
        return null;
    }

    public ICrystalImage getImage()
    {
        return null;
    }
}
