package com.torvevia.reports.reportconverter.v12;

import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.AreaPair2;
import com.jalrolor.reports.commands.AdornmentProperties2;
import com.jalrolor.reports.commands.BaseProperties;
import com.jalrolor.reports.commands.BoxElement;
import com.jalrolor.reports.commands.FormattingAttribute2;
import com.jalrolor.reports.commands.AlertDefinition;
import com.jalrolor.reports.commands.FormulaInfo2;
import com.jalrolor.reports.commands.ConditionSettings;
import com.jalrolor.reports.commands.RunningTotalField;
import com.jalrolor.reports.commands.FieldHeadingObject;
import com.jalrolor.reports.commands.FieldObject2;
import com.jalrolor.reports.commands.FieldObject4;
import com.jalrolor.reports.commands.HighlightingItem2;
import com.dranetor.reports.reportdefinition.ReportObjectLoader;
import com.jalrolor.reports.commands.FontColourProperties2;
import com.jalrolor.reports.commands.FormatContext;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.commands.GroupFieldOptions;
import com.jalrolor.reports.commands.FormulaField2;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.FormulaFieldBase;
import com.jalrolor.reports.commands.LineObject;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.ParameterField;
import com.jalrolor.reports.commands.ReportArea;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportElement2;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.SectionProperties2;
import com.jalrolor.reports.commands.SortField2;
import com.jalrolor.reports.commands.SqlExpressionField;
import com.jalrolor.reports.commands.SubreportObject2;
import com.jalrolor.reports.commands.CrossTabGroup;
import com.jalrolor.reports.commands.CrossTabObject2;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.jalrolor.reports.commands.TextContent;
import com.jalrolor.reports.commands.TextObject2;
import com.jalrolor.reports.core.ReportFont;
import com.jalrolor.reports.common.Insets2;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.ReportDocument4;
import com.dranetor.reports.common.DocumentSummaryInfo;
import com.dranetor.reports.common.FontManager;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.ReportKind;
import com.dranetor.reports.common.image.ImageStorage;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.ColourValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.reportdefinition.DateFieldPropertiesEnum;
import com.jalrolor.reports.commands.FieldProperties2;

import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.AdornmentPropertiesEnum;
import com.dranetor.reports.reportdefinition.Area;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.BoxObject;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.FormatProperties;
import com.dranetor.reports.reportdefinition.FormatPropertiesEnum;
import com.dranetor.reports.reportdefinition.SectionProperties;
import com.dranetor.reports.reportdefinition.SectionPropertiesEnum;
import com.dranetor.reports.reportdefinition.SetCustomPageSizeCommand;
import com.dranetor.reports.reportdefinition.FieldElement;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.FieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.FontColourPropertiesEnum;
import com.dranetor.reports.reportdefinition.FormattingAttribute;
import com.dranetor.reports.reportdefinition.FormulaDescription;
import com.dranetor.reports.reportdefinition.GroupOptionsDescription;
import com.dranetor.reports.reportdefinition.GroupType;
import com.dranetor.reports.dataengine.ModifyParameterCurrentValueCommand;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.InsertFieldHeadingCommand;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.InsertLineObjectCommand;
import com.dranetor.reports.reportdefinition.InsertOleObjectCommandFromRawData;
import com.dranetor.reports.reportdefinition.InsertSectionCommand;
import com.dranetor.reports.reportdefinition.InsertSubreportObjectCommand;
import com.dranetor.reports.reportdefinition.NewSubreportDocumentCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ReportOptionsDescription;
import com.dranetor.reports.reportdefinition.SetReportOptionsCommand;
import com.dranetor.reports.reportdefinition.ReportPartBookmarkEnum;
import com.dranetor.reports.reportdefinition.SetReportPartBookmarkCommand;
import com.dranetor.reports.reportdefinition.SetStoredXMLExportFormatsCommand;
import com.dranetor.reports.formatter.export2.ExportSupervisorEx;
import com.jalrolor.reports.commands.ExportOption;
import com.dranetor.reports.reportdefinition.Paragraph;
import com.dranetor.reports.reportdefinition.ParagraphElement;
import com.dranetor.reports.reportdefinition.ParameterException;
import com.dranetor.reports.reportdefinition.ReportModificationException;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.priterio.reportformulacomponent.FormulaType;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineStyle;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportObjectPropertiesEnum;
import com.dranetor.reports.reportdefinition.RunningTotalCondition;
import com.dranetor.reports.reportdefinition.RunningTotalConditionFormula;
import com.dranetor.reports.reportdefinition.RunningTotalFieldDefinition;
import com.dranetor.reports.reportdefinition.SQLExpressionFieldDefinition;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SetSummaryInfoCommand;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.TextDefinition;
import com.dranetor.reports.reportdefinition.TextElement;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.jalrolor.reports.commands.ValueRangeField;
import com.torvevia.reports.reportconverter.Message;
import com.torvevia.reports.reportconverter.ReportConverterResources;
import com.torvevia.reports.reportconverter.ReportSaveLoader;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.TopNOptions;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.reportdefinition.TopNGroupInfo;
import com.jalrolor.reports.commands.SummaryField2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Converts a v12 report definition into the new report: its summary information (the file's
 * summary information stream, else its title), the main report's print date and whether it is locked, its page's margins and size, its data interface (V12DataIntfForwardConverter),
 * its fields (parameters with their default values and options, formulas, SQL expressions; database,
 * summary and special fields as they are referred to), its groups, the sections of each area with
 * their formats and their objects (field objects, texts with their fonts and embedded fields, lines, boxes, chart and subreport objects, each subreport with its own definition; their formats and borders), its record and group sorts and its record and group selection. It keeps the
 * field, subreport and object maps that the saved-data and chart converters read.
 */
public class V12ReportDefForwardConverter
{
    private static final Logger logger = Logger.getLogger(V12ReportDefForwardConverter.class);
    private static final Color DEFAULT_COLOUR = Color.BLACK;

