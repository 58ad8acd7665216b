package com.torvevia.reports.reportconverter.v12;

import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.ReportDocument2;
import com.dranetor.reports.common.image.ImageStorage;

import com.dranetor.reports.reportdefinition.GroupOptionsDescription;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.jalrolor.reports.commands.ReportObject2;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.jalrolor.reports.commands.ValueRangeField;
import com.torvevia.reports.reportconverter.ReportSaveLoader;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.SummaryField2;
import java.util.Map;

public class V12ReportDefForwardConverter
{
    public void convert() { }
    public static void convertReportObjectFormatProperties(V12Converter v12Converter, ReportDocument reportDocument, ChartGroupContext chartGroupContext, Map map) { }
    public Map<FormulaField3, FieldDefinition> getOldToNewFieldMap() { return null; }
    public Map<ReportDocument2, ReportDocument> getOldToNewSubreportMap() { return null; }
    public void updateOldToNewFieldMap(SummaryFieldDefinition summaryFieldDefinition, SummaryField2 summaryField2) { }
    public V12ReportDefForwardConverter(V12Converter v12Converter, ReportDocument2 doc12, ReportDocument doc, ReportSaveLoader.ReportLoadingOptions reportLoadingOptions) {
        this.v12Converter = v12Converter;
        this.doc12 = doc12;
        this.doc = doc;
        this.reportLoadingOptions = reportLoadingOptions;
    }
    private V12Converter v12Converter;
    private ReportDocument2 doc12;
    private ReportDocument doc;
    private ReportSaveLoader.ReportLoadingOptions reportLoadingOptions;
    public static GroupOptionsDescription convertGroupOption(ValueRangeField valueRangeField, IGroupOptions iGroupOptions, IFieldManager iFieldManager) { return null; }
    public static VisualizationObject findReportObjectInSectionByName(Section section, String name) { return null; }
    public static VisualizationObject findReportObject(ReportObject2 reportObject2, IReportDefinition iReportDefinition) { return null; }
    public void updateOldToNewFieldMapForGroupOptions(IGroupOptions iGroupOptions, ValueRangeField valueRangeField) { }
    public static ImageStorage convertImageStorageFwd(ImageStorage imageStorage) { return null; }
}
