package com.torvevia.reports.reportconverter.v12;

import com.jalrolor.reports.commands.FormulaField3;

import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.jalrolor.reports.commands.ChartGroupContext;
import java.util.Map;
import org.apache.log4j.Logger;
import com.jalrolor.reports.commands.GridOptions;

public class V12PFJChartDefForwardConverter
{
    /**
     * The graphic of a v12 chart's options, as the backward converter names it ("pfjgraphics/pie").
     */
    public static String getGraphicId(GridOptions gridOptions) { return V12PFJChartDefBackwardConverter.getGraphicId(gridOptions); }

    /**
     * A v12 chart's groups, summaries and sorting go into the visualization as for any v12 chart
     * group (V12BGChartDefForwardConverter).
     */
    public static void convertChart(ReportDocument reportDocument, VisualizationObject visualizationObject, ChartGroupContext chartGroupContext, GridOptions gridOptions, IFieldManager iFieldManager, V12ReportDefForwardConverter v12ReportDefConv, Map<FormulaField3,FieldDefinition> map, V12Converter v12Converter, Logger logger) throws Exception
    {
        V12BGChartDefForwardConverter.convertChart(reportDocument, visualizationObject, chartGroupContext, gridOptions, iFieldManager, v12ReportDefConv, map, v12Converter, logger);
    }
}
