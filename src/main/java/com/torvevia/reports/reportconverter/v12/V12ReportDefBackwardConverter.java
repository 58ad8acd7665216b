package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.ColourValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.BooleanFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.DateFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.DateTimeFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.NumericFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.StringFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.TimeFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.jalrolor.reports.commands.FieldProperties2;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.AdornmentPropertiesEnum;
import com.dranetor.reports.reportdefinition.Area;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.BoxObject;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldElement;
import com.dranetor.reports.reportdefinition.FieldHeadingObject;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.AdornmentPropertiesEnum;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.FontColourPropertiesEnum;
import com.dranetor.reports.reportdefinition.FormatFormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.FormatProperties;
import com.dranetor.reports.reportdefinition.FormatPropertiesEnum;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportOptions;
import com.dranetor.reports.reportdefinition.ReportPartBookmark;
import com.dranetor.reports.reportdefinition.ReportPartBookmarkEnum;
import com.dranetor.reports.formatter.export2.ExportSupervisorEx;
import com.dranetor.reports.formatter.export2.SavedExportOptionsManager;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.LineObject;
import com.dranetor.reports.reportdefinition.ParagraphElement;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;
import com.dranetor.reports.reportdefinition.ReportObjectPropertiesEnum;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SectionProperties;
import com.dranetor.reports.reportdefinition.SectionPropertiesEnum;
import com.dranetor.reports.reportdefinition.RunningTotalCondition;
import com.dranetor.reports.reportdefinition.RunningTotalFieldDefinition;
import com.dranetor.reports.reportdefinition.SQLExpressionFieldDefinition;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinitionBase;
import com.dranetor.reports.reportdefinition.TextDefinition;
import com.dranetor.reports.reportdefinition.TextElement;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;

import com.torvevia.reports.reportconverter.Message;
import com.torvevia.reports.reportconverter.ReportConverterResources;
import com.torvevia.reports.reportconverter.ReportSaveLoader;
import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.AreaPair2;
import com.jalrolor.reports.commands.BaseCommand2;
import com.jalrolor.reports.commands.BaseProperties;
import com.jalrolor.reports.commands.ChangeSectionHeightCommand;
import com.jalrolor.reports.commands.ChangeSortFieldsCommand;
import com.jalrolor.reports.commands.ChartGroupOptions;
import com.jalrolor.reports.commands.FieldManager;
import com.jalrolor.reports.commands.FontColourProperties2;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.commands.FormattingAttribute2;
import com.jalrolor.reports.commands.FormulaInfo2;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.FormulaFieldBase;
import com.jalrolor.reports.commands.NumberFieldObject;
import com.jalrolor.reports.commands.FormulaKind;
import com.jalrolor.reports.commands.InsertBoxObjectCommand;
import com.jalrolor.reports.commands.InsertFieldHeadingCommand2;
import com.jalrolor.reports.commands.InsertGroupAreaPairCommand;
import com.jalrolor.reports.commands.InsertLineObjectCommand;
import com.jalrolor.reports.commands.InsertSectionCommand;
import com.jalrolor.reports.commands.InsertTextObjectCommand2;
import com.jalrolor.reports.commands.NewParameterCommand;
import com.jalrolor.reports.commands.NewRunningTotalCommand;
import com.jalrolor.reports.commands.RunningTotalConditionProperty;
import com.jalrolor.reports.commands.NewSqlExpressionCommand;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.ReportDocument3;
import com.jalrolor.reports.commands.NewSubreportCommand;
import com.jalrolor.reports.commands.ReportArea;
import com.jalrolor.reports.commands.ReportCommand3;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.Section2;
import com.jalrolor.reports.commands.SetObjectPropertiesCommand;
import com.jalrolor.reports.commands.SetPageMarginCommand;
import com.jalrolor.reports.commands.SortField2;
import com.jalrolor.reports.commands.SubreportObject2;
import com.jalrolor.reports.commands.CrossTabObject2;
import com.jalrolor.reports.commands.CrossTabGrid2;
import com.jalrolor.reports.commands.FieldObject4;
import com.jalrolor.reports.commands.SummaryField3;
import com.jalrolor.reports.commands.ValueHelper;
import com.jalrolor.reports.commands.ValueRangeField;
import com.jalrolor.reports.commands.GroupFieldOptions;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumericValue;
import com.priterio.reportformulacomponent.FormulaType;
import com.jalrolor.reports.commands.parts.DefinitionPart;
import com.jalrolor.reports.common.Insets2;
import com.jalrolor.reports.common.Size;
import com.jalrolor.reports.core.FontFactory;
import com.jalrolor.reports.core.ReportFont;
import com.jalrolor.reports.enums.LineWidth;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.enums.TextAlignment;
import com.priterio.sdk.enums.AlignmentType;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Converts a report back into a v12 report definition: its report part and title, its print date and
 * whether it is locked, its page's
 * margins and size, its data foundation (V12DataIntfBackwardConverter), its fields
 * (parameters with their default values and options, formulas, SQL expressions, running totals;
 * database, summary and special fields as they are referred to), its groups, the sections of each
 * area with their formats and their objects (field objects, texts with their fonts and embedded fields, lines, boxes, chart and subreport objects, each subreport with its own definition; their formats and borders), its record and group sorts and its record and group selection. It
 * keeps the field, subreport and object maps that the saved-data and chart converters read.
 */
public class V12ReportDefBackwardConverter
{
    private static final Logger logger = Logger.getLogger(V12ReportDefBackwardConverter.class);

