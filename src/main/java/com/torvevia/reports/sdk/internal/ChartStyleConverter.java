package com.torvevia.reports.sdk.internal;

import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;
import com.torvevia.visualization.graphic.IGraphic;

/**
 * Plain stand-in for the converter between EROM chart styles and the graphics of the charting
 * engine, which is not here: nothing is carried over either way.
 */
public class ChartStyleConverter
{
    public static void updateChartObjectFromCVOMGraphic(ChartObject chartObject, IGraphic graphic) { }
    public static void updateChartStyleFromEROMGraphic(Object chartStyle, com.dranetor.sdk.occa.report.definition.visualization.graphic.IGraphic graphic) { }
    public static void updateGraphicInstanceFromChartStyle(GraphicInstance graphicInstance, Object chartStyle) { }
}