    /**
     * The summary information, the main report's print date and its lock and the data interface first, then the fields, as groups, summaries and
     * objects refer to them, the groups, the areas with their sections and objects, the sorts, the
     * selection formulas, the options, the bookmark of the initial report part, the XML export
     * formats and the saved export options.
     */
    public void convert() throws Exception
    {
        convertSummaryInfo();
        if (doc.isMainDocument())
        {
            doc.setPrintDateTime(doc12.getReportDateTime(), doc12.isReportDateTimeMarked());
        }
        new V12DataIntfForwardConverter(v12Converter, doc12, doc).convert();
        ReportDocument4 definition12 = doc12.getReportDefinition();
        ReportDefinition definition = (ReportDefinition) doc.getReportDefinition();
        Insets2 margins12 = definition12.getPageMargins();
        if (margins12 != null)
        {
            definition.setMargins(new Margins(margins12.getLeft(), margins12.getRight(), margins12.getTop(), margins12.getBottom()));
        }
        if (definition12.getPageSize() != null)
        {
            doc.performCommand(SetCustomPageSizeCommand.CreateCommand(doc, new TwipSize(definition12.getPageSize().getWidth(), definition12.getPageSize().getHeight()), definition12.getPaperSize()));
        }
        convertFields(definition12, definition);
        convertGroups(definition12, definition);
        convertRunningTotals(definition12, definition);
        // The alerts, which the saved data's view contexts name.
        for (int i = 0; i < definition12.getAlertCount(true); i++)
        {
            AlertDefinition alert12 = definition12.getAlert(i, true);
            definition.setReportAlert(alert12.getName(), alert12.isEnabled(), alert12.getDescription(), formulaFwd(alert12.getFormat1()), formulaFwd(alert12.getFormat2()));
        }
        List<V12BGChartDefForwardConverter> charts = new ArrayList<V12BGChartDefForwardConverter>();
        // Every section first, as a line may end in a section of a later area.
        for (AreaPair areaPair : definition.getAreaPairs())
        {
            AreaPair2 areaPair12 = findAreaPair12(areaPair);
            if (areaPair12 != null)
            {
                convertSections(areaPair12.getPrimaryAreaSet(), areaPair.getHeader());
                convertSections(areaPair12.getSecondaryAreaSet(), areaPair.getFooter());
            }
        }
        for (AreaPair areaPair : definition.getAreaPairs())
        {
            AreaPair2 areaPair12 = findAreaPair12(areaPair);
            if (areaPair12 != null)
            {
                convertArea(areaPair12.getPrimaryAreaSet(), areaPair.getHeader(), charts);
                convertArea(areaPair12.getSecondaryAreaSet(), areaPair.getFooter(), charts);
            }
        }
        for (V12BGChartDefForwardConverter chart : charts)
        {
            chart.convert();
        }
        convertFormatFormulasFwd(definition12, definition);
        convertSorts(definition12, definition);
        definition.getRecordSelectionFormula().setText(textOf(definition12.getSelectionFormula()), FormulaInfo.Syntax.crystalSyntax);
        definition.getGroupSelectionFormula().setText(textOf(definition12.getGroupSelectionFormula()), FormulaInfo.Syntax.crystalSyntax);
        convertReportOptions(definition12.getOptions());
        Set<FormattingAttribute<StringValue>> bookmark = new HashSet<FormattingAttribute<StringValue>>();
        for (ReportPartBookmarkEnum property : ReportPartBookmarkEnum.values())
        {
            String value = definition12.getReportPartBookmark().get(V13ToV12PropertyConverter.getV13Property(property));
            if (value != null)
            {
                bookmark.add(new FormattingAttribute<StringValue>(property, StringValue.fromString(value)));
            }
        }
        if (!bookmark.isEmpty())
        {
            doc.performCommand(SetReportPartBookmarkCommand.CreateCommand(doc, bookmark));
        }
        if (definition12.getXsltInfo() != null)
        {
            doc.performCommand(SetStoredXMLExportFormatsCommand.CreateCommand(doc, definition12.getXsltInfo()));
        }
        for (Object option : doc12.getExportOptionsList())
        {
            ExportOption exportOption = (ExportOption) option;
            ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(doc).setExportOptions(ExportOption.formatName(exportOption.getExportFormat()),
                doc12.getExportOptionsProperties(exportOption.getExportFormat(), exportOption.getContextIdentifier()));
        }
    }

    /**
     * The report takes the v12 report's options that are true or false, among them whether its
     * data and summaries are saved with it.
     */
    private void convertReportOptions(com.jalrolor.reports.commands.ReportOptions options12)
    {
        ReportOptionsDescription options = new ReportOptionsDescription();
        options.setUseIndexForSpeed(options12.getUseIndexForSpeed());
        options.setConvertDatabaseNullToDefault(options12.getConvertDatabaseNullToDefault());
        options.setConvertOtherNullsToDefault(options12.getConvertOtherNullsToDefault());
        options.setCaseSensitiveStrings(options12.getCaseSensitiveStrings());
        options.setCreateGroupTree(options12.getCreateGroupTree());
        options.setDoAsyncQuery(options12.getDoAsyncQuery());
        options.setSelectDistinctRecords(options12.getSelectDistinctRecords());
        options.setBrowseDistinctRecords(options12.getBrowseDistinctRecords());
        options.setVerifyOnFirstRefresh(options12.getVerifyOnFirstRefresh());
        options.setVerifyStoredProceduresOnFirstRefresh(options12.getVerifyStoredProceduresOnFirstRefresh());
        options.setRespectKeepGroupTogetherOnFirstPage(options12.getRespectKeepGroupTogetherOnFirstPage());
        options.setIncludeDynamicRRIActions(options12.getIncludeDynamicRRIActions());
        options.setShowDynamicColumns(options12.getShowDynamicColumns());
        options.setUseCRPromptOrderForDataParameters(options12.getUseCRPromptOrderForDataParameters());
        options.setSaveDataWithReport(options12.getSaveDataWithReport());
        options.setSaveSummariesWithReport(options12.getSaveSummariesWithReport());
        doc.performCommand(SetReportOptionsCommand.CreateCommand(doc, options));
    }

    /**
     * The summary information stream of the report file where it has one, else the title that
     * the new report was made with.
     */
    private void convertSummaryInfo() throws Exception
    {
        DocumentSummaryInfo summaryInfo = new DocumentSummaryInfo();
        if (doc12.getStorage() == null || !summaryInfo.readFromStorage(doc12.getStorage()))
        {
            summaryInfo.setTitle(doc.getDocumentTitle());
        }
        doc.performCommand(SetSummaryInfoCommand.createCommand(doc, summaryInfo));
    }

    private static String textOf(FormatObject formula)
    {
        return formula == null || formula.getFormulaText() == null ? "" : formula.getFormulaText();
    }