    /**
     * Gives the v12 document's definition (a new document's, with a report's areas) its report
     * part, rank and title and the main report's print date and its lock, then converts the definition: the data foundation's tables, then fields
     * first, as groups, summaries and objects refer to them, then the groups, the areas with
     * their sections and objects, the sorts, the selection formulas, the options, the bookmark of
     * its initial report part, its XML export formats and its saved export options.
     */
    public void convert() throws Exception
    {
        IReportDefinition definition = doc.getReportDefinition();
        ReportDocument4 part12 = doc12.getReportDefinition();
        part12.setDefinitionPart(DefinitionPart.create(part12));
        part12.setRank(definition.getReportKind() == null ? Rank.STANDARD : V12PrimitivesBackward.convertReportKind(definition.getReportKind()));
        doc12.setReportTitle(doc.getDocumentTitle());
        if (doc.isMainDocument())
        {
            doc12.setReportDateTime(doc.getPrintDateTime(), doc.isPrintDateTimeLocked());
        }
        com.dranetor.reports.common.Margins margins = definition.getMargins();
        if (margins != null)
        {
            doc12.execute((ReportCommand3) SetPageMarginCommand.create(doc12, new Insets2(margins.getLeft(), margins.getRight(), margins.getTop(), margins.getBottom()), definition.getAutoUpdateMargins()));
        }
        part12.setPageSize(definition.getPageSize() == null ? null : new Size(definition.getPageSize().getWidth(), definition.getPageSize().getHeight()), definition.getPageSizeInt());
        new V12DataIntfBackwardConverter(doc12, doc).convert();
        convertFields(definition.getFieldManager());
        convertGroups(definition);
        convertRunningTotals(definition.getFieldManager());
        for (ReportAlert alert : definition.getReportAlerts())
        {
            part12.addAlert(alert.getName(), alert.isActive(), alert.getDefaultMessage(), formulaBkwd(alert.getAlertConditionFormula()), formulaBkwd(alert.getAlertMessageFormula()));
        }
        List<V12ChartDefBackwardConverter> charts = new ArrayList<V12ChartDefBackwardConverter>();
        // Every section first, as a line may end in a section of a later area.
        for (AreaPair areaPair : definition.getAreaPairs())
        {
            AreaPair2 areaPair12 = findAreaPair12(areaPair);
            convertSections(areaPair.getHeader(), areaPair12.getPrimaryAreaSet());
            convertSections(areaPair.getFooter(), areaPair12.getSecondaryAreaSet());
        }
        for (AreaPair areaPair : definition.getAreaPairs())
        {
            AreaPair2 areaPair12 = findAreaPair12(areaPair);
            convertArea(areaPair.getHeader(), areaPair12.getPrimaryAreaSet(), charts);
            convertArea(areaPair.getFooter(), areaPair12.getSecondaryAreaSet(), charts);
        }
        for (V12ChartDefBackwardConverter chart : charts)
        {
            chart.convert();
        }
        convertFormatFormulasBkwd(definition);
        convertSorts(definition);
        ReportDocument4 definition12 = doc12.getReportDefinition();
        definition12.getSelectionFormula().setText(definition.getRecordSelectionFormula().getText());
        definition12.getGroupSelectionFormula().setText(definition.getGroupSelectionFormula().getText());
        convertReportOptions(definition.getReportOptions(), definition12.getOptions());
        ReportPartBookmark bookmark = definition.getReportPartBookmark();
        for (ReportPartBookmarkEnum property : ReportPartBookmarkEnum.values())
        {
            if (bookmark != null && bookmark.getStringPropertyValue(property) != null)
            {
                definition12.getReportPartBookmark().put(V13ToV12PropertyConverter.getV13Property(property), bookmark.getStringPropertyValue(property));
            }
        }
        definition12.setXsltInfo(definition.getXsltInfo());
        SavedExportOptionsManager exportOptions = ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(doc);
        for (String format : exportOptions.getExportFormatIds())
        {
            doc12.setExportOptionsProperties(format.getBytes(StandardCharsets.ISO_8859_1), 0, exportOptions.getExportOptions(format));
        }
    }

    /**
     * The report's options, those that the v12 options hold as true or false, and whether its data
     * and summaries are saved with it.
     */
    private void convertReportOptions(ReportOptions options, com.jalrolor.reports.commands.ReportOptions options12)
    {
        options12.setSaveDataWithReport(doc.getSaveDataWithReport());
        options12.setSaveSummariesWithReport(doc.getSaveSummariesWithReport());
        options12.setUseIndexForSpeed(options.getUseIndexForSpeedOption());
        options12.setConvertDatabaseNullToDefault(options.getConvertDatabaseNullToDefaultOption());
        options12.setConvertOtherNullsToDefault(options.getConvertOtherNullsToDefaultOption());
        options12.setCaseSensitiveStrings(options.getCaseSensitiveStringsOption());
        options12.setCreateGroupTree(options.getCreateGroupTreeOption());
        options12.setDoAsyncQuery(options.getAsyncQueryOption());
        options12.setSelectDistinctRecords(options.getSelectDistinctRecordsOption());
        options12.setBrowseDistinctRecords(options.getBrowseDistinctRecordsOption());
        options12.setVerifyOnFirstRefresh(options.getVerifyOnFirstRefreshOption());
        options12.setVerifyStoredProceduresOnFirstRefresh(options.getVerifyStoredProceduresOnFirstRefreshOption());
        options12.setRespectKeepGroupTogetherOnFirstPage(options.getRespectKeepGroupTogetherOnFirstPage());
        options12.setIncludeDynamicRRIActions(options.getIncludeDynamicRRIActions());
        options12.setShowDynamicColumns(options.getShowDynamicColumns());
        options12.setUseCRPromptOrderForDataParameters(options.getUseCRPromptOrderForDataParameters());
    }

