package com.torvevia.reports.reportconverter.v12;

import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.ReportDocument2;
import com.dranetor.reports.common.DocumentSummaryInfo;
import com.dranetor.reports.common.image.ImageStorage;

import com.dranetor.reports.reportdefinition.GroupOptionsDescription;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.jalrolor.reports.commands.ReportObject2;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SetSummaryInfoCommand;
import com.jalrolor.reports.commands.ValueRangeField;
import com.torvevia.reports.reportconverter.ReportSaveLoader;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.SummaryField2;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts a v12 report definition into the new report: its summary information and its data
 * interface (V12DataIntfForwardConverter), and it keeps the field, subreport and object maps that
 * the saved-data and chart converters read. A plain stand-in for the rest of the definition
 * conversion (areas, sections, objects, formulas, groups and their formatting, hence
 * convertReportObjectFormatProperties), which would outgrow all its callers.
 */
public class V12ReportDefForwardConverter
{
    /**
     * Gives the new report its summary information (the title it was made with) and converts the
     * v12 data interface into its data foundation.
     */
    public void convert() throws Exception
    {
        DocumentSummaryInfo summaryInfo = new DocumentSummaryInfo();
        summaryInfo.setTitle(doc.getDocumentTitle());
        doc.performCommand(SetSummaryInfoCommand.createCommand(doc, summaryInfo));
        new V12DataIntfForwardConverter(v12Converter, doc12, doc).convert();
    }
    public static void convertReportObjectFormatProperties(V12Converter v12Converter, ReportDocument reportDocument, ChartGroupContext chartGroupContext, Map map) { }
    private final Map<FormulaField3, FieldDefinition> oldToNewFieldMap = new HashMap<FormulaField3, FieldDefinition>();
    private final Map<ReportDocument2, ReportDocument> oldToNewSubreportMap = new HashMap<ReportDocument2, ReportDocument>();
    public Map<FormulaField3, FieldDefinition> getOldToNewFieldMap() { return oldToNewFieldMap; }
    public Map<ReportDocument2, ReportDocument> getOldToNewSubreportMap() { return oldToNewSubreportMap; }
    public void updateOldToNewFieldMap(SummaryFieldDefinition summaryFieldDefinition, SummaryField2 summaryField2)
    {
        oldToNewFieldMap.put(summaryField2, summaryFieldDefinition);
    }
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
    /**
     * The options of the new group as its add command made them (top N), sorted in the v12 group's
     * direction where the new report has it (ascending, descending, original or specified order).
     */
    public static GroupOptionsDescription convertGroupOption(ValueRangeField valueRangeField, IGroupOptions iGroupOptions, IFieldManager iFieldManager)
    {
        GroupOptionsDescription description = new GroupOptionsDescription();
        description.setTopNInfo(iGroupOptions.getTopNInfo());
        SortDirection2 direction = valueRangeField.getSortDirection();
        description.setDefaultDirection(direction != null && direction.ordinal() <= SortDirection2.SPECIFIED_ORDER.ordinal()
            ? V12Primitives.convertSortDirectionFwd(direction) : iGroupOptions.getDefaultDirection());
        return description;
    }
    /**
     * The first object of the section with that name, or null.
     */
    public static ReportObject findReportObjectInSectionByName(Section section, String name)
    {
        for (ReportObject reportObject : section.getReportObjects())
        {
            if (name.equals(reportObject.getName()))
            {
                return reportObject;
            }
        }
        return null;
    }

    /**
     * The object that the v12 object was converted to: the first one of its name in the report's sections.
     */
    public static ReportObject findReportObject(ReportObject2 reportObject2, IReportDefinition iReportDefinition)
    {
        for (Section section : iReportDefinition.getSections())
        {
            ReportObject reportObject = findReportObjectInSectionByName(section, reportObject2.getName());
            if (reportObject != null)
            {
                return reportObject;
            }
        }
        return null;
    }

    /**
     * The group's v12 field becomes the new group options' condition field.
     */
    public void updateOldToNewFieldMapForGroupOptions(IGroupOptions iGroupOptions, ValueRangeField valueRangeField)
    {
        oldToNewFieldMap.put(valueRangeField.getField(), iGroupOptions.getConditionField());
    }

    /**
     * A v12 picture's storage already reads its bytes as the new report's image storage does.
     */
    public static ImageStorage convertImageStorageFwd(ImageStorage imageStorage) { return imageStorage; }
}