    /**
     * The parameters, report formulas and SQL expressions of the v12 report, each made in the new
     * report under its name and kept in the field map.
     */
    private void convertFields(ReportDocument4 definition12, ReportDefinition definition) throws ParameterException, ReportModificationException
    {
        com.jalrolor.reports.commands.FieldManager fieldManager12 = definition12.getFieldManager();
        IFieldManager fieldManager = definition.getFieldManager();
        for (ParameterField parameterField : definition12.getParameters())
        {
            ParameterDefinition parameter12 = parameterField.getDefinition();
            ParameterFieldDefinition parameter = definition.addNewParameter(parameter12.getName(), parameter12.getPromptText(), false);
            parameter.setPrompt(parameter12.getPromptText());
            parameter.setValueType(parameter12.getValueType());
            parameter.setHasMultipleValues(parameter12.isAllowMultipleValues());
            parameter.setHasDiscreteValues(parameter12.isAllowDiscreteValues());
            parameter.setHasRangeValues(parameter12.isAllowRangeValues());
            parameter.setDisallowEditing(!parameter12.isAllowEditing());
            parameter.setOptional(parameter12.isOptionalPrompt());
            parameter.setEditMask(parameter12.getEditMask());
            // The lowest and highest value it takes (for a string, its shortest and longest length).
            if (parameter12.getLowerBound() != null)
            {
                parameter.setMinValue(parameter12.getLowerBound());
            }
            if (parameter12.getUpperBound() != null)
            {
                parameter.setMaxValue(parameter12.getUpperBound());
            }
            // The list of values is made again with the parameter's value type, then takes its values.
            parameter.setLOV(null);
            for (int j = 0; j < parameter12.getDefaultValues().size(); j++)
            {
                parameter.addDefaultValue((CrystalValue) parameter12.getDefaultValues().get(j), (String) parameter12.getDefaultValueDescriptions().get(j));
            }
            // The values given to the parameter of a report saved with its data are its values again.
            if (parameterField.getValueCount() > 0)
            {
                ParameterValues values = new ParameterValues(parameter);
                for (int j = 0; j < parameterField.getValueCount(); j++)
                {
                    values.addValue(parameterField.getValue(j));
                }
                doc.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(doc, parameter.getName(), values));
            }
            oldToNewFieldMap.put(parameter12, parameter);
        }
        // The group order and Top N formulas belong to their groups, which make them again.
        List<FormulaField3> groupOrderFormulas = new ArrayList<FormulaField3>();
        for (int i = 0; i < definition12.getGroupCount(); i++)
        {
            groupOrderFormulas.add(definition12.getGroupPair(i).getGroupOptions().getSpecifiedOrderField());
            groupOrderFormulas.add(((GroupFieldOptions) definition12.getGroupPair(i).getGroupOptions().getFieldOptions()).topNFormula);
        }
        for (int i = 0; i < fieldManager12.getFormulaCount(false, false); i++)
        {
            FormatObject formula12 = fieldManager12.getFormula(i, false, false);
            if (formula12.getFormulaType() == FormulaFieldBase.Message2.FORMULA && !groupOrderFormulas.contains(formula12))
            {
                doc.performCommand(NewFormulaCommand.CreateCommand(doc, formula12.getFormulaName(), textOf(formula12),
                    FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions, null));
                oldToNewFieldMap.put(formula12, fieldManager.findFormulaFieldDef(formula12.getFormulaName()));
            }
        }
        for (int i = 0; i < fieldManager12.getSqlExpressionCount(); i++)
        {
            SqlExpressionField expression12 = fieldManager12.getSqlExpression(i);
            SQLExpressionFieldDefinition expression = fieldManager.makeSQLExpressionFieldDef(expression12.getName());
            expression.setText(expression12.getText());
            if (expression12.getValueType() != null)
            {
                expression.setFullValueType(expression12.getValueType());
            }
            oldToNewFieldMap.put(expression12, expression);
        }
    }

    /**
     * The v12 running totals, once the groups that their summaries and conditions name are
     * there: each made in the new report on its fields' new fields, with its evaluate and reset
     * conditions.
     */
    private void convertRunningTotals(ReportDocument4 definition12, ReportDefinition definition)
    {
        com.jalrolor.reports.commands.FieldManager fieldManager12 = definition12.getFieldManager();
        for (int i = 0; i < fieldManager12.getRunningTotalFieldCount(); i++)
        {
            RunningTotalField total12 = fieldManager12.getRunningTotalField(i);
            String name = total12.getName();
            RunningTotalFieldDefinition total = definition.getFieldManager().makeRunningTotalFieldDef(name,
                convertFieldDefinitionFwd(total12.getSummarizedField()), V12Primitives.convertSummaryOperationFwd(total12.getOperation()),
                convertFieldDefinitionFwd(total12.getSecondSummarizedField()), total12.getOperationParameter(),
                convertConditionFwd(definition12, total12.getEvaluateCondition(), true, name), convertConditionFwd(definition12, total12.getResetCondition(), false, name));
            oldToNewFieldMap.put(total12, total);
        }
    }

    /**
     * A v12 running total's condition in the new report: none, a change of its field's new field,
     * a change of the group of its level, or a condition formula of its text.
     */
    private RunningTotalCondition convertConditionFwd(ReportDocument4 definition12, ConditionSettings condition12, boolean evaluate, String name)
    {
        RunningTotalCondition condition = new RunningTotalCondition();
        condition.setCondition(RunningTotalCondition.ConditionType.fromInt(condition12 == null ? 0 : condition12.getConditionType().getValue()));
        switch (condition.getCondition())
        {
        case onChangeOfField:
            condition.setConditionField(convertFieldDefinitionFwd(condition12.getConditionField()));
            break;
        case onChangeOfGroup:
            condition.setConditionGroupLevel(definition12.getGroupAreaPairs().indexOf(condition12.getConditionGroup()));
            break;
        case useFormula:
            RunningTotalConditionFormula formula = (RunningTotalConditionFormula) doc.getReportDefinition().getFieldManager().makeFormulaFieldDef(
                RunningTotalCondition.generateRunningTotalConditionFormulaName(evaluate, name), FormulaType.runningTotalConditionFormula);
            formula.setText(textOf(condition12.getConditionFormula()), FormulaInfo.Syntax.crystalSyntax);
            condition.setConditionFormula(formula);
            break;
        default:
            break;
        }
        return condition;
    }

    /**
     * Each v12 group, outermost first, on its condition field's new field.
     */
    private void convertGroups(ReportDocument4 definition12, ReportDefinition definition)
    {
        for (int i = 0; i < definition12.getGroupCount(); i++)
        {
            AreaPair2.GroupAreaPair group12 = definition12.getGroupPair(i);
            ValueRangeField options12 = group12.getGroupOptions();
            FieldDefinition field = convertFieldDefinitionFwd(options12.getConditionField());
            doc.performCommand(InsertGroupAreaPairCommand.CreateCommand(doc, field, i, options12.getGroupCondition(),
                V12Primitives.convertSortDirectionFwd(options12.getSortDirection()), group12.isCollapsed(), group12.isRepeatHeader(), false));
            updateOldToNewFieldMapForGroupOptions(definition.getNthGroupAreaPair(i).getGroupOptions(), options12);
        }
    }

    /**
     * The new field that the v12 field was converted to, else the summary of its operation on its
     * fields' new fields over its group (or the report), else the field of its formula form.
     */
    private FieldDefinition convertFieldDefinitionFwd(FormulaField3 field12)
    {
        FieldDefinition field = oldToNewFieldMap.get(field12);
        if (field == null && field12 instanceof SummaryField2 && ((SummaryField2) field12).getKind() == SummaryField2.SummaryKind.AREA_PAIR)
        {
            SummaryField2 summary12 = (SummaryField2) field12;
            IReportDefinition definition = doc.getReportDefinition();
            int groupN = doc12.getReportDefinition().getGroupAreaPairs().indexOf(summary12.getSourceField());
            field = definition.getFieldManager().getSummaryField(V12Primitives.convertSummaryOperationFwd(summary12.getOperation()), false,
                summary12.getOperationParameter(), convertFieldDefinitionFwd(summary12.getSummarizedField()), convertFieldDefinitionFwd(summary12.getSecondField()),
                groupN < 0 ? definition.getReportPair() : definition.getNthGroupAreaPair(groupN), null, HierarchicalSummaryType.none);
            oldToNewFieldMap.put(field12, field);
        }
        else if (field == null && field12 instanceof FormulaField2)
        {
            // A group's name field: the name field of the new group of its index.
            field = doc.getReportDefinition().getFieldManager().makeGroupNameFieldDef(GroupType.groupSection, ((FormulaField2) field12).getGroupIndex());
            oldToNewFieldMap.put(field12, field);
        }
        else if (field == null && field12 != null)
        {
            field = V12Primitives.convertFieldDefinitionFwd(field12, doc.getReportDefinition().getFieldManager());
            if (field != null)
            {
                oldToNewFieldMap.put(field12, field);
            }
        }
        return field;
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
     * The v12 area's sections, each with its height and its format's values and formulas and kept
     * in the section map; the new area gets a section for each that it lacks.
     */
    private void convertSections(ReportArea area12, Area area) throws Exception
    {
        if (area12 == null || area == null)
        {
            return;
        }
        List<AbstractSection> sections12 = area12.getSections();
        for (int i = area.getSections().size(); i < sections12.size(); i++)
        {
            doc.performCommand(InsertSectionCommand.CreateCommand(doc, area, i));
        }
        for (int i = 0; i < sections12.size(); i++)
        {
            AbstractSection section12 = sections12.get(i);
            Section section = (Section) area.getSections().get(i);
            section.setHeight(section12.getHeight());
            convertValuesFwd(section12.getSectionFormat(), new SectionProperties2(SectionKind.UNKNOWN, false, false, false), section.getSectionProperties(), SectionPropertiesEnum.values());
            List<FormattingAttribute> formulas = new ArrayList<FormattingAttribute>();
            addFormatFormulasFwd(section12.getSectionFormat(), SectionPropertiesEnum.values(), formulas);
            for (FormattingAttribute formula : formulas)
            {
                section.getSectionProperties().setPropertyFormatFormula((SectionPropertiesEnum) formula.getName(), formula.getFormatFormulaInfo(), (ReportDefinition) doc.getReportDefinition(), null);
            }
            oldToNewSectionMap.put(section12, section);
        }
    }

    /**
     * The objects of the v12 area's sections.
     */
    private void convertArea(ReportArea area12, Area area, List<V12BGChartDefForwardConverter> charts) throws Exception
    {
        if (area12 == null || area == null)
        {
            return;
        }
        for (AbstractSection section12 : area12.getSections())
        {
            for (ReportObject2 object12 : section12.getObjectsView())
            {
                convertReportObject(object12, oldToNewSectionMap.get(section12), charts);
            }
        }
    }

    /**
     * A field object shows its field's new field, a text object its text, a line runs to its end
     * point in its end section's new section in its style, width and colour, a box likewise, a field heading heads
     * its field object with its text and alignment, each in its bounds and under its name; a chart goes to the chart converter, which places it now and fills it once
     * every section is there.
     */
    private void convertReportObject(ReportObject2 object12, Section section, List<V12BGChartDefForwardConverter> charts) throws Exception
    {
        if (object12 instanceof ChartGroupContext)
        {
            V12BGChartDefForwardConverter chart = new V12BGChartDefForwardConverter(v12Converter, this, (ChartGroupContext) object12, section, logger, doc);
            chart.addToReport();
            charts.add(chart);
            return;
        }
        TwipRect bounds = new TwipRect(object12.getPosition().x, object12.getPosition().y,
            object12.getPosition().x + object12.getWidth(), object12.getPosition().y + object12.getSizeHeight());
        ReportObject object;
        if (object12 instanceof FieldObject4)
        {
            FieldDefinition field = convertFieldDefinitionFwd(((FieldObject4) object12).getFieldObject());
            LogicalFont font = convertFontColourFwd(object12.getFontColourProperties()).getFont();
            InsertFieldObjectCommand insert = InsertFieldObjectCommand.CreateCommand(doc, field, font, section, bounds, false, DEFAULT_COLOUR);
            doc.performCommand(insert);
            object = section.getReportObjects().get(section.getReportObjects().size() - 1);
        }
        else if (object12 instanceof TextObject2)
        {
            TextDefinition text = convertTextFwd(((TextObject2) object12).getTextContent());
            FontColourProperties first = firstFontColour(text);
            Color colour = ((TextObject2) object12).getTextColour();
            object = TextObject.MakeTextObject(section, "", first == null ? null : first.getFont(), colour != null ? colour : first == null ? DEFAULT_COLOUR : first.getColour());
            ((TextObject) object).setDefinition(text);
            ((ReportDefinition) doc.getReportDefinition()).insertObject(object, section, bounds, -1);
        }
        else if (object12 instanceof SubreportObject2)
        {
            object = convertSubreportObject((SubreportObject2) object12, section, bounds);
        }
        else if (object12 instanceof CrossTabObject2)
        {
            object = convertCrossTabObject((CrossTabObject2) object12, section, bounds);
        }
        else if (object12 instanceof LineObject)
        {
            object = convertLineObject((LineObject) object12, section, bounds);
        }
        else if (object12 instanceof BoxElement)
        {
            object = convertBoxObject((BoxElement) object12, section, bounds);
        }
        else if (object12 instanceof com.jalrolor.reports.commands.PictureObject2)
        {
            object = convertPictureObject((com.jalrolor.reports.commands.PictureObject2) object12, section, bounds);
        }
        else if (object12 instanceof FieldHeadingObject)
        {
            FieldHeadingObject heading12 = (FieldHeadingObject) object12;
            AlignmentType alignment = heading12.getAlignment() == null ? null : AlignmentType.fromInt(heading12.getAlignment().getValue());
            doc.performCommand(InsertFieldHeadingCommand.CreateCommand(doc, section, heading12.getFieldObjectName(), bounds, heading12.getText(),
                alignment == null ? AlignmentType.defaultAligned : alignment, heading12.getName()));
            object = section.getReportObjects().get(section.getReportObjects().size() - 1);
        }
        else
        {
            v12Converter.addMessage(new Message(Message.Type.UNSUPPORTED, ReportConverterResources.getFactory(), "cannotConvertObj", object12.getName()));
            return;
        }
        object.setName(object12.getName());
    }

    /**
     * A v12 picture in its bounds with the bytes and name of each of its images, which the new
     * picture keeps.
     */
    private ReportObject convertPictureObject(com.jalrolor.reports.commands.PictureObject2 picture12, Section section, TwipRect bounds) throws Exception
    {
        List<byte[]> images = new ArrayList<byte[]>();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < picture12.getPictureCount(); i++)
        {
            images.add(convertImageStorageFwd(picture12.getPicture(i).storage).loadImageBytes());
            names.add(picture12.getPicture(i).name);
        }
        doc.performCommand(InsertOleObjectCommandFromRawData.CreateImageCommand(doc, section, images, names, bounds, picture12.getName(), true));
        return section.getReportObjects().get(section.getReportObjects().size() - 1);
    }

    /**
     * A v12 line from the corner of its content rectangle (else its bounds) to its end point in its
     * end section's new section, in the style of its code, its colour and its width in twips.
     */
    private ReportObject convertLineObject(LineObject line12, Section section, TwipRect bounds) throws Exception
    {
        TwipRect lineBounds = line12.getContentRect() == null ? bounds : V12Primitives.convertTwipRectFwd(line12.getContentRect());
        TwipPoint end = line12.getEndPoint() == null ? new TwipPoint(lineBounds.right, lineBounds.bottom) : new TwipPoint(line12.getEndPoint().x, line12.getEndPoint().y);
        Section endSection = line12.getEndSection() == null ? null : oldToNewSectionMap.get(line12.getEndSection());
        LineStyle style = LineStyle.fromInt(line12.getLineStyle());
        doc.performCommand(InsertLineObjectCommand.CreateCommand(doc, section, lineBounds, endSection == null ? section : endSection, end, line12.getName(),
            style == null ? LineStyle.noLine : style, null, line12.getLineColour() == null ? DEFAULT_COLOUR : line12.getLineColour(), line12.isExpandToNextSection()));
        ReportObject line = section.getReportObjects().get(section.getReportObjects().size() - 1);
        line.getAdornment().setLineWidth(line12.getLineWidth() == null ? 0 : line12.getLineWidth().getValue());
        return line;
    }

    /**
     * A v12 box in its bounds to its bottom right corner in its end section's new section, in its
     * border's width; its border's styles and colours and its fill colour come with every
     * object's border (convertObjectFormatsFwd).
     */
    private ReportObject convertBoxObject(BoxElement box12, Section section, TwipRect bounds)
    {
        BoxObject box = new BoxObject(section);
        Section endSection = box12.getSection2() == null ? null : oldToNewSectionMap.get(box12.getSection2());
        box.setBottomRight(new TwipPoint(box12.getPadding().x, box12.getPadding().y));
        box.setBottomRightSection(endSection == null ? section : endSection);
        box.setExpandToNextSection(box12.isCanGrow());
        box.getAdornment().setLineWidth(box12.getBorderWidth());
        ((ReportDefinition) doc.getReportDefinition()).insertObject(box, section, bounds, -1);
        return box;
    }

    /**
     * The v12 text's paragraphs, each element its text or its field's new field in its format, in
     * the element's font and colour.
     */
    private TextDefinition convertTextFwd(TextContent content12)
    {
        TextDefinition text = new TextDefinition();
        for (int i = 0; i < content12.paragraphCount(); i++)
        {
            FormatContext paragraph12 = content12.getParagraph(i);
            Paragraph paragraph = new Paragraph((ReportDefinition) doc.getReportDefinition());
            text.addParagraph(paragraph);
            for (int j = 0; j < paragraph12.getElementCount(); j++)
            {
                ReportElement2 element12 = paragraph12.getElement(j);
                FontColourProperties fontColour = convertFontColourFwd(element12.getFontColourProperties());
                if (element12 instanceof FieldObject2)
                {
                    FieldElement field = new FieldElement();
                    field.setFieldDefinition(convertFieldDefinitionFwd(((FieldObject2) element12).getFormulaField()));
                    field.setFieldProperties(convertFieldPropertiesFwd(((FieldObject2) element12).getFieldProperties()));
                    field.setFontColour(fontColour);
                    paragraph.addElementAtEnd(field);
                }
                else
                {
                    paragraph.addElementAtEnd(new TextElement(element12.getText(), fontColour, 0));
                }
            }
        }
        return text;
    }

    /**
     * A v12 embedded field's formats of its kinds of value as the new field keeps them.
     */
    private FieldProperties convertFieldPropertiesFwd(FieldProperties2 properties12)
    {
        FieldProperties properties = new FieldProperties();
        if (properties12 != null)
        {
            convertFieldFormatsFwd(properties12, properties, (ReportDefinition) doc.getReportDefinition(), null);
        }
        return properties;
    }

    /**
     * The values and format formulas that a v12 field's format of each kind of value keeps under
     * the v12 names, set on the field's format of the same kind, the formulas for the object; a
     * value that a new v12 format holds too is left out. The field follows the system's default
     * formatting where the v12 field does.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void convertFieldFormatsFwd(FieldProperties2 properties12, FieldProperties properties, ReportDefinition definition, ReportObject object)
    {
        FormatProperties[] formats = V12ReportDefBackwardConverter.valueFormats(properties);
        BaseProperties[] formats12 = properties12.getValueFormats();
        BaseProperties[] defaults12 = new FieldProperties2().getValueFormats();
        for (int i = 0; i < formats.length; i++)
        {
            for (Enum name : V12ReportDefBackwardConverter.VALUE_FORMAT_NAMES[i])
            {
                String name12 = V13ToV12PropertyConverter.getV13Property(name);
                FormattingAttribute2 info = name12 == null ? null : formats12[i].getPropertyInfo(name12);
                if (info != null)
                {
                    CrystalValue value = info.getValue() == null || info.getValue().equals(defaults12[i].getValue(name12)) ? null : info.getValue();
                    formats[i].applyFormattingAttribute(new FormattingAttribute(name, value, formulaFwd(info.getFormatFormulaInfo()), false), definition, object);
                }
            }
        }
        properties.applyFormattingAttribute(new FormattingAttribute(FieldPropertiesEnum.systemDefaultFormatting, BooleanValue.fromBoolean(properties12.isSystemDefaultFormatting())),
                                            definition, object);
    }

    /**
     * A v12 font and colour in the new report: the font of its face, size, weight and style.
     */
    private FontColourProperties convertFontColourFwd(FontColourProperties2 style)
    {
        FontColourProperties fontColour = new FontColourProperties();
        if (style != null)
        {
            ReportFont font = style.getFont();
            FontManager fonts = doc.getReportDefinition().getFontManager() != null ? doc.getReportDefinition().getFontManager() : new FontManager();
            fontColour.setFont(fonts.findFont(font.getName(), LogicalFont.Family.AnyFamily, LogicalFont.Pitch.DefaultPitch, font.getSize(),
                font.isItalic(), font.isUnderline(), font.isStrikeOut(), font.getWeight()));
            fontColour.setColour(style.getColour());
        }
        return fontColour;
    }

    /**
     * The font and colour of the text's first element, which the text object takes as its own.
     */
    private static FontColourProperties firstFontColour(TextDefinition text)
    {
        for (int i = 0; i < text.getParagraphCount(); i++)
        {
            if (!text.getNthParagraph(i).getElements().isEmpty())
            {
                return ((ParagraphElement) text.getNthParagraph(i).getElements().get(0)).getFontColour();
            }
        }
        return null;
    }

    /**
     * A v12 subreport becomes a subreport of its name in the new report, shown by a subreport
     * object in the section in the v12 object's bounds; then its own definition is converted into
     * it, and its maps join this converter's.
     */
    private ReportObject convertSubreportObject(SubreportObject2 object12, Section section, TwipRect bounds) throws Exception
    {
        ReportDocument2 subreport12 = object12.getSubreportDocument();
        NewSubreportDocumentCommand newSubreport = NewSubreportDocumentCommand.CreateCommand(doc, subreport12.getName());
        doc.performCommand(newSubreport);
        ReportDocument subreport = newSubreport.getSubreportDocumentChild();
        subreport.createReport(ReportKind.columnar);
        doc.performCommand(InsertSubreportObjectCommand.CreateCommand(doc, section, bounds, subreport, object12.isOnDemand(), object12.getName(), true));
        V12ReportDefForwardConverter converter = new V12ReportDefForwardConverter(v12Converter, subreport12, subreport, reportLoadingOptions);
        converter.convert();
        oldToNewSubreportMap.put(subreport12, subreport);
        oldToNewSubreportMap.putAll(converter.getOldToNewSubreportMap());
        oldToNewFieldMap.putAll(converter.getOldToNewFieldMap());
        return section.getReportObjects().get(section.getReportObjects().size() - 1);
    }

    /**
     * A v12 cross-tab becomes a cross-tab of its name in the section in its bounds, in the font of
     * its first group (where it has none, that of its first cell's field), with the new fields of its row groups, then of its column groups, and its
     * summaries: each the operation on the new fields of its summarized fields; its groups keep
     * their aliases, and its cells' fields their format formulas.
     */
    private ReportObject convertCrossTabObject(CrossTabObject2 object12, Section section, TwipRect bounds)
    {
        boolean ownFont = object12.getFontColourProperties() != null || object12.getSummaryCount() == 0;
        FontColourProperties fontColour = convertFontColourFwd(ownFont ? object12.getFontColourProperties() : object12.getCell(0, 0).getField(0).getFontColourProperties());
        CrossTabObject crossTab = new CrossTabObject(section, object12.getName(), bounds, fontColour.getFont());
        for (int i = 0; i < object12.getRowGroupCount(); i++)
        {
            crossTab.addGroup(convertFieldDefinitionFwd(((CrossTabGroup) object12.getRowHeader(i)).getGroupField()), true);
        }
        for (int i = 0; i < object12.getColumnGroupCount(); i++)
        {
            crossTab.addGroup(convertFieldDefinitionFwd(((CrossTabGroup) object12.getColumnHeader(i)).getGroupField()), false);
        }
        for (int i = 0; i < object12.getSummaryCount(); i++)
        {
            SummaryField2 summary12 = (SummaryField2) object12.getSummary(i);
            crossTab.addSummary((SummaryFieldDefinition) doc.getReportDefinition().getFieldManager().getSummaryField(V12Primitives.convertSummaryOperationFwd(summary12.getOperation()), false,
                summary12.getOperationParameter(), convertFieldDefinitionFwd(summary12.getSummarizedField()), convertFieldDefinitionFwd(summary12.getSecondField()), null, null,
                HierarchicalSummaryType.none));
        }
        // The groups' aliases, and the formats of the cells' fields, which the summaries made.
        for (int i = 0; i < object12.getRowGroupCount(); i++)
        {
            ((com.dranetor.reports.reportdefinition.GroupOptions) crossTab.getNthRowGroupOptions(i)).setGroupIdentifier(object12.findGroup(i, true).getGroupAlias());
        }
        for (int i = 0; i < object12.getColumnGroupCount(); i++)
        {
            ((com.dranetor.reports.reportdefinition.GroupOptions) crossTab.getNthColumnGroupOptions(i)).setGroupIdentifier(object12.findGroup(i, false).getGroupAlias());
        }
        for (int row = 0; row < crossTab.getNRows() && row < object12.getRowElementCount(); row++)
        {
            for (int column = 0; column < crossTab.getNColumns() && column < object12.getColumnElementCount(); column++)
            {
                for (int n = 0; n < crossTab.getCell(row, column).getNSummaries() && n < object12.getCell(row, column).getFieldCount(); n++)
                {
                    convertObjectFormatsFwd(object12.getCell(row, column).getField(n), crossTab.getCell(row, column).getNthField(n), (ReportDefinition) doc.getReportDefinition());
                }
            }
        }
        return crossTab;
    }

    /**
     * The formats of the v12 objects but charts, which the chart converter gives theirs: a field
     * object's font colour, and the format formulas linked to the objects' font, border and object
     * properties (the highlighting that the report had among them) and the values of the border
     * and object properties, become those of the objects that they were converted to.
     */
    private void convertFormatFormulasFwd(ReportDocument4 definition12, ReportDefinition definition)
    {
        for (int i = 0; i < definition12.getSectionCount(); i++)
        {
            for (ReportObject2 object12 : definition12.getSectionAt(i).getObjectsView())
            {
                ReportObject object = object12 instanceof ChartGroupContext ? null : findReportObject(object12, definition);
                if (object != null)
                {
                    convertObjectFormatsFwd(object12, object, definition);
                }
            }
        }
    }

    /**
     * The font colour and the format formulas of a v12 field object, and the values and format
     * formulas of a v12 object's border (a line's is its own) and object properties and of a v12
     * field object's formats of its kinds of value, and its highlighting, set on the object.
     */
    private static void convertObjectFormatsFwd(ReportObject2 object12, ReportObject object, ReportDefinition definition)
    {
        FieldObject field = object instanceof FieldObject ? (FieldObject) object : null;
        if (field != null && object12.getFontColourProperties() != null && field.getFontColour() != null)
        {
            field.getFontColour().setColour(object12.getFontColourProperties().getColour());
        }
        List<FormattingAttribute> attributes = new ArrayList<FormattingAttribute>();
        addFormatFormulasFwd(field == null ? null : object12.getFontColourProperties(), FontColourPropertiesEnum.values(), attributes);
        addFormatFormulasFwd(object12.getAdornmentProperties(), AdornmentPropertiesEnum.values(), attributes);
        addFormatFormulasFwd(object12.getFormatProperties(), ReportObjectPropertiesEnum.values(), attributes);
        if (!attributes.isEmpty())
        {
            definition.setFormatProperties(object, attributes);
        }
        if (field != null && object12 instanceof FieldObject4)
        {
            convertFieldFormatsFwd(((FieldObject4) object12).getFieldFormat(), field.getFieldProperties(), definition, field);
            convertHighlightingFwd(((FieldObject4) object12).getHighlightingItems(), field, definition);
        }
        if (!(object instanceof com.dranetor.reports.reportdefinition.LineObject))
        {
            convertValuesFwd(object12.getAdornmentProperties(), new AdornmentProperties2(), object.getAdornment(), AdornmentPropertiesEnum.values());
        }
        convertValuesFwd(object12.getFormatProperties(), null, object.getObjectProperties(), ReportObjectPropertiesEnum.values());
    }

    /**
     * The highlighting items that a v12 field object keeps apart become the field object's format
     * formulas, as a report file's items do: each its condition on the field's value and bounds,
     * and the border (its alignment's code), font style (its edge style's code) and colours that
     * it gives the field where the condition holds.
     */
    private static void convertHighlightingFwd(List<HighlightingItem2> items12, FieldObject field, ReportDefinition definition)
    {
        List<ReportObjectLoader.HighlightingItemLoader.HighlightingItem> items = new ArrayList<ReportObjectLoader.HighlightingItemLoader.HighlightingItem>();
        for (HighlightingItem2 item12 : items12)
        {
            items.add(new ReportObjectLoader.HighlightingItemLoader.HighlightingItem(item12.getColour(), item12.isColourAuto(), item12.isColourNone(), item12.getColour2(),
                item12.isColour2Auto(), item12.isColour2None(), item12.getAlignment().getCode(), item12.getEdgeStyle().getCode(), item12.getStyle().getValue(),
                item12.getLeftEndpoint().getValue(), item12.getRightEndpoint().getValue()));
        }
        if (!items.isEmpty())
        {
            ReportObjectLoader.HighlightingItemLoader.applyHighlightingItems(items, field, definition);
        }
    }

    /**
     * Each value that the v12 properties hold under a property's v12 name, set on the property by
     * its kind: a boolean, a number, a text, a section's back colour, a border's colours and the
     * codes of its line styles. Where the property has no value of its own, a value that new v12
     * properties (none: the properties of no value) hold too, or none of its kind, is left out.
     */
    private static <T extends Enum<T> & FormatPropertiesEnum> void convertValuesFwd(BaseProperties properties12, BaseProperties defaults12, FormatProperties<T> properties, T[] names)
    {
        for (T name : properties12 == null || properties == null ? Collections.<T>emptyList() : Arrays.asList(names))
        {
            String name12 = V13ToV12PropertyConverter.getV13Property(name);
            CrystalValue value = name12 == null ? null : properties12.getValue(name12);
            if (value == null || V12ReportDefBackwardConverter.valueBkwd(properties, name) == null && (isNone(value) || defaults12 != null && value.equals(defaults12.getValue(name12))))
            {
                continue;
            }
            Color colour = value instanceof ColourValue ? ((ColourValue) value).getColor() : null;
            LineStyle style = value instanceof NumericValue ? LineStyle.fromInt(((NumericValue) value).getInt()) : null;
            AdornmentProperties adornment = properties instanceof AdornmentProperties ? (AdornmentProperties) properties : null;
            if (name == SectionPropertiesEnum.backgroundColour)
            {
                ((SectionProperties) properties).setColourPropertyValue(SectionPropertiesEnum.backgroundColour, colour);
            }
            else if (adornment != null && name == AdornmentPropertiesEnum.foreColour)
            {
                adornment.setForegroundColour(colour);
            }
            else if (adornment != null && name == AdornmentPropertiesEnum.backColour)
            {
                adornment.setBackgroundColour(colour);
            }
            else if (adornment != null && name == AdornmentPropertiesEnum.leftLineStyle)
            {
                adornment.setLeftLineStyle(style);
            }
            else if (adornment != null && name == AdornmentPropertiesEnum.rightLineStyle)
            {
                adornment.setRightLineStyle(style);
            }
            else if (adornment != null && name == AdornmentPropertiesEnum.topLineStyle)
            {
                adornment.setTopLineStyle(style);
            }
            else if (adornment != null && name == AdornmentPropertiesEnum.bottomLineStyle)
            {
                adornment.setBottomLineStyle(style);
            }
            else if (value instanceof BooleanValue)
            {
                properties.setBooleanPropertyValue(name, ((BooleanValue) value).getBoolean());
            }
            else if (value instanceof NumericValue)
            {
                properties.setIntPropertyValue(name, ((NumericValue) value).getInt());
            }
            else if (value instanceof StringValue)
            {
                properties.setStringPropertyValue(name, ((StringValue) value).getString());
            }
        }
    }

    /**
     * False, zero, an empty text and no colour.
     */
    private static boolean isNone(CrystalValue value)
    {
        return value instanceof BooleanValue ? !((BooleanValue) value).getBoolean() : value instanceof NumericValue ? ((NumericValue) value).getDouble() == 0
            : value instanceof StringValue ? ((StringValue) value).getString().length() == 0 : !(value instanceof ColourValue) || ((ColourValue) value).getColor() == null;
    }

    /**
     * Each formula linked to a v12 property as a formatting attribute of the property of that v12
     * name, with the formula's text and null treatment, in Crystal syntax where the v12 formula
     * names none.
     */
    private static void addFormatFormulasFwd(BaseProperties properties12, Enum<?>[] names, List<FormattingAttribute> attributes)
    {
        for (Object info : properties12 == null ? Collections.emptySet() : properties12.getAllPropertyInfos())
        {
            FormulaDescription formula = formulaFwd(((FormattingAttribute2) info).getFormatFormulaInfo());
            if (formula == null)
            {
                continue;
            }
            for (Enum<?> name : names)
            {
                if (((FormattingAttribute2) info).getAttributeName().equals(V13ToV12PropertyConverter.getV13Property(name)))
                {
                    attributes.add(new FormattingAttribute(name, formula));
                }
            }
        }
    }

    /**
     * A v12 formula's text and null treatment, in Crystal syntax where the v12 formula names none;
     * none for no text.
     */
    private static FormulaDescription formulaFwd(FormulaInfo2 formula12)
    {
        return formula12 == null || formula12.text == null || formula12.text.length() == 0 ? null : new FormulaDescription(formula12.text,
            formula12.syntax instanceof FormulaInfo.Syntax ? (FormulaInfo.Syntax) formula12.syntax : FormulaInfo.Syntax.crystalSyntax,
            formula12.mode instanceof FormulaInfo.NullTreatment ? (FormulaInfo.NullTreatment) formula12.mode : FormulaInfo.NullTreatment.asExceptions);
    }

    /**
     * The v12 sorts on their fields' new fields: summaries sort the groups, the others the
     * records. A summary's sort of a group whose v12 options keep N groups is a Top N sort where
     * it is descending or Top N, else a Bottom N sort, and the new group keeps N, its Top N formula,
     * whether the other groups are discarded and the others group's own name.
     */
    private void convertSorts(ReportDocument4 definition12, ReportDefinition definition)
    {
        List<SortField> recordSorts = new ArrayList<SortField>();
        List<SortField> groupSorts = new ArrayList<SortField>();
        for (SortField2 sort12 : definition12.getSortFields())
        {
            FieldDefinition field = convertFieldDefinitionFwd(sort12.getField());
            SortDirection direction = V12Primitives.convertSortDirectionFwd(sort12.getDirection());
            int groupN = field instanceof SummaryFieldDefinition ? ((SummaryFieldDefinition) field).getGroupLevel() - 1 : -1;
            TopNOptions topN = groupN < 0 ? null : definition12.getGroupPair(groupN).getGroupOptions().getTopNOptions();
            FormatObject topNFormula12 = groupN < 0 ? null : ((GroupFieldOptions) definition12.getGroupPair(groupN).getGroupOptions().getFieldOptions()).topNFormula;
            if (topN != null && (topN.getCount() > 0 || topNFormula12 != null))
            {
                TopNGroupInfo topNInfo = (TopNGroupInfo) definition.getNthGroupAreaPair(groupN).getGroupOptions().getTopNInfo();
                topNInfo.setNIndividualGroups(topN.getCount());
                topNInfo.setDiscardOtherGroups(topN.isDiscardOthers());
                topNInfo.setNotInTopBottomNName(((GroupFieldOptions) definition12.getGroupPair(groupN).getGroupOptions().getFieldOptions()).topNOthersText);
                if (topNFormula12 != null)
                {
                    com.dranetor.reports.reportdefinition.FormulaFieldDefinition topNFormula = definition.getFieldManager().makeFormulaFieldDef(topNFormula12.getFormulaName(), FormulaType.topNValueFormula);
                    topNFormula.setText(textOf(topNFormula12), FormulaInfo.Syntax.crystalSyntax);
                    definition.getNthGroupAreaPair(groupN).getGroupOptions().setTopNValueFormula(topNFormula);
                }
                direction = direction == SortDirection.descendingOrder || direction == SortDirection.topNOrder ? SortDirection.topNOrder : SortDirection.bottomNOrder;
            }
            SortField sort = new SortField(field, direction);
            (sort12.getField() instanceof SummaryField2 ? groupSorts : recordSorts).add(sort);
        }
        if (!recordSorts.isEmpty())
        {
            definition.setRecordSortFields(recordSorts);
        }
        if (!groupSorts.isEmpty())
        {
            definition.setGroupSortFields(groupSorts);
        }
    }

    /**
     * The v12 chart's object properties that it holds (its format properties under their v12
     * names, V13ToV12PropertyConverter), each as a formatting attribute of the new property with
     * its value, keyed by the property: the values that the backward converter gave them. An
     * empty text, which the v12 chart holds for a text that it was given none of, gives none.
     */
    @SuppressWarnings("unchecked")
    public static void convertReportObjectFormatProperties(V12Converter v12Converter, ReportDocument reportDocument, ChartGroupContext chartGroupContext, Map map)
    {
        for (ReportObjectPropertiesEnum property : ReportObjectPropertiesEnum.values())
        {
            String name12 = V13ToV12PropertyConverter.getV13Property(property);
            CrystalValue value = name12 == null || chartGroupContext.getFormatProperties() == null ? null : chartGroupContext.getFormatProperties().getValue(name12);
            if (value != null && !(value instanceof StringValue && "".equals(((StringValue) value).getString())))
            {
                map.put(property, new FormattingAttribute<ReportObjectPropertiesEnum>(property, value));
            }
        }
    }
    private final Map<FormulaField3, FieldDefinition> oldToNewFieldMap = new HashMap<FormulaField3, FieldDefinition>();
    private final Map<AbstractSection, Section> oldToNewSectionMap = new HashMap<AbstractSection, Section>();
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