    /**
     * The parameters, formulas, SQL expressions and running totals of the report, each made in
     * the v12 field manager under its name and kept in the field map.
     */
    private void convertFields(IFieldManager fieldManager) throws Exception
    {
        FieldManager fieldManager12 = doc12.getReportDefinition().getFieldManager();
        for (int i = 0; i < fieldManager.getNParameterFields(); i++)
        {
            ParameterFieldDefinition parameter = fieldManager.getNthParameterField(i);
            String prompt = parameter.getPromptText();
            doc12.execute(NewParameterCommand.createValueTypeParameter(doc12, parameter.getName(), prompt == null ? "" : prompt, parameter.getBaseValueType()));
            ParameterDefinition parameter12 = fieldManager12.findParameterField(parameter.getName());
            parameter12.setAllowMultipleValues(parameter.hasMultipleValues());
            parameter12.setAllowRangeValues(parameter.hasRanges());
            parameter12.setAllowDiscreteValues(parameter.hasDiscreteValues());
            parameter12.setAllowEditing(!parameter.isDisallowEditing());
            parameter12.setOptionalPrompt(parameter.isOptional());
            parameter12.setEditMask(parameter.getMask());
            parameter12.setLowerBound(parameter.getMinValue());
            parameter12.setUpperBound(parameter.getMaxValue());
            for (int j = 0; j < parameter.getNDefaultValues(); j++)
            {
                parameter12.addDefaultValue(parameter.getNthDefaultValue(j), parameter.getNthValueDescription(j));
            }
            // A report saved with its data keeps the values its parameters were given.
            List currentValues = doc.getSaveDataWithReport() ? doc.getDataSourceManager().getParameterManager().getParameterCurrentValue(parameter.getName()) : null;
            if (currentValues != null)
            {
                parameter12.setCurrentValues(currentValues);
            }
            newToOldFieldMap.put(parameter, parameter12);
        }
        for (Object field : fieldManager.getReportFormulas())
        {
            FormulaFieldDefinition formula = (FormulaFieldDefinition) field;
            // A running total's condition formula belongs to it, which makes it again; a group's
            // top N value formula goes with the group's Top N.
            if (formula.isRunningTotalConditionFormula() || formula.getFormulaType() == FormulaType.topNValueFormula)
            {
                continue;
            }
            FormatObject formula12 = fieldManager12.getOrCreateFormulaField(formula.getName(), FormulaFieldBase.Message2.FORMULA);
            formula12.setText(formula.getText());
            newToOldFieldMap.put(formula, formula12);
        }
        for (int i = 0; i < fieldManager.getNSQLExpressionFields(); i++)
        {
            SQLExpressionFieldDefinition expression = fieldManager.getNthSQLExpressionField(i);
            // The v12 expression has a result type when it has a length: its field size, else the
            // size of a value of its type.
            ValueType valueType = expression.getBaseValueType();
            int length = expression.getFieldSize() > 0 || valueType == null ? expression.getFieldSize() : ValueHelper.sizeOf(valueType);
            doc12.execute(NewSqlExpressionCommand.createWithType(doc12, expression.getName(), expression.getText(), valueType, length, null));
            FormulaField3 expression12 = fieldManager12.getSqlExpressionField(expression.getName());
            newToOldFieldMap.put(expression, expression12);
        }
    }

    /**
     * The running totals of the report, once the groups that their summaries and conditions name
     * are there: each made in the v12 field manager on its fields' v12 fields, with its evaluate
     * and reset conditions.
     */
    private void convertRunningTotals(IFieldManager fieldManager) throws Exception
    {
        FieldManager fieldManager12 = doc12.getReportDefinition().getFieldManager();
        for (RunningTotalFieldDefinition total : fieldManager.getRunningTotals())
        {
            doc12.execute((ReportCommand3) NewRunningTotalCommand.createUnchecked(doc12, total.getName(), convertFieldDefinitionBkwd(total.getSummarizedField()),
                V12PrimitivesBackward.convertSummaryOperationBkwd(total.getSummaryOperation()), convertFieldDefinitionBkwd(total.getSecondSummarizedField()),
                total.getSummaryOperationParameter(), convertConditionBkwd(total.getResetCondition()), convertConditionBkwd(total.getEvaluateCondition())));
            newToOldFieldMap.put(total, fieldManager12.findRunningTotalField(total.getName()));
        }
    }

    /**
     * A running total's condition as the v12 running-total command takes it: none, a change of a
     * field's v12 field, a change of the group of its level, or its formula's text.
     */
    private RunningTotalConditionProperty convertConditionBkwd(RunningTotalCondition condition) throws Exception
    {
        RunningTotalCondition.ConditionType type = condition == null ? null : condition.getCondition();
        if (type == RunningTotalCondition.ConditionType.onChangeOfField)
        {
            return RunningTotalConditionProperty.fromField(convertFieldDefinitionBkwd(condition.getConditionField()));
        }
        if (type == RunningTotalCondition.ConditionType.onChangeOfGroup)
        {
            return RunningTotalConditionProperty.fromCondition(doc12.getReportDefinition().getGroupPair(condition.getConditionGroupLevel()));
        }
        if (type == RunningTotalCondition.ConditionType.useFormula && condition.getConditionFormula() != null)
        {
            return RunningTotalConditionProperty.fromFormula(new FormulaInfo2(condition.getConditionFormula().getText(), null, null));
        }
        return RunningTotalConditionProperty.createEmpty();
    }

    /**
     * Each group of the report, outermost first, on its condition field's v12 field.
     */
    private void convertGroups(IReportDefinition definition) throws Exception
    {
        for (int i = 0; i < definition.getNGroupAreaPairs(); i++)
        {
            AreaPair.GroupAreaPair group = definition.getNthGroupAreaPair(i);
            IGroupOptions options = group.getGroupOptions();
            FormulaField3 field12 = convertFieldDefinitionBkwd(options.getConditionField());
            doc12.execute(InsertGroupAreaPairCommand.create(doc12, field12, -1,
                V12PrimitivesBackward.convertGroupCondition(options.getCondition(), field12.getValueType()),
                V12PrimitivesBackward.convertSortDirectionBkwd(options.getDirection()),
                group.getRepeatHeader(), group.getKeepGroupTogether(), false));
            updateNewToOldFieldMapForGroupOptions(doc12.getReportDefinition().getGroupPair(i).getGroupOptions(), options);
        }
    }

    /**
     * The v12 area pair of the same kind (and group number).
     */
    private AreaPair2 findAreaPair12(AreaPair areaPair)
    {
        ReportDocument4 definition12 = doc12.getReportDefinition();
        if (areaPair instanceof AreaPair.GroupAreaPair)
        {
            return definition12.getGroupPair(((AreaPair.GroupAreaPair) areaPair).getGroupN());
        }
        if (areaPair instanceof AreaPair.PageAreaPair)
        {
            return definition12.getPageAreaPair();
        }
        if (areaPair instanceof AreaPair.DetailAreaPair)
        {
            return definition12.getDetailAreaPair();
        }
        return definition12.getReportAreaPair();
    }

