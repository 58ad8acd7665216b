package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportDocument;

import com.jalrolor.reports.commands.Section2;
import com.torvevia.reports.reportconverter.ReportSaveLoader;
import com.jalrolor.reports.commands.ChartGroupOptions;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.ValueRangeField;
import com.jalrolor.reports.enums.Rank;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts a report back into a v12 report definition: its report part and title, and it keeps
 * the field, subreport and object maps that the saved-data and chart converters read. A plain
 * stand-in for the rest of the definition conversion (areas, sections, objects, formulas, groups
 * and their formatting, hence convertReportObjectFormatProperties), which would outgrow all its
 * callers.
 */
public class V12ReportDefBackwardConverter
{
    /**
     * Gives the v12 document its report part (a standard report: the new definition does not
     * give its kind back) and the report's title.
     */
    public void convert()
    {
        doc12.addReportPart(Rank.STANDARD);
        doc12.setReportTitle(doc.getDocumentTitle());
    }
    /**
     * The v12 field that the new field was converted to, or else a v12 field made from it in doc12
     * (and kept, so later conversions of the field give the same one); null for no field.
     */
    public FormulaField3 convertFieldDefinitionBkwd(FieldDefinition fieldDefinition)
    {
        FormulaField3 oldField = newToOldFieldMap.get(fieldDefinition);
        if (oldField == null && fieldDefinition != null)
        {
            oldField = V12PrimitivesBackward.convertFieldDefinitionBkwd(fieldDefinition, doc12.getFieldManager());
            newToOldFieldMap.put(fieldDefinition, oldField);
        }
        return oldField;
    }
    /**
     * The chart options of the v12 group field, sorted in the new group's direction where v12 has it
     * (ascending, descending, original or specified order).
     */
    public ChartGroupOptions convertGroupOption(IGroupOptions iGroupOptions, ValueRangeField valueRangeField)
    {
        ChartGroupOptions options = new ChartGroupOptions(valueRangeField);
        SortDirection direction = iGroupOptions.getDirection();
        if (direction != null && direction.value() <= 3)
        {
            options.setSortDirection(V12PrimitivesBackward.convertSortDirectionBkwd(direction));
        }
        return options;
    }
   public static void convertReportObjectFormatProperties(V12Converter v12Converter, VisualizationObject visualizationObject, List list) { }
    public ReportDocument2 doc12;
    private final Map<FieldDefinition, FormulaField3> newToOldFieldMap = new HashMap<FieldDefinition, FormulaField3>();
    private final Map<ReportObject, ReportObject2> newToOldReportObjectMap = new HashMap<ReportObject, ReportObject2>();
    private final Map<ReportDocument, ReportDocument2> newToOldSubreportMap = new HashMap<ReportDocument, ReportDocument2>();
    public Map<FieldDefinition, FormulaField3> getNewToOldFieldMap() { return newToOldFieldMap; }
    public Map<ReportObject, ReportObject2> getNewToOldReportObjectMap() { return newToOldReportObjectMap; }
    public Map<ReportDocument, ReportDocument2> getNewToOldSubreportMap() { return newToOldSubreportMap; }
    /**
     * The new group options' condition field goes back to the group's v12 field.
     */
    public void updateNewToOldFieldMapForGroupOptions(ValueRangeField valueRangeField, IGroupOptions iGroupOptions)
    {
        newToOldFieldMap.put(iGroupOptions.getConditionField(), valueRangeField.getField());
    }
    public V12ReportDefBackwardConverter(V12Converter v12Converter, ReportDocument2 doc12, ReportDocument doc, ReportSaveLoader.ReportSavingOptions reportSavingOptions) {
        this.v12Converter = v12Converter;
        this.doc12 = doc12;
        this.doc = doc;
        this.reportSavingOptions = reportSavingOptions;
    }
    private V12Converter v12Converter;
    private ReportDocument doc;
    private ReportSaveLoader.ReportSavingOptions reportSavingOptions;
    /**
     * The first object of the section with that name, or null.
     */
    public static ReportObject2 findReportObjectInSectionByName(Section2 section2, String name)
    {
        for (ReportObject2 reportObject : section2.getObjectsView())
        {
            if (name.equals(reportObject.getName()))
            {
                return reportObject;
            }
        }
        return null;
    }
}
