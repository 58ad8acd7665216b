package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportDocument;

import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.Section2;
import com.torvevia.reports.reportconverter.ReportSaveLoader;
import com.jalrolor.reports.commands.ChartGroupOptions;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.ValueRangeField;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class V12ReportDefBackwardConverter
{
    public void convert() { }
    public FormulaField3 convertFieldDefinitionBkwd(FieldDefinition fieldDefinition) { return null; }
    public ChartGroupOptions convertGroupOption(IGroupOptions iGroupOptions, ValueRangeField valueRangeField) { return null; }
   public static void convertReportObjectFormatProperties(V12Converter v12Converter, VisualizationObject visualizationObject, List list) { }
    public static void convertReportObjectFormatProperties(V12Converter v12Converter, VisualizationObject visualizationObject, LinkedList linkedList) { }
    public ReportDocument2 doc12;
    public Map<FieldDefinition, FormulaField3> getNewToOldFieldMap() { return null; }
    public Map<ReportObject, ReportObject2> getNewToOldReportObjectMap() { return null; }
    public Map<ReportDocument, ReportDocument2> getNewToOldSubreportMap() { return null; }
    public void updateNewToOldFieldMapForGroupOptions(ValueRangeField valueRangeField, IGroupOptions iGroupOptions) { }
    public V12ReportDefBackwardConverter(V12Converter v12Converter, ReportDocument2 doc12, ReportDocument doc, ReportSaveLoader.ReportSavingOptions reportSavingOptions) {
        this.v12Converter = v12Converter;
        this.doc12 = doc12;
        this.doc = doc;
        this.reportSavingOptions = reportSavingOptions;
    }
    private V12Converter v12Converter;
    private ReportDocument doc;
    private ReportSaveLoader.ReportSavingOptions reportSavingOptions;
    public static ChartGroupContext findReportObjectInSectionByName(Section2 section2, String name) { return null; }
    public static ChartGroupContext findReportObjectInSectionByName(AbstractSection abstractSection, String name) { return null; }
}