    /**
     * The area's sections, each with its height and its format's values and formulas and kept in
     * the section map; the v12 area gets a section for each that it lacks.
     */
    private void convertSections(Area area, ReportArea area12) throws Exception
    {
        if (area == null || area12 == null)
        {
            return;
        }
        List sections = area.getSections();
        for (int i = area12.getSectionCount(); i < sections.size(); i++)
        {
            doc12.execute((ReportCommand3) InsertSectionCommand.create(doc12, area12, i));
        }
        for (int i = 0; i < sections.size(); i++)
        {
            Section section = (Section) sections.get(i);
            AbstractSection section12 = area12.getSectionAt(i);
            if (section.getHeight() != section12.getHeight())
            {
                doc12.execute(ChangeSectionHeightCommand.create(doc12, section12, section.getHeight()));
            }
            List<FormattingAttribute2> attributes = new ArrayList<FormattingAttribute2>();
            addFormatFormulasBkwd(section.getSectionProperties(), SectionPropertiesEnum.values(), section12.getSectionFormat(), attributes);
            doc12.getReportDefinition().setSectionAttributes(section12, attributes);
            newToOldSectionMap.put(section, section12);
        }
    }

    /**
     * The objects of the area's sections.
     */
    private void convertArea(Area area, ReportArea area12, List<V12ChartDefBackwardConverter> charts) throws Exception
    {
        if (area == null || area12 == null)
        {
            return;
        }
        for (Object section : area.getSections())
        {
            for (ReportObject object : ((Section) section).getReportObjects())
            {
                convertReportObject(object, newToOldSectionMap.get(section), charts);
            }
        }
    }

    /**
     * A field object shows its field's v12 field, a text object its text, a line runs to its end
     * point in its end section's v12 section in its style, width and colour, a box likewise with
     * its fill colour, a field heading heads
     * its field object with its text and alignment, each in its bounds and under its name; a chart goes to the chart converter, which places it now and fills it once
     * every section is there.
     */
    private void convertReportObject(ReportObject object, AbstractSection section12, List<V12ChartDefBackwardConverter> charts) throws Exception
    {
        com.jalrolor.reports.core.Rectangle2 bounds = V12PrimitivesBackward.convertTwipRectBkwd(object.getContentRect());
        if (object instanceof FieldObject)
        {
            FormulaField3 field12 = convertFieldDefinitionBkwd(((FieldObject) object).getFieldDefinition());
            doc12.execute(new SummaryField3(doc12, null, field12, section12, bounds, false, Color.BLACK, object.getName()));
            // The field's font: the v12 object keeps it with its colour, which its formats set later.
            ReportObject2 fieldObject12 = findReportObjectInSectionByName(section12, object.getName());
            FontColourProperties fontColour = ((FieldObject) object).getFontColour();
            if (fieldObject12 != null && fontColour != null && fontColour.getFont() != null)
            {
                doc12.getReportDefinition().updateProperties(fieldObject12, convertFontColourBkwd(fontColour, fieldObject12));
            }
        }
        else if (object instanceof LineObject)
        {
            convertLineObject((LineObject) object, section12, bounds);
        }
        else if (object instanceof BoxObject)
        {
            convertBoxObject((BoxObject) object, section12, bounds);
        }
        else if (object instanceof FieldHeadingObject)
        {
            FieldHeadingObject heading = (FieldHeadingObject) object;
            TextDefinition text = heading.getTextDefinition();
            AlignmentType alignment = text == null || text.getParagraphCount() == 0 ? null : text.getNthParagraph(0).getAlignment();
            doc12.execute(InsertFieldHeadingCommand2.create(doc12, section12, heading.getFieldObjectName() == null ? "" : heading.getFieldObjectName(), bounds,
                text == null ? "" : text.getWholeString(), alignment == null ? TextAlignment.DEFAULT : V12PrimitivesBackward.convertAlignmentTypeBkwd(alignment), object.getName()));
        }
        else if (object instanceof TextObject)
        {
            doc12.execute((ReportCommand3) InsertTextObjectCommand2.createWithText(doc12, section12,
                new com.jalrolor.reports.common.Rectangle2(bounds.left, bounds.top, bounds.right, bounds.bottom),
                object.getName(), ((TextObject) object).getTextDefinition().getWholeString()));
            ReportObject2 text12 = findReportObjectInSectionByName(section12, object.getName());
            if (text12 instanceof ReportDocument3)
            {
                convertTextBkwd(((TextObject) object).getTextDefinition(), (ReportDocument3) text12);
                // The colour of the whole text, beside its runs' own.
                FontColourProperties fontColour = ((TextObject) object).getFontColour();
                ((ReportDocument3) text12).setTextColour(fontColour == null ? null : fontColour.getColour());
            }
        }
        else if (object instanceof SubreportObject)
        {
            convertSubreportObject((SubreportObject) object, section12, bounds);
        }
        else if (object instanceof CrossTabObject)
        {
            convertCrossTabObject((CrossTabObject) object, section12, bounds);
        }
        else if (object instanceof VisualizationObject)
        {
            V12ChartDefBackwardConverter chart = new V12BGChartDefBackwardConverter(v12Converter, this, (VisualizationObject) object, section12, logger, doc12);
            chart.addToReport();
            charts.add(chart);
        }
        else if (object instanceof com.dranetor.reports.reportdefinition.OleObject)
        {
            convertPictureObject((com.dranetor.reports.reportdefinition.OleObject) object, section12, bounds);
        }
        else
        {
            v12Converter.addMessage(new Message(Message.Type.UNSUPPORTED, ReportConverterResources.getFactory(), "cannotConvertObj", object.getName()));
            return;
        }
        ReportObject2 object12 = findReportObjectInSectionByName(section12, object.getName());
        if (object12 != null)
        {
            newToOldReportObjectMap.put(object, object12);
        }
    }

    /**
     * A picture in its bounds with each of its images, under the image's name: the v12 picture
     * keeps the image's bytes, which the report file then stores (V12SaveLoader's storage fixup
     * hands the file's storage back to the picture).
     */
    private void convertPictureObject(com.dranetor.reports.reportdefinition.OleObject picture, AbstractSection section12, com.jalrolor.reports.core.Rectangle2 bounds) throws Exception
    {
        List<com.jalrolor.reports.commands.PictureData> pictures = new ArrayList<com.jalrolor.reports.commands.PictureData>();
        for (int i = 0; i < picture.getNImages(); i++)
        {
            com.dranetor.reports.reportdefinition.ImageItem image = picture.getImageItem(i);
            final byte[] bytes = image.imageStorage == null ? null : image.imageStorage.loadImageBytes();
            int storageId = doc12.nextStreamId();
            pictures.add(new com.jalrolor.reports.commands.PictureData(image.imageName == null ? "" : image.imageName, storageId,
                new com.jalrolor.reports.core.storage.LocalImageStorage(null, storageId)
                {
                    public byte[] loadImageBytes()
                    {
                        return bytes;
                    }
                }, false, com.jalrolor.reports.commands.PictureObject2.TYPE_EXTENDED));
        }
        doc12.execute((ReportCommand3) com.jalrolor.reports.commands.InsertOleObjectCommand.create(doc12, section12,
            new com.jalrolor.reports.common.Rectangle2(bounds.left, bounds.top, bounds.right, bounds.bottom), picture.getName(), pictures));
    }

