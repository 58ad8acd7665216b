/*
 * Static helpers for a chart's value grid in the backward conversion: ConvertValueGrid takes the
 * grid with its visualization and key, and ConvertValueGridKey maps a value-grid key through the
 * v12 document and its data-source map. As written, both return null whatever they are given.
 */
package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.reportdefinition.IDataSource;

import com.dranetor.reports.dataengine.ValueGridKey;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.databrowser.RecordDataSource;
import java.util.Map;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.jalrolor.reports.databrowser.GridChartKey;

public class V12ChartValueGridBackwardConverter
{
    public static Object ConvertValueGrid(IValueGrid iValueGrid, VisualizationObject visualizationObject, GridChartKey gridChartKey) { return null; }
    public static GridChartKey ConvertValueGridKey(ValueGridKey valueGridKey, ReportDocument2 reportDocument2, Map<IDataSource,RecordDataSource> map) { return null; }
}
