package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.jalrolor.reports.databrowser.GridChartKey;

public class V12ChartValueGridBackwardConverter
{
    public static Object ConvertValueGrid(IValueGrid iValueGrid, VisualizationObject visualizationObject, GridChartKey gridChartKey) { return null; }
}