    /**
     * A line from the corner of its bounds to its end point in its end section (its own section
     * where it names none), in its style, width (in twips) and colour; no style is no line, no
     * colour black.
     */
    private void convertLineObject(LineObject line, AbstractSection section12, com.jalrolor.reports.core.Rectangle2 bounds) throws Exception
    {
        AdornmentProperties adornment = line.getAdornment();
        TwipPoint end = line.getBottomRight() == null ? new TwipPoint(bounds.right, bounds.bottom) : line.getBottomRight();
        AbstractSection endSection12 = newToOldSectionMap.get(line.getBottomRightSection());
        Color colour = adornment.getForegroundColour();
        doc12.execute(InsertLineObjectCommand.createWithStyle(doc12, section12, bounds, endSection12 == null ? section12 : endSection12,
            new com.jalrolor.reports.core.Point2(end.x, end.y), line.getName(),
            V12PrimitivesBackward.convertLineStyleBkwd(adornment.getTopLineStyle() == null ? com.priterio.sdk.enums.LineStyle.noLine : adornment.getTopLineStyle()),
            LineWidth.fromValue(adornment.getIntPropertyValue(AdornmentPropertiesEnum.lineWidth)), colour == null ? Color.BLACK : colour, line.getExpandToNextSection()));
    }

    /**
     * A box from the corner of its bounds to its end point in its end section (its own section
     * where it names none), in its border's style, width and colour and filled in its back colour.
     */
    private void convertBoxObject(BoxObject box, AbstractSection section12, com.jalrolor.reports.core.Rectangle2 bounds) throws Exception
    {
        AdornmentProperties adornment = box.getAdornment();
        TwipPoint end = box.getBottomRight() == null ? new TwipPoint(bounds.right, bounds.bottom) : box.getBottomRight();
        AbstractSection endSection12 = newToOldSectionMap.get(box.getBottomRightSection());
        doc12.execute(InsertBoxObjectCommand.createBoxObject(doc12, section12, bounds, endSection12 == null ? section12 : endSection12,
            new com.jalrolor.reports.core.ObjectPosition(end.x, end.y), false, box.getName(),
            V12PrimitivesBackward.convertLineStyleBkwd(adornment.getTopLineStyle() == null ? com.priterio.sdk.enums.LineStyle.noLine : adornment.getTopLineStyle()),
            LineWidth.fromValue(adornment.getIntPropertyValue(AdornmentPropertiesEnum.lineWidth)), adornment.getForegroundColour() == null ? Color.BLACK : adornment.getForegroundColour(),
            adornment.getBackgroundColour(), adornment.getBooleanPropertyValue(AdornmentPropertiesEnum.dropShadow), box.getExpandToNextSection()));
    }

    /**
     * The text's paragraphs, each element its text or its field's v12 field (a summary that only
     * the text shows is made with it) in its format, in the element's font and colour.
     */
    private void convertTextBkwd(TextDefinition text, ReportDocument3 text12)
    {
        text12.clearText();
        for (int i = 0; i < text.getParagraphCount(); i++)
        {
            boolean newParagraph = true;
            for (Object e : text.getNthParagraph(i).getElements())
            {
                ParagraphElement element = (ParagraphElement) e;
                Object run = element instanceof FieldElement ? convertFieldDefinitionBkwd(((FieldElement) element).getFieldDefinition()) : ((TextElement) element).getText();
                text12.appendRun(newParagraph, run, convertFontColourBkwd(element.getFontColour(), text12), convertFieldPropertiesBkwd(element));
                newParagraph = false;
            }
            if (newParagraph)
            {
                text12.appendRun(true, "", text12.getFontColourProperties(), null);
            }
        }
    }

    /**
     * An embedded field's formats of its kinds of value as its v12 field keeps them; none for a
     * text run.
     */
    private FieldProperties2 convertFieldPropertiesBkwd(ParagraphElement element)
    {
        FieldProperties properties = element instanceof FieldElement ? ((FieldElement) element).getFieldProperties() : null;
        if (properties == null)
        {
            return null;
        }
        FieldProperties2 properties12 = new FieldProperties2();
        convertFieldFormatsBkwd(properties, properties12, null);
        return properties12;
    }

    /**
     * The names of the properties of a field's formats of each kind of value, in the order of
     * valueFormats and of the v12 field properties' value formats.
     */
    static final Enum<?>[][] VALUE_FORMAT_NAMES = {NumericFieldPropertiesEnum.values(), NumericFieldPropertiesEnum.values(), BooleanFieldPropertiesEnum.values(),
        DateFieldPropertiesEnum.values(), TimeFieldPropertiesEnum.values(), DateTimeFieldPropertiesEnum.values(), StringFieldPropertiesEnum.values()};

    /**
     * A field's formats of its kinds of value: number, currency, boolean, date, time, date and
     * time, and string.
     */
    static FormatProperties<?>[] valueFormats(FieldProperties properties)
    {
        return new FormatProperties<?>[] {properties.getNumberFieldProperties(), properties.getCurrencyFieldProperties(), properties.getBooleanFieldProperties(),
            properties.getDateFieldProperties(), properties.getTimeFieldProperties(), properties.getDateTimeFieldProperties(), properties.getStringFieldProperties()};
    }

