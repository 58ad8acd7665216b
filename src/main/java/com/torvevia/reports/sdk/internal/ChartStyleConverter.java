package com.torvevia.reports.sdk.internal;

import com.torvevia.visualization.graphic.IGraphic;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;
import com.dranetor.sdk.occa.report.definition.ChartObject;

public class ChartStyleConverter
{
    public static void updateChartObjectFromCVOMGraphic(ChartObject chartObject, IGraphic iGraphic) { }
    public void updateChartStyleFromEROMGraphic(Object object, IGraphic iGraphic) { }
    public static void updateGraphicInstanceFromChartStyle(GraphicInstance graphicInstance, Object object) { }
}
