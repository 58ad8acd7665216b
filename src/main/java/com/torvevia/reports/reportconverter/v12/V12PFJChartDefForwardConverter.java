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
    public static String getGraphicId(GridOptions gridOptions) { return null; }
    public static void convertChart(ReportDocument reportDocument, VisualizationObject visualizationObject, ChartGroupContext chartGroupContext, GridOptions gridOptions, IFieldManager iFieldManager, Object object, Map<FormulaField3,FieldDefinition> map, V12Converter v12Converter, Logger logger) { }
}