    /**
     * The values and format formulas of a field's formats of each kind of value, set on the v12
     * field's format of the same kind, the formulas for the v12 object that shows the field; and
     * whether the field follows the system's default formatting.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void convertFieldFormatsBkwd(FieldProperties properties, FieldProperties2 properties12, ReportObject2 object12)
    {
        FormatProperties[] formats = valueFormats(properties);
        BaseProperties[] formats12 = properties12.getValueFormats();
        for (int i = 0; i < formats.length; i++)
        {
            List<FormattingAttribute2> attributes = new ArrayList<FormattingAttribute2>();
            addFormatFormulasBkwd(formats[i], VALUE_FORMAT_NAMES[i], formats12[i], attributes);
            doc12.getReportDefinition().setFormatAttributes(formats12[i], attributes, object12);
        }
        doc12.getReportDefinition().setFormatAttributes(properties12, Collections.singletonList(new FormattingAttribute2(FieldProperties2.SYSTEM_DEFAULT_FORMATTING_KEY,
            BooleanValue.fromBoolean(properties.isUseSystemDefaultFormatting()))), object12);
    }

    /**
     * A font and colour as the v12 text or field object keeps them; without a font, the v12 object's own.
     */
    private FontColourProperties2 convertFontColourBkwd(FontColourProperties fontColour, ReportObject2 object12)
    {
        LogicalFont font = fontColour == null ? null : fontColour.getFont();
        if (font == null)
        {
            return object12.getFontColourProperties();
        }
        FontFactory fonts = doc12.getReportDefinition().getFontFactory();
        return new FontColourProperties2(fonts, fonts.createFont(font.getFace(), ReportFont.FontKind.STANDARD, ReportFont.FontMode.STANDARD, font.getSize(),
            font.isItalic(), font.isUnderlined(), font.isStruckOut(), font.getWeight()), fontColour.getColour() == null ? Color.BLACK : fontColour.getColour());
    }

    /**
     * A subreport becomes a v12 subreport of its name, shown by a subreport object placed in the
     * section in the object's bounds and under its name; then its own definition is converted into
     * it, and its maps join this converter's.
     */
    private void convertSubreportObject(SubreportObject object, final AbstractSection section12, com.jalrolor.reports.core.Rectangle2 bounds) throws Exception
    {
        ReportDocument subreport = object.getSubreportDocument();
        NewSubreportCommand newSubreport = (NewSubreportCommand) NewSubreportCommand.create(doc12, subreport.getReportName());
        doc12.execute(newSubreport);
        ReportDocument2 subreport12 = (ReportDocument2) newSubreport.getSubreportDocument();
        // As the main document, the subreport keeps its pictures in a storage of its own, within the main document's.
        subreport12.setDirectoryEntry(doc12.getStorage().createDirectory(subreport12.getStorageName()));
        final int subreportNumber = doc12.getSubreportCount() - 1;
        doc12.execute(new BaseCommand2(doc12, "InsertSubreportObjectCommand", section12, bounds, object.getName())
        {
            @Override
            protected ReportObject2 createField()
            {
                return new SubreportObject2(section12, null, Color.BLACK, subreportNumber);
            }
        });
        V12ReportDefBackwardConverter converter = new V12ReportDefBackwardConverter(v12Converter, subreport12, subreport, reportSavingOptions);
        converter.convert();
        newToOldSubreportMap.put(subreport, subreport12);
        newToOldSubreportMap.putAll(converter.getNewToOldSubreportMap());
        newToOldFieldMap.putAll(converter.getNewToOldFieldMap());
        newToOldReportObjectMap.putAll(converter.getNewToOldReportObjectMap());
    }

    /**
     * A cross-tab becomes a v12 cross-tab placed in the section in the object's bounds and under
     * its name, with the v12 fields of its row groups, then of its column groups, and its
     * summaries: each the v12 operation on the v12 fields of its summarized fields; its groups
     * keep their aliases, and its cells' fields their font and format formulas.
     */
    private void convertCrossTabObject(CrossTabObject object, final AbstractSection section12, com.jalrolor.reports.core.Rectangle2 bounds) throws Exception
    {
        doc12.execute(new BaseCommand2(doc12, "InsertCrossTabObjectCommand", section12, bounds, object.getName())
        {
            @Override
            protected ReportObject2 createField()
            {
                return CrossTabObject2.createCrossTab(section12);
            }
        });
        CrossTabObject2 crossTab12 = (CrossTabObject2) findReportObjectInSectionByName(section12, object.getName());
        for (int i = 0; i < object.getNRowGroups(); i++)
        {
            crossTab12.addGroup(convertFieldDefinitionBkwd(object.getNthRowGroupOptions(i).getConditionField()), true);
        }
        for (int i = 0; i < object.getNColumnGroups(); i++)
        {
            crossTab12.addGroup(convertFieldDefinitionBkwd(object.getNthColumnGroupOptions(i).getConditionField()), false);
        }
        for (int i = 0; i < object.getNSummaries(); i++)
        {
            SummaryFieldDefinition summary = object.getNthSummaryField(i);
            crossTab12.addSummary(convertFieldDefinitionBkwd(summary.getSummarizedField()), V12PrimitivesBackward.convertSummaryOperationBkwd(summary.getSummaryOperation()),
                convertFieldDefinitionBkwd(summary.getSecondSummarizedField()));
        }
        // The groups' aliases, and each cell's field of each summary with its formats.
        for (int i = 0; i < object.getNRowGroups(); i++)
        {
            crossTab12.findGroup(i, true).setGroupAlias(object.getNthRowGroupOptions(i).getGroupIdentifier());
        }
        for (int i = 0; i < object.getNColumnGroups(); i++)
        {
            crossTab12.findGroup(i, false).setGroupAlias(object.getNthColumnGroupOptions(i).getGroupIdentifier());
        }
        for (int row = 0; row < object.getNRows() && row < crossTab12.getRowElementCount(); row++)
        {
            for (int column = 0; column < object.getNColumns() && column < crossTab12.getColumnElementCount(); column++)
            {
                CrossTabGrid2 cell12 = crossTab12.getCell(row, column);
                for (int n = 0; n < object.getCell(row, column).getNSummaries() && n < crossTab12.getSummaryCount(); n++)
                {
                    if (cell12.getFieldCount() <= n)
                    {
                        cell12.insertField(FieldObject4.create(crossTab12, crossTab12.getSummary(n), crossTab12.getDocument().getFont(0), Color.black), n);
                    }
                    // The cell's field in the cross-tab's font, which the v12 cross-tab keeps with its cells.
                    doc12.getReportDefinition().updateProperties(cell12.getField(n), convertFontColourBkwd(object.getCell(row, column).getNthField(n).getFontColour(), cell12.getField(n)));
                    convertObjectFormatsBkwd(object.getCell(row, column).getNthField(n), cell12.getField(n));
                }
            }
        }
    }

    /**
     * The formats of the report's objects but charts, which the chart converter gives theirs: a
     * field object's font colour and the format formulas (the highlighting that a report file
     * gave them among them) and values of each object's properties and border, each linked to
     * the property of its v12 name of the object's v12 object, where the v12 formats keep it.
     */
    private void convertFormatFormulasBkwd(IReportDefinition definition) throws Exception
    {
        for (Section section : definition.getSections())
        {
            for (ReportObject object : section.getReportObjects())
            {
                ReportObject2 object12 = newToOldReportObjectMap.get(object);
                if (object instanceof VisualizationObject || object12 == null)
                {
                    continue;
                }
                convertObjectFormatsBkwd(object, object12);
            }
        }
    }

    /**
     * The font colour and the format formulas of a field object and the values and format
     * formulas of an object's properties and border (a line's is its own) and of a field object's
     * formats of its kinds of value, set on its v12 object.
     */
    private void convertObjectFormatsBkwd(ReportObject object, ReportObject2 object12)
    {
        LinkedList<FormattingAttribute2> attributes = new LinkedList<FormattingAttribute2>();
        FieldObject field = object instanceof FieldObject ? (FieldObject) object : null;
        addFormatFormulasBkwd(field == null ? null : field.getFontColour(), FontColourPropertiesEnum.values(), null, attributes);
        addFormatFormulasBkwd(object instanceof LineObject ? null : object.getAdornment(), AdornmentPropertiesEnum.values(), object12.getAdornmentProperties(), attributes);
        addFormatFormulasBkwd(object.getObjectProperties(), ReportObjectPropertiesEnum.values(), object12.getFormatProperties(), attributes);
        if (field != null && field.getFieldProperties() != null && object12 instanceof FieldObject4)
        {
            convertFieldFormatsBkwd(field.getFieldProperties(), ((FieldObject4) object12).getFieldFormat(), object12);
        }
        // The colour goes with its formula, in one attribute.
        if (field != null && field.getFontColour() != null && field.getFontColour().getColour() != null)
        {
            FormulaInfo2 colourFormula = null;
            for (Iterator<FormattingAttribute2> it = attributes.iterator(); it.hasNext();)
            {
                FormattingAttribute2 attribute = it.next();
                if (FontColourProperties2.COLOUR_KEY.equals(attribute.getAttributeName()))
                {
                    colourFormula = attribute.getFormatFormulaInfo();
                    it.remove();
                }
            }
            attributes.add(new FormattingAttribute2(FontColourProperties2.COLOUR_KEY, ColourValue.fromColor(field.getFontColour().getColour()), colourFormula));
        }
        if (!attributes.isEmpty())
        {
            doc12.execute(SetObjectPropertiesCommand.create(doc12, object12, attributes, false));
        }
    }

    /**
     * Each property's format formula, with its text, syntax and null treatment, and its value
     * where the v12 properties (none: no values) take a value of its kind, as a formatting
     * attribute of the property's v12 name.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addFormatFormulasBkwd(FormatProperties properties, Enum<?>[] names, BaseProperties properties12, List<FormattingAttribute2> attributes)
    {
        for (Enum name : properties == null ? Collections.<Enum>emptyList() : Arrays.<Enum>asList(names))
        {
            FormatFormulaFieldDefinition formula = properties.getFormattingFormula(name);
            String name12 = V13ToV12PropertyConverter.getV13Property(name);
            CrystalValue value = name12 == null || properties12 == null ? null : valueBkwd(properties, name);
            value = value != null && fits(value, properties12.getPropertyKind(name12).canonical()) ? value : null;
            if (name12 != null && (formula != null || value != null))
            {
                attributes.add(new FormattingAttribute2(name12, value, formula == null ? null : new FormulaInfo2(formula.getText(), formula.getSyntax(), formula.getNullTreatment())));
            }
        }
    }

    /**
     * A formula's text, syntax and null treatment as a v12 formula keeps them; none for no formula.
     */
    private static FormulaInfo2 formulaBkwd(FormulaFieldDefinition formula)
    {
        return formula == null ? null : new FormulaInfo2(formula.getText(), formula.getSyntax(), formula.getNullTreatment());
    }

    /**
     * The property's value, or null: a section's back colour and a border's colours and line
     * styles, which the properties keep apart, as a colour and the codes of the styles.
     */
    static CrystalValue valueBkwd(FormatProperties<?> properties, Enum<?> name)
    {
        AdornmentProperties adornment = properties instanceof AdornmentProperties ? (AdornmentProperties) properties : null;
        Object value = name == SectionPropertiesEnum.backgroundColour ? ((SectionProperties) properties).getBackgroundColour()
            : adornment == null ? ((FormatProperties) properties).getPropertyValue(name)
            : name == AdornmentPropertiesEnum.foreColour ? adornment.getForegroundColour()
            : name == AdornmentPropertiesEnum.backColour ? adornment.getBackgroundColour()
            : name == AdornmentPropertiesEnum.leftLineStyle ? adornment.getLeftLineStyle()
            : name == AdornmentPropertiesEnum.rightLineStyle ? adornment.getRightLineStyle()
            : name == AdornmentPropertiesEnum.topLineStyle ? adornment.getTopLineStyle()
            : name == AdornmentPropertiesEnum.bottomLineStyle ? adornment.getBottomLineStyle()
            : adornment.getPropertyValue((AdornmentPropertiesEnum) name);
        return value instanceof Color ? ColourValue.fromColor((Color) value)
            : value instanceof com.priterio.sdk.enums.LineStyle ? NumberValue.fromLong(((com.priterio.sdk.enums.LineStyle) value).intValue()) : (CrystalValue) value;
    }

    /**
     * Whether a property of the v12 kind takes the value: a boolean, a text, a colour or a whole number.
     */
    private static boolean fits(CrystalValue value, FormulaKind kind)
    {
        return kind == FormulaKind.BOOLEAN ? value instanceof BooleanValue : kind == FormulaKind.STRING ? value instanceof StringValue
            : kind == FormulaKind.COLOUR ? value instanceof ColourValue : kind == FormulaKind.INTEGER && value instanceof NumberValue && ((NumberValue) value).isIntegerValue();
    }

    /**
     * The record sorts, then the group sorts, on their fields' v12 fields. A Top N or Bottom N sort
     * of a group's summary goes as a descending or ascending sort, and the v12 group keeps the Top
     * N in its own options: N, the number that the group's top N value formula gives (else its top
     * N information's, as for a formula that reads a parameter, which has no value until it is
     * given one), the formula itself, whether the other groups are shown and their group's own
     * name.
     */
    private void convertSorts(IReportDefinition definition) throws Exception
    {
        List<SortField2> sorts = new ArrayList<SortField2>();
        for (List<SortField> list : java.util.Arrays.asList(definition.getRecordSortFields(), definition.getGroupSortFields()))
        {
            for (SortField sort : list)
            {
                SortDirection direction = sort.getSortDirection();
                if (direction == SortDirection.topNOrder || direction == SortDirection.bottomNOrder)
                {
                    int groupN = ((SummaryFieldDefinitionBase) sort.getField()).getGroupLevel() - 1;
                    IGroupOptions options = definition.getNthGroupAreaPair(groupN).getGroupOptions();
                    FormulaFieldDefinition formula = options.getTopNValueFormula();
                    if (formula != null)
                    {
                        formula.compile(doc.getNullReportFormulaContext());
                    }
                    FormulaValue n = formula == null || formula.isDependentOnParameterField() ? null : formula.evaluate(doc.getNullReportFormulaContext());
                    GroupFieldOptions options12 = (GroupFieldOptions) doc12.getReportDefinition().getGroupPair(groupN).getGroupOptions().getFieldOptions();
                    options12.topNCount = n instanceof NumericValue ? ((NumericValue) n).getInt() : options.getTopNInfo().getNIndividualGroups();
                    options12.topNShowOthers = !options.getTopNInfo().getDiscardOtherGroups();
                    options12.topNOthersText = options.getTopNInfo().getNotInTopBottomNName();
                    if (formula != null)
                    {
                        // A number formula of the group, which the v12 field manager keeps with the report's formulas.
                        FieldManager fieldManager12 = doc12.getReportDefinition().getFieldManager();
                        options12.topNFormula = new NumberFieldObject(new FormatObject(fieldManager12, formula.getName(), FormulaFieldBase.Message2.FORMULA));
                        options12.topNFormula.setText(formula.getText());
                        fieldManager12.register(options12.topNFormula);
                    }
                    direction = direction == SortDirection.topNOrder ? SortDirection.descendingOrder : SortDirection.ascendingOrder;
                }
                sorts.add(new SortField2(convertFieldDefinitionBkwd(sort.getField()), V12PrimitivesBackward.convertSortDirectionBkwd(direction)));
            }
        }
        if (!sorts.isEmpty())
        {
            doc12.execute(ChangeSortFieldsCommand.create(doc12, sorts, ChangeSortFieldsCommand.SortType2.DEFAULT));
        }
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
            keepValueType(fieldDefinition, oldField);
            newToOldFieldMap.put(fieldDefinition, oldField);
        }
        return oldField;
    }
    /**
     * A v12 field made without a value type takes the one that the new field has.
     */
    private static void keepValueType(FieldDefinition fieldDefinition, FormulaField3 field12)
    {
        if (field12 != null && field12.getValueType() == null && fieldDefinition.getBaseValueType() != null)
        {
            field12.setValueType(fieldDefinition.getBaseValueType());
        }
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
    /**
     * The object's properties under their v12 names (V13ToV12PropertyConverter), each as a
     * formatting attribute of its v12 name and value (booleans, texts, and numbers for the
     * rotation and the codes of alignment and hyperlink kind), as the v12 format commands take
     * them.
     */
    public static void convertReportObjectFormatProperties(V12Converter v12Converter, VisualizationObject visualizationObject, List list)
    {
        ReportObjectProperties properties = visualizationObject.getObjectProperties();
        if (properties == null)
        {
            return;
        }
        Object[][] values = {
            {ReportObjectPropertiesEnum.suppress, properties.isSuppress()},
            {ReportObjectPropertiesEnum.horAlignment, properties.getHorAlignment()},
            {ReportObjectPropertiesEnum.keepObjectTogether, properties.isKeepTogether()},
            {ReportObjectPropertiesEnum.closeBorder, properties.isCloseBorder()},
            {ReportObjectPropertiesEnum.toolTip, properties.getToolTip()},
            {ReportObjectPropertiesEnum.hyperlinkText, properties.getHyperlinkText()},
            {ReportObjectPropertiesEnum.hyperlinkType, properties.getHyperlinkType()},
            {ReportObjectPropertiesEnum.rotation, properties.getRotation()},
            {ReportObjectPropertiesEnum.cssClass, properties.getCssClass()},
            {ReportObjectPropertiesEnum.locking, properties.isLocking()},
            {ReportObjectPropertiesEnum.readOnly, properties.isReadOnly()},
            {ReportObjectPropertiesEnum.graphicLocation, properties.getGraphicLocation()},
            {ReportObjectPropertiesEnum.repeatOnHorizontalPages, properties.isRepeatOnHorizontalPages()}};
        for (Object[] value : values)
        {
            String name = V13ToV12PropertyConverter.getV13Property((ReportObjectPropertiesEnum) value[0]);
            if (value[1] != null && name != null)
            {
                list.add(new FormattingAttribute2(name, value[1] instanceof Boolean ? BooleanValue.fromBoolean((Boolean) value[1])
                    : value[1] instanceof String ? StringValue.fromString((String) value[1])
                    : NumberValue.fromLong(value[1] instanceof Enum ? ((Enum) value[1]).ordinal() : ((Number) value[1]).longValue())));
            }
        }
    }
    public ReportDocument2 doc12;
    private final Map<FieldDefinition, FormulaField3> newToOldFieldMap = new HashMap<FieldDefinition, FormulaField3>();
    private final Map<Object, AbstractSection> newToOldSectionMap = new HashMap<Object, AbstractSection>();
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
