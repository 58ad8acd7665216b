package com.torvevia.reports.sdk.requesthandler;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.builder.EROMChartObjectBuilder;
import com.torvevia.reports.sdk.internal.ChartStyleConverter;
import com.torvevia.visualization.graphic.IRegion;
import com.torvevia.visualization.graphic.VisuObject;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.reports.common.Command;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueUtil;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.AddVisualizationGroupCommand;
import com.dranetor.reports.reportdefinition.AddVisualizationSeriesCommand;
import com.dranetor.reports.reportdefinition.AddVisualizationSummaryCommand;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.AttachVisualizationFeedCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationGridPropertiesCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationGroupCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationHighlightsCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationLabelAliasMapCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationPropertiesCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationSortInfoCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationTypeCommand;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.CrossTabValueGridDefinition;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.GroupOptionsDescription;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ITopNGroupInfo;
import com.dranetor.reports.reportdefinition.InsertVisualizationObjectCommand;
import com.dranetor.reports.reportdefinition.LinkVisualizationToCrosstabObjectCommand;
import com.dranetor.reports.reportdefinition.LinkVisualizationToReportGroupsCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.ResetVisualizationGridCommand;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinitionBase;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.ValueGridOrientation;
import com.dranetor.reports.reportdefinition.ValueGridType;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.reportdefinition.VisualizationProperty;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IConstantValue;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupOptions;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartGroupType;
import com.dranetor.sdk.occa.report.definition.ChartHighlights;
import com.dranetor.sdk.occa.report.definition.ChartLabelItems;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.CrossTabChartDefinition;
import com.dranetor.sdk.occa.report.definition.IChartDefinition;
import com.dranetor.sdk.occa.report.definition.IChartHighlightingItem;
import com.dranetor.sdk.occa.report.definition.IChartLabelItem;
import com.dranetor.sdk.occa.report.definition.IVisualizationPropertyValue;
import com.dranetor.sdk.occa.report.definition.VisualizationPropertyValues;
import com.dranetor.sdk.occa.report.definition.visualization.CVOMUtils;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * Properly speaking, this class handles both Chart objects and Graphic objects,
 * that is, the CVOM VisualizationObjects. (All of those might be described as
 * 'graphics' from the user's perspective.)
 *
 */
public class ChartRequestHandler extends ReportObjectRequestHandlerBase
{
    static public ChartRequestHandler newHandler(ReportDocument reportDocument)
    {
        return new ChartRequestHandler(reportDocument);
    }

    private ChartRequestHandler(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    @Override
    public IXMLSerializable handleModifyObjectRequest(GenericRequest in_genericRequest) throws CrystalException
    {
        PropertyBag propertyBag = in_genericRequest.getObject();

        ChartObject newChart = (ChartObject) propertyBag.get("ModifyGeneric_NewObject");

        String oldName = propertyBag.getStringValue("ModifyGeneric_OldName");

        // The object is found by its old name, since the modified chart may carry a new name.
        VisualizationObject currentObject = (VisualizationObject) this.findReportObjectByName(oldName);

        // Change the type of the graphic
        syncGraphicInstance(newChart);

        Command cmdChangeVisualizationType = this
                .getModifyGraphicInstanceCommand(newChart.getGraphicInstance(), currentObject);
        // The type change comes before the grid sync, because feed definition ids are read from
        // the object's graphic instance after this command.
        this.performCommand(cmdChangeVisualizationType);

        // Sync the values
        this.syncGridDefinition(currentObject, newChart);
        this.syncHighlights(currentObject, newChart);
        this.syncLabelAlias(currentObject, newChart);

        // Then other properties like position, size
        this.syncReportObjectProperties(currentObject, newChart);

        // Returns the same ChartObject that was passed in, updated to match the object.
        return this.syncBack(currentObject, newChart);
    }

    public IXMLSerializable handleModifyVisualizationPropertiesRequest(GenericRequest in_genericRequest)
            throws CrystalException
    {
        PropertyBag in_propertyBag = in_genericRequest.getObject();
        String in_oldName = in_propertyBag.getStringValue("ModifyGeneric_OldName");
        VisualizationPropertyValues in_UpdatePropValues = (VisualizationPropertyValues) in_propertyBag
                .get("VisualizationPropertyValues");

        VisualizationObject crtVisuObj = (VisualizationObject) findReportObjectByName(in_oldName);

        Command cmdChangeVisualizationProperties = this.getChangeVisualizationPropertiesCommand(crtVisuObj,
                in_UpdatePropValues);
        this.performCommand(cmdChangeVisualizationProperties);

        ChartObject chartObject = new ChartObject();

        // The returned chart carries a graphic instance built from the updated object's instance,
        // and its chart style is derived from that graphic.
        chartObject.setGraphicInstance(new GraphicInstance(crtVisuObj.getGraphicInstance()).clone());

        ChartStyleConverter.updateChartStyleFromEROMGraphic(chartObject.getChartStyle(), chartObject
                .getGraphicInstance().getGraphic());

        return chartObject;
    }

    /**
     * This function syncs the label alias information to the CVOM VisualizationObject from the new eROM ChartObject
     *
     * @param in_crtChartObj
     * @param in_newChartObj
     * @throws CrystalException
     */
    private void syncLabelAlias(VisualizationObject in_crtChartObj, ChartObject in_newChartObj)
            throws CrystalException
    {
        ChartLabelItems chartLabelItems = in_newChartObj.getLabelAliasItems();
        if (null == chartLabelItems) return;

        Map labelAliasMap = new HashMap();
        Iterator iterator = chartLabelItems.iterator();
        while (iterator.hasNext())
        {
            IChartLabelItem labelItem = (IChartLabelItem) iterator.next();
            // When original labels repeat, the later item's alias wins. A null collection leaves
            // the aliases untouched, while an empty one sends an empty map.
            labelAliasMap.put(labelItem.getOriginalLabelValue(), labelItem.getLabelAliasValue());
        }

        Command cmdChangeVisualizationLabelAlias = ChangeVisualizationLabelAliasMapCommand.CreateCommand(
                this.requestDocument, in_crtChartObj, labelAliasMap);
        this.performCommand(cmdChangeVisualizationLabelAlias);
    }

    /**
     * This function syncs the highlighting information to the CVOM VisualizationObject from the new eROM ChartObject
     *
     * <p>For EROM the highlights are represented in ChartObject, For CVOM the highlights are represented as two parts
     * One part is VisualizationObject, the other part is part of GraphicInstance.Only for PFJChart we need to manually
     * sync the highlights information to GraphicInstance.
     *
     * @in_newChartObj    the eROM representation for the chart
     */
    private void syncHighlights(VisualizationObject in_crtVisuObj, ChartObject in_newChartObj)
    {
        // Highlights are synced only for PFJ charts; for any other graphic the object's highlights
        // are left as they are.
        if (!CVOMUtils.isPFJChart(in_newChartObj.getGraphicInstance().getGraphic())) return;

        ChartHighlights eROMChartHighlights = in_newChartObj.getHighlights();
        // Sized to the number of eROM highlights; the list stays empty when there are none.
        List list = new ArrayList(eROMChartHighlights == null ? 0 : eROMChartHighlights.size());
        if (eROMChartHighlights != null && eROMChartHighlights.size() > 0)
        {
            Map mapChartFields = buildChartFields(in_crtVisuObj);
            ValueGridDefinition valueGridDefinition = in_crtVisuObj.getGridDefinition();
            ValueGridDefinition.GridDimensionGroupingType nDimensionGrouping = valueGridDefinition.getDimensionGroupingType();

            for (int i = 0; i < eROMChartHighlights.size(); i++)
            {
                IChartHighlightingItem highlightingItem = eROMChartHighlights.get(i);
                // A highlight whose field is not a field of this chart is left out.
                FieldDefinition fieldDef = fetchChartField(mapChartFields, highlightingItem.getFieldSupplyingValue(),
                        nDimensionGrouping);
                if (fieldDef == null) continue;

                ChartHighlightingItem.HighlightingRangeCondition nConditionType = EROMToJRCTypeUtility
                        .convertToHighlightingRangeCondition(highlightingItem.getRangeCondition());
                Color nHeightColor = EROMToJRCTypeUtility.convertToJRCColor(highlightingItem.getChartColor());
                ValueType valueType = fieldDef.getBaseValueType();
                // Every numeric base type is treated as ValueType.number when the endpoints are
                // converted.
                if (valueType.isNumber()) valueType = ValueType.number;

                CrystalValue leftEndPoint = convertToCrystalValue(valueType, highlightingItem.getLeftEndpoint());
                CrystalValue rightEndPoint = convertToCrystalValue(valueType, highlightingItem.getRightEndpoint());

                // The sixth argument is the item's 1-based position in the eROM list.
                list.add(new ChartHighlightingItem(fieldDef, nConditionType, leftEndPoint, rightEndPoint, nHeightColor,
                        i + 1, false));
            }
        }

        // No command is issued when the built list equals the current highlights. A null or empty
        // eROM list still yields an empty list, which clears any existing highlights.
        if (list.equals(in_crtVisuObj.getVisualizationDefinition().getHighlights()))
        {
            // if destination doesn't change, the new list is the same as current list,
            return;
        }else
        {
            Command cmdSetHighlights = ChangeVisualizationHighlightsCommand.CreateCommand(in_crtVisuObj, list);
            this.performCommand(cmdSetHighlights);
        }

    }

    /**
     * Returns a map containing the condition and summary fields of
     * the grid definition of the specified chart. This map is
     * indexed by the UCase of the field's FormulaForm.
     *
     * @in_crtVisuObj   The chart to search
     * @return      A map containing the condition and summary fields.
     */
    private Map buildChartFields(VisualizationObject in_crtVisuObj)
    {
        Map chartFields = new HashMap();
        ValueGridDefinition gridDefinition = in_crtVisuObj.getDefinition().getGridDefinition();

        int cCondFields = gridDefinition.getNConditionFields();
        for (int iField = 0; iField < cCondFields; iField++)
        {
            FieldDefinition cond_fieldDef = gridDefinition.getNthConditionField(iField);
            chartFields.put(cond_fieldDef.getFormulaForm().toUpperCase(), cond_fieldDef);
        }

        int cSummaryFields = gridDefinition.getNSummaryFields();
        for (int iField = 0; iField < cSummaryFields; iField++)
        {
            SummaryFieldDefinition sumFieldDef = gridDefinition.getNthSummaryField(iField);
            // The evaluate-once-per-group flag exists only on detail grids; for other grids it is
            // taken as false.
            boolean groupPosition = gridDefinition instanceof DetailValueGridDefinition ? ((DetailValueGridDefinition)gridDefinition).getNthEvaluateOncePerGroupFlag(iField) : false;
            // Put an entry into the map basing on the original form, group position supplement info.
            String formulaKey = groupPosition ? sumFieldDef.getChartExpertForm(groupPosition) : sumFieldDef.getFormulaForm();
            // Fields evaluated once per group are keyed in braces around their chart expert form,
            // so "abc" is stored as "{ABC}". A highlight's field spec matches only if it uses the
            // same braced form.
            chartFields.put(groupPosition ? "{" + formulaKey.toUpperCase() + "}" : formulaKey.toUpperCase(), sumFieldDef);

        }

        return chartFields;
    }

    /**
     * Converts the specified eROM field data object to its JRC equivalent.
     *
     * @param in_nValueType     The type of the field to convert.
     * @param in_data           The field to convert.
     *
     * @return  The converted value object.
     */
    private CrystalValue convertToCrystalValue(ValueType in_nValueType, IConstantValue in_data)
    {
        CrystalValue referenceValue = null;
        if (in_data != null)
        {
            referenceValue = FormulaValueUtil.getFormulaValueFromJavaObject(in_nValueType, in_data.getValue());
        }
        return referenceValue;
    }

    /**
     * This function searches the provided map of ChartFields for
     * the specified field spec.
     *
     * If the field is not found in the map, but the dimension grouping is for all records
     * or for each record, then the field spec is decoded using the field manager.
     *
     * @param in_mapChartFields        A map of FieldDefs indexed by its FormulaForm
     * @param in_sFieldSpec            The FormulaForm of a field
     * @return FieldDefinition         The field definition object if found.
     *                                 Otherwise the decoded field definition, or null.
     * @param in_nDimensionGrouping       the current DimensionGrouping type
     */
    private FieldDefinition fetchChartField(Map in_mapChartFields, String in_sFieldSpec,
                                            ValueGridDefinition.GridDimensionGroupingType in_nDimensionGrouping)

    {
        // The lookup upper-cases the spec to match the upper-cased keys of buildChartFields, so
        // matching ignores case.
        FieldDefinition foundField = (FieldDefinition) in_mapChartFields.get(in_sFieldSpec.toUpperCase());

        if (foundField != null) return foundField;

        // Specs not found among the chart's fields are decoded through the field manager only for
        // all-records and each-record groupings. Any other grouping returns null.
        if (ValueGridDefinition.GridDimensionGroupingType.FOR_ALL_RECORDS.equals(in_nDimensionGrouping)
                || ValueGridDefinition.GridDimensionGroupingType.FOR_EACH_RECORD.equals(in_nDimensionGrouping))
        {
            IFieldManager fldMgr = this.requestDocument.getReportDefinition().getFieldManager();
            // Without a field manager the spec cannot be decoded, so null is returned.
            if (null == fldMgr) return null;

            return fldMgr.decodeFieldSpec(in_sFieldSpec);
        }

        return null;
    }

    /**
     * Decodes the FormulaForm of the specified field using the field manager of the report.
     *
     * @param in_FieldSpec            The field to decode
     * @return  FieldDefinition       The decoded field definition, or null if there is no field manager.
     */
    private FieldDefinition fetchField(IField in_FieldSpec)
    {
        IFieldManager fieldManager = this.requestDocument.getReportDefinition().getFieldManager();
        // Returns null when the report has no field manager.
        if (null == fieldManager) return null;

        return fieldManager.decodeFieldSpec(in_FieldSpec.getFormulaForm());
    }

    /**
     * ONLY works on Chart which use the CVOM.
     *
     * @param in_crtVisuObj
     * @param in_newChartObj
     * @throws CrystalException
     */
    private void syncGridDefinition(VisualizationObject in_crtVisuObj, ChartObject in_newChartObj)
            throws CrystalException
    {
        ChartDefinition chartDef = in_newChartObj.getChartDefinition();

        ValueGridType gridType = convertGridType(chartDef.getChartType());

        int nDataFields = 0; // The number of data fields for the current graphic instance.
        int nSeriesFields = 0; // The number of series fields.

        // The grid is reset to the type derived from the eROM chart type first. The add and link
        // commands below then build it up from that reset state.
        Command cmdResetVisualizationGrid = ResetVisualizationGridCommand.CreateCommand(in_crtVisuObj, gridType);
        this.performCommand(cmdResetVisualizationGrid);

        // Only detail grids take their data and series counts from the eROM definition. Group
        // grids pass 0 and 0 to adjustGraphicInstance.
        if (gridType == ValueGridType.detail)
        {
            syncDetailGridDefinition(in_crtVisuObj, chartDef);
            nDataFields = chartDef.getDataFields().size();
            nSeriesFields = chartDef.getSeries().size();
        }
        else if (gridType == ValueGridType.group)
        {
            syncGroupGridDefinition(in_crtVisuObj, chartDef);
        }
        else if ((gridType == ValueGridType.crossTab) && (chartDef instanceof CrossTabChartDefinition))
        {
            syncCrossTabChartGridDefinition(in_crtVisuObj, (CrossTabChartDefinition) chartDef);

            CrossTabObject crtCTObj = (CrossTabObject) this.requestDocument
                    .lookupNamedObject(((CrossTabChartDefinition) chartDef).getCrossTabObjectName());
            // For crosstab charts the counts come from the crosstab object: one series per column
            // group, and one data field per crosstab summary.
            nSeriesFields = crtCTObj.getNColumnGroups();
            nDataFields = crtCTObj.getDefinition().getNSummaries();
        }
        else
        {
            // not supported chart type
            throw new GeneralException(
                    "JRC00001776",
                    "",
                    JRCAdapterResources.getFactory(),
                    "ChartTypeNotSupported",
                    new String[]
                    { gridType.toString() });
        }

        // Runs after the grid is rebuilt, so the graphic instance is adjusted to the final field
        // counts.
        com.dranetor.reports.reportdefinition.CVOMUtils.adjustGraphicInstance(
                in_crtVisuObj.getVisualizationDefinition().getGraphicInstance(), nDataFields, nSeriesFields);
    }

    /**
     * @param in_crtVisuObj     the destination CVOM VisualizatinoObject
     * @param in_chartDef       the ChartDefinition to sync from
     * @throws CrystalException
     */
    private void syncCrossTabChartGridDefinition(VisualizationObject in_crtVisuObj, CrossTabChartDefinition in_chartDef)
            throws CrystalException
    {
        // prepare parameters
        ValueGridOrientation orientation = ValueGridOrientation.noData;
        boolean hasSecondDimension = false;

        // Values 1, 3, 4 and 5 also request a second dimension. Any other value keeps noData and
        // one dimension.
        switch (in_chartDef.getChartOrientation().value())
        {
            case 0:
                orientation = ValueGridOrientation.rowsOnly;
                break;
            case 1:
                orientation = ValueGridOrientation.rowsOnly;
                hasSecondDimension = true;
                break;
            case 2:
                orientation = ValueGridOrientation.colsOnly;
                break;
            case 3:
                orientation = ValueGridOrientation.colsOnly;
                hasSecondDimension = true;
                break;
            case 4:
                orientation = ValueGridOrientation.mixedRowCol;
                hasSecondDimension = true;
                break;
            case 5:
                orientation = ValueGridOrientation.mixedColRow;
                hasSecondDimension = true;
                break;
            default:
                break;
        }

        CrossTabObject crtCTObj = (CrossTabObject) this.requestDocument
                .lookupNamedObject(in_chartDef.getCrossTabObjectName());

        // to check if we need to use the (secondary) Series axis in CVOM
        boolean useSeries = false;
        if (in_chartDef.getSeries().size() > 0)
        {
            IGroup chartGroup = in_chartDef.getSeries().getGroup(0);
            GridGroup gridGroup = null;

            // Orientation values 0 and 2 compare against the crosstab's first row group, and 1 and
            // 3 against its first column group. The mixed orientations leave useSeries false.
            switch (orientation.value())
            {
                case 0:
                case 2:
                    if (crtCTObj.getNRowGroups() > 0)
                        gridGroup = crtCTObj.getNthRowGroup(0);
                    break;
                case 1:
                case 3:
                    if (crtCTObj.getNColumnGroups() > 0)
                        gridGroup = crtCTObj.getNthColumnGroup(0);
                    break;
                default:
                    break;
            }

            if (gridGroup != null && chartGroup != null)
            {
                // The series axis becomes the primary dimension only when the chart's first series
                // group has the same group identifier, ignoring case, as the crosstab group chosen
                // above. In that case the primary and secondary feeds are swapped: Series first,
                // then Group.
                useSeries = chartGroup.getGroupIdentifier().equalsIgnoreCase(
                        gridGroup.getGroupCondition().getGroupIdentifier());
            }
        }

        Command cmdLinkVisualizationToCrosstab = LinkVisualizationToCrosstabObjectCommand.CreateCommand(
                in_crtVisuObj, crtCTObj, orientation, hasSecondDimension,
                com.dranetor.reports.reportdefinition.CVOMUtils.getDimensionFeedDefID(
                in_crtVisuObj.getGraphicInstance(), useSeries ? com.dranetor.reports.reportdefinition.CVOMUtils.AxisType.Series
                        : com.dranetor.reports.reportdefinition.CVOMUtils.AxisType.Group),
                hasSecondDimension ? com.dranetor.reports.reportdefinition.CVOMUtils.getDimensionFeedDefID(
                in_crtVisuObj.getGraphicInstance(), useSeries ? com.dranetor.reports.reportdefinition.CVOMUtils.AxisType.Group
                        : com.dranetor.reports.reportdefinition.CVOMUtils.AxisType.Series) : null);
        this.performCommand(cmdLinkVisualizationToCrosstab);

        int nSummaryIndex = in_chartDef.getSummaryFieldIndex();
        // A negative summary index means no summary is added to the chart.
        if (nSummaryIndex < 0) return;

        String feedDefId = com.dranetor.reports.reportdefinition.CVOMUtils.getMeasureFeedDefID(
                in_crtVisuObj.getGraphicInstance(), 0);
        Command cmdAddDataField = AddVisualizationSummaryCommand.CreateCommand(in_crtVisuObj,
                crtCTObj.getNthSummaryField(nSummaryIndex), feedDefId);
        this.performCommand(cmdAddDataField);
    }

    /**
     * @param in_crtVisuObj
     * @param in_chartDef
     * @throws CrystalException
     */
    private void syncDetailGridDefinition(VisualizationObject in_crtVisuObj, ChartDefinition in_chartDef)
            throws CrystalException
    {
        // Any group type other than all records or each record groups on change of the condition
        // field.
        boolean bForAllRecords = (in_chartDef.getGroupType() == ChartGroupType.forAllRecords);
        boolean bForEachRecord = (in_chartDef.getGroupType() == ChartGroupType.forEachRecord);

        ValueGridDefinition.GridDimensionGroupingType dimensionGrouping = ValueGridDefinition.GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD;

        if (bForAllRecords)
            dimensionGrouping = ValueGridDefinition.GridDimensionGroupingType.FOR_ALL_RECORDS;
        else if (bForEachRecord)
            dimensionGrouping = ValueGridDefinition.GridDimensionGroupingType.FOR_EACH_RECORD;

        FieldDefinition labelFieldDef = null;
        // A label field is used only for the each-record grouping.
        if (bForEachRecord)
        {
            IField labelField = in_chartDef.getLabelField();
            if (null != labelField) labelFieldDef = fetchField(labelField);
        }

        Command cmdSetGridProperties = ChangeVisualizationGridPropertiesCommand.CreateCommand(in_crtVisuObj,
                labelFieldDef, dimensionGrouping, com.dranetor.reports.reportdefinition.CVOMUtils.getDimensionFeedDefID(
                        in_crtVisuObj.getGraphicInstance(),
                        com.dranetor.reports.reportdefinition.CVOMUtils.AxisType.Group));
        this.performCommand(cmdSetGridProperties);

        this.syncDetailSummaryFields(in_crtVisuObj, in_chartDef);

        // Chart groups are synced before series, each call appending its own options entries.
        syncDetailChartGroupFields(in_crtVisuObj, in_chartDef, false);
        syncDetailChartGroupFields(in_crtVisuObj, in_chartDef, true);
    }

    /**
     *
     * @param in_crtVisuObj        The current CVOM VisualizationObject
     * @param in_chartDef        The eROM ChartDefinition object
     * @throws CrystalException
     */
    private void syncDetailSummaryFields(VisualizationObject in_crtVisuObj, ChartDefinition in_chartDef)
            throws CrystalException
    {
        Fields fields = in_chartDef.getDataFields();

        IFieldManager fieldManager = requestDocument.getReportDefinition().getFieldManager();

        String feedDefId = null;
        Command cmdAddDataField = null;
        String publicID = in_crtVisuObj.getGraphicInstance().getPublicGraphicId();
        // Graphics whose public id starts with this prefix feed every data field to "YAxis" and
        // attach a matching X feed per field. Other graphics use the measure feed at the field's
        // position.
        boolean nGridGraphics = publicID.startsWith("pfjgraphics/numeric_x");

        for (int iField = 0; iField < fields.size(); iField++)
        {
            feedDefId = nGridGraphics ? "YAxis" : com.dranetor.reports.reportdefinition.CVOMUtils
                    .getMeasureFeedDefID(in_crtVisuObj.getGraphicInstance(), iField);
            cmdAddDataField = null;
            IField aField = (IField) fields.get(iField);
            if (aField.getKind() == FieldKind.summaryField)
            {
                ISummaryField aSumField = (ISummaryField) aField;

                FieldDefinition summarizedFiedDef = fetchField(aSumField.getSummarizedField());
                FieldDefinition secondarySummarizedFiedDef = (aSumField.getSecondarySummarizedField() == null ? null
                        : fieldManager.decodeFieldSpec(aSumField.getSecondarySummarizedField().getFormulaForm()));
                cmdAddDataField = AddVisualizationSummaryCommand.CreateCommand(in_crtVisuObj, summarizedFiedDef,
                        EROMToJRCTypeUtility.convertToSummaryOperation(aSumField.getOperation()),
                        secondarySummarizedFiedDef, aSumField.getOperationParameter(),
                        aSumField.isSummarizedAcrossHierarchy() ? HierarchicalSummaryType.sumAcrossHierarchy
                                : HierarchicalSummaryType.none, this.getSecondPercentGroupIndex(aSumField),
                        aSumField.isPercentageSummary(), false, feedDefId);
            }
            else
            {
                FieldDefinition fieldDefinition = fetchField(aField);
                cmdAddDataField = AddVisualizationSummaryCommand.CreateCommand(in_crtVisuObj, fieldDefinition,
                        feedDefId, true);
            }
            this.performCommand(cmdAddDataField);

            if (nGridGraphics)
            {
                Command cmdAttach = AttachVisualizationFeedCommand.CreateForMeasureLinkedToColumnFieldValues(in_crtVisuObj,
                        "XAxis", "XAxis" + iField);
                this.performCommand(cmdAttach);
            }
        }
    }

    /**
     * This method returns the group index of the ISummaryField.
     *
     * @param in_aSumField   the ISummaryField
     * @return int the group index. If the ISummaryField is not for percentage, it will return -1
     */
    private int getSecondPercentGroupIndex(ISummaryField in_aSumField)
    {
        // Returns -1 for a non-percentage summary, 1 when a second group for the percentage is
        // set, and 0 otherwise.
        int index = -1;
        if (!in_aSumField.isPercentageSummary())
        {
            index = -1;
        }
        else
        {
            if (in_aSumField.getSecondGroupForPercentage() != null)
            {
                index = 1;
            }
            else
            {
                index = 0;
            }
        }
        return index;
    }

    /**
     * @param in_crtVisuObj
     * @param in_chartDef
     * @throws CrystalException
     */
    private void syncGroupGridDefinition(VisualizationObject in_crtVisuObj, ChartDefinition in_chartDef)
            throws CrystalException
    {
        // Sync the summary fields
        this.syncGroupChartSummaryFields(in_crtVisuObj, in_chartDef);

        // Sync the Group fields
        this.syncGroupChartGroupFields(in_crtVisuObj, in_chartDef);
    }

    /**
     * @in_crtVisuObj          the CVOM VisualizationObject to sync
     * @param in_chartDef      the eROM ChartObject to sync from
     * @throws CrystalException
     */
    private void syncGroupChartSummaryFields(VisualizationObject in_crtVisuObj, ChartDefinition in_chartDef)
            throws CrystalException
    {
        Fields fields = in_chartDef.getDataFields();

        String feedDefId = null;
        // Sync fields under each series header in the same sequence as EROM which is the same as CVOM
        for (int iField = 0; iField < fields.size(); iField++)
        {
            feedDefId = com.dranetor.reports.reportdefinition.CVOMUtils.getMeasureFeedDefID(
                    in_crtVisuObj.getGraphicInstance(), iField);

            IField aField = (IField) fields.get(iField);
            // Group charts require every data field to be a summary. With assertions enabled the
            // assert fires first; otherwise the GeneralException is thrown.
            if (!(aField instanceof ISummaryField))
            {
                assert (false) : "Group charts expect ISummaryFields";

                throw new GeneralException(
                        "JRC00001777",
                        "",
                        JRCAdapterResources.getFactory(),
                        "GroupChartsExpectISF");
            }

            /* find the report SummaryFieldDefinition matching the ISummaryField */
            SummaryFieldDefinition aSumDefinition = this.findReportSummaryField(in_chartDef, (ISummaryField) aField);
            // A summary with no matching report summary field is skipped. Later fields still use
            // the measure feed for their own position.
            if (aSumDefinition != null)
            {
                Command cmdAddDataField = AddVisualizationSummaryCommand.CreateCommand(in_crtVisuObj, aSumDefinition,
                        feedDefId);
                this.performCommand(cmdAddDataField);
            }
        }
    }

    /**
     * this function will find the report SummaryFieldDefinition which has the same value
     * as the input in_aSumField. If not found then null will be returned.
     *
     * @param in_chartDefinition    ChartDefinition
     * @param in_aSumField          ISummaryField
     * @return SummaryFieldDefinition
     */
    private SummaryFieldDefinition findReportSummaryField(IChartDefinition in_chartDefinition,
                                                          ISummaryField in_aSumField)
    {
        SummaryFieldDefinition summaryField = null;
        IReportDefinition reportDefinition = this.requestDocument.getReportDefinition();
        // Get the corresponding SummaryFieldDefinition from report definition.
        IFieldManager fieldManager = reportDefinition.getFieldManager();
        int groupIndex = -1;
        // to get the total groups
        Groups groupsList = in_chartDefinition.getGroups();
        Groups seriesList = in_chartDefinition.getSeries();
        int groupsNumber = groupsList.size() + seriesList.size();
        if (groupsList.size() > 0)
        {
            // The chart's groups and series are taken to cover consecutive report groups, starting
            // at the first group's index. The area pair used is the one for the last of them:
            // first index 2 with 1 group and 2 series gives 2 + 3 - 1 = 4. The list of area pairs
            // must hold that many entries, or get throws.
            groupIndex = this.getGroupIndex((Group) groupsList.get(0)) + groupsNumber - 1;
        }
        else if (seriesList.size() > 0)
        {
            groupIndex = this.getGroupIndex((Group) seriesList.get(0)) + groupsNumber - 1;
        }
        // A negative index means there is no group area to search, so null is returned and the
        // caller skips the field.
        if (groupIndex < 0)
        {
            return summaryField;
        }

        List areaPairs = ReportHelper.getGroupAreaPairs(reportDefinition);
        AreaPair areaPair = (AreaPair) areaPairs.get(groupIndex);
        summaryField = ResultFieldRequestHandler.getAreaPairSummaryField(areaPair, fieldManager, in_aSumField);
        return summaryField;
    }

    /**
     * This function will get the eROM group index to which the input group condition belongs
     *
     * @param in_eROMGroup Group
     * @return int The group index
     */
    private int getGroupIndex(Group in_eROMGroup)
    {
        int grpIndex = -1;
        if (in_eROMGroup != null)
            grpIndex = in_eROMGroup.getGroupIndex();
        return grpIndex;
    }

    /**
     * This function will propagate the group information from the eROM ChartObject to the CVOM VisualizatinoObject
     *
     * @param in_crtVisuObj    CVOM VisualizatinoObject
     * @param in_chartDef      eROM ChartObject
     * @throws CrystalException
     */
    private void syncGroupChartGroupFields(VisualizationObject in_crtVisuObj, IChartDefinition in_chartDef)
            throws CrystalException
    {
        // Get the corresponding group information
        Groups grpCollection = in_chartDef.getGroups();
        // Get the series groups
        Groups crossTabObjectI = in_chartDef.getSeries();

        boolean bGroupsSupported = grpCollection.size() > 0;
        boolean bSeriesSupported = crossTabObjectI.size() > 0;

        String groupPrimaryFeedDefID = null, groupSecondaryFeedDefID = null;

        // With both groups and series, groups feed the primary Group axis and series the secondary
        // Series axis. With only one of them, it takes the primary feed. With neither, both feeds
        // stay null.
        if ((bGroupsSupported && bSeriesSupported)) // mixed(row col)
        {
            groupPrimaryFeedDefID = com.dranetor.reports.reportdefinition.CVOMUtils.getDimensionFeedDefID(
                    in_crtVisuObj.getGraphicInstance(), com.dranetor.reports.reportdefinition.CVOMUtils.AxisType.Group);
            groupSecondaryFeedDefID = com.dranetor.reports.reportdefinition.CVOMUtils.getDimensionFeedDefID(
                    in_crtVisuObj.getGraphicInstance(), com.dranetor.reports.reportdefinition.CVOMUtils.AxisType.Series);
        }
        else if (bGroupsSupported && !bSeriesSupported) // group
        {
            groupPrimaryFeedDefID = com.dranetor.reports.reportdefinition.CVOMUtils.getDimensionFeedDefID(
                    in_crtVisuObj.getGraphicInstance(), com.dranetor.reports.reportdefinition.CVOMUtils.AxisType.Group);
        }
        else if (!bGroupsSupported && bSeriesSupported) // series
        {
            groupPrimaryFeedDefID = com.dranetor.reports.reportdefinition.CVOMUtils.getDimensionFeedDefID(
                    in_crtVisuObj.getGraphicInstance(), com.dranetor.reports.reportdefinition.CVOMUtils.AxisType.Series);
        }

        // Links a block of consecutive report groups: with a first group index of 1, one group and
        // one series, the link starts at 1 and covers 2 groups.
        Command cmdLinkVisualizationToGroup = LinkVisualizationToReportGroupsCommand.CreateCommand(
                in_crtVisuObj, this.getStartGroupIndex(in_chartDef),
                grpCollection.size() + crossTabObjectI.size(),
                groupPrimaryFeedDefID, groupSecondaryFeedDefID);
        this.performCommand(cmdLinkVisualizationToGroup);
    }

    /**
     * This function will get the eROM GroupIndex of the first group condition
     *
     * @param in_chartDef
     * @return The first group index. If the groups/series collection is empty then it will return -1
     */
    private int getStartGroupIndex(IChartDefinition in_chartDef)
    {
        // Get the corresponding group information
        Groups grpCollection = in_chartDef.getGroups();
        Groups crossTabObjectI = in_chartDef.getSeries(); // Get the series groups

        int nGroupIndex = -1;
        // The first chart group takes precedence over the first series when choosing the start
        // index.
        if (grpCollection.size() > 0) nGroupIndex = this.getGroupIndex((Group) grpCollection.get(0));
        else if (crossTabObjectI.size() > 0) nGroupIndex = this.getGroupIndex((Group) crossTabObjectI.get(0));
        return nGroupIndex;
    }

    /**
     * This function will propagate the eROM group information into the CVOM group options
     *
     * @param in_vobj
     * @param in_chartDef
     * @in_bSeries       the sync point, true means Series axis of CVOM
     *                   false means Axis(row/column) of CVOM
     * @throws CrystalException
     */
    private void syncDetailChartGroupFields(VisualizationObject in_vobj, IChartDefinition in_chartDef,
                                            boolean in_bSeries)
            throws CrystalException
    {
        Groups group_set = null;
        if (in_bSeries)
        {
            group_set = in_chartDef.getSeries();
        }
        else
        {
            group_set = in_chartDef.getGroups();
        }

        String grpChartFeedDefID = com.dranetor.reports.reportdefinition.CVOMUtils.getDimensionFeedDefID(
                in_vobj.getGraphicInstance(),
                (in_bSeries ? com.dranetor.reports.reportdefinition.CVOMUtils.AxisType.Series
                        : com.dranetor.reports.reportdefinition.CVOMUtils.AxisType.Group));

        // series groups are only added as CVOM series for CVOM instances
        boolean in_bSeries2 = com.dranetor.reports.reportdefinition.CVOMUtils.isCVOMInstance(in_vobj
                .getGraphicInstance());
        if ((in_bSeries) && (in_bSeries2))
        {
            in_bSeries = true;
        }
        else
        {
            in_bSeries = false;
        }

        for (int nIndex = 0; nIndex < group_set.size(); nIndex++)
        {
            IGroup aGroup = group_set.getGroup(nIndex);
            FieldDefinition groupField = fetchField(aGroup.getConditionField());
            IGroupOptions groupOptions = aGroup.getOptions();
            Sorts sorts = aGroup.getSorts() == null ? new Sorts() : aGroup.getSorts();
            // add group, and group option to vobj
            // Add a group - depends on chart type
            Command cmdAddGroup = null;
            if (in_bSeries)
                cmdAddGroup = AddVisualizationSeriesCommand.CreateCommand(in_vobj, groupField, 0);
            else
                cmdAddGroup = AddVisualizationGroupCommand.CreateCommand(in_vobj, groupField, 0, grpChartFeedDefID);
            this.performCommand(cmdAddGroup);

            // Change group property
            ValueGridDefinition myVG = in_vobj.getGridDefinition();
            // Detail chart groups expect a detail grid; the cast on the next line depends on it.
            assert (myVG instanceof DetailValueGridDefinition);
            DetailValueGridDefinition detailValueGridDef = (DetailValueGridDefinition) myVG;

            // The options index starts from the feed lookup. It is replaced by the last series or
            // group options entry, because the add command above has just appended the options for
            // this group. When the group is not added as a CVOM series and the instance is not
            // CVOM, the feed lookup result is kept.
            int nIndexofFeedDefId = myVG.getOptionsIndex(grpChartFeedDefID);

            if (in_bSeries)
                nIndexofFeedDefId = detailValueGridDef.getNSeriesOptions() - 1;
            else if (in_bSeries2)
                nIndexofFeedDefId = detailValueGridDef.getNGroupOptions() - 1;

            com.dranetor.reports.reportdefinition.IGroupOptions theGroupOptions = in_bSeries
                    ? detailValueGridDef.getNthSeriesOptions(nIndexofFeedDefId)
                    : detailValueGridDef.getNthGroupOptions(nIndexofFeedDefId);
            GroupOptionsDescription optionsDesc = GroupRequestHandler.getGroupOptionsDescription(this.requestDocument,
                    aGroup, theGroupOptions, this.getPreferredViewingLocale());

            if ((in_chartDef.getGroupType() != ChartGroupType.forEachRecord)
                    && (in_chartDef.getGroupType() != ChartGroupType.forEachRecord))
            // we do not sync the group types or sorts for detail valuegriddef with forEachRecord type.
            {
                // For detail charts (in CVOM) there is one sort that will be
                // represented in the groups "Sort By Direction", the other sorts
                // are treated as simple sort fields

                // Sync group type to pass interdependency checks

                if (sorts.size() == 1) // If the series has one and only one sort
                    optionsDesc.setDefaultDirection(EROMToJRCTypeUtility.convertToJRCSortDirection(
                            sorts.getSort(0).getDirection(), groupOptions));

                // Top-N information comes from the first sort only, and is applied only when the
                // conversion yields one.
                ITopNGroupInfo topN = sorts.size() > 0 ? SortRequestHandler.convertEROMSortToJRCTopNInfo(
                        this.requestDocument, sorts.getSort(0), null) : null;
                if (topN != null)
                {
                    optionsDesc.setTopNInfo(topN);
                }

                Command cmdSetGroupOption = ChangeVisualizationGroupCommand.CreateCommand(in_vobj, optionsDesc,
                        nIndexofFeedDefId, in_bSeries);
                this.performCommand(cmdSetGroupOption);

                // !!! replacing sort fields requires that all (non-topN
                // sort) fields be replaced simultaneously
                List listSortFields = new ArrayList();
                if (sorts.size() > 1)
                {
                    int nCountSorts = sorts.size();
                    // All sorts but the last become sort fields. With 3 sorts, sorts 0 and 1 are
                    // added. With one sort the list stays empty, and the command below still
                    // replaces the existing sort fields with none.
                    for (int nIndexOfSort = 0; nIndexOfSort < nCountSorts - 1; nIndexOfSort++)
                    {
                        SummaryFieldDefinitionBase.SummaryType nPlaceForDeferredSort = com.dranetor.reports.reportdefinition.CVOMUtils
                                .calculateSummaryType(in_vobj.getGraphicInstance());
                        listSortFields.add(this.getJRCSortField(in_chartDef, detailValueGridDef, sorts
                                .getSort(nIndexOfSort), groupOptions, nPlaceForDeferredSort));
                    }
                }

                // use a command to add the sorts in the vobj
                Command cmdSetSortDirection = ChangeVisualizationSortInfoCommand.CreateCommand(in_vobj, listSortFields,
                        nIndexofFeedDefId, nIndex, in_bSeries);
                this.performCommand(cmdSetSortDirection);
            }
            else
            {
                // For each-record charts only the group options are applied; group sort direction
                // and sort fields are not synced.
                Command cmdSetGroupOption = ChangeVisualizationGroupCommand.CreateCommand(in_vobj, optionsDesc,
                        nIndexofFeedDefId, in_bSeries);
                this.performCommand(cmdSetGroupOption);
            }
        }
    }

    /**
     * Gets an JRCSortField with its enclosed eROM GroupFieldDefinition
     *
     * @param in_chartDef The chart associated with in_aSort
     * @param in_detailValueGridDef The DetailValueGridDefinition constructed from the CVOM VisualizationObject
     * @param in_aSort The sort object to wrap with JRCSortField
     * @param in_groupOptions the group option
     * @param in_nPlaceForDeferredSort the summary type calculated for the graphic instance
     * @return JRCSortField
     */
    private SortField getJRCSortField(IChartDefinition in_chartDef, DetailValueGridDefinition in_detailValueGridDef,
                                      ISort in_aSort, IGroupOptions in_groupOptions,
                                      SummaryFieldDefinitionBase.SummaryType in_nPlaceForDeferredSort)
    {
        SortField theSortField = null;
        IReportDefinition reportDefinition = this.requestDocument.getReportDefinition();
        // Get the corresponding SummaryFieldDefinition from report definition.
        IFieldManager fieldManager = reportDefinition.getFieldManager();

        // Get order
        SortDirection theSortOrder = SortRequestHandler.convertEROMSortDirectionToJRCSortDirection(
                in_aSort.getDirection(), in_groupOptions);

        // check if it's summary field
        IField theField = in_aSort.getSortField();
        if (theField.getKind() == FieldKind.summaryField)
        {
            ISummaryField aSumField = (ISummaryField) theField;

            FieldDefinition summarizedFiedDef = fetchField(aSumField.getSummarizedField());
            FieldDefinition secondarySummarizedFiedDef = (aSumField.getSecondarySummarizedField() == null ? null
                    : fieldManager.decodeFieldSpec(aSumField.getSecondarySummarizedField().getFormulaForm()));
            theSortField = in_detailValueGridDef.createSortField(
                    fieldManager,
                    summarizedFiedDef,
                    EROMToJRCTypeUtility.convertToSummaryOperation(aSumField.getOperation()),
                    secondarySummarizedFiedDef,
                    aSumField.getOperationParameter(),
                    this.getSecondPercentGroupIndex(aSumField),
                    aSumField.isPercentageSummary(), theSortOrder, in_nPlaceForDeferredSort);
        }
        else //is simple field
        {
            FieldDefinition fieldDefinition = fetchField(theField);
            // A plain field is sorted as a sum with operation parameter 0, percentage index 0 and
            // no percentage summary.
            theSortField = in_detailValueGridDef.createSortField(
                    fieldManager,
                    fieldDefinition,
                    SummaryOperation.sum,
                    null,
                    0/*Operation parameter: 0*/,
                    0/*Percent first: 0*/,
                    false,
                    theSortOrder, in_nPlaceForDeferredSort);
        }

        return theSortField;
    }

    private ValueGridType convertGridType(ChartType in_chartType)
    {
        ValueGridType valueGridType = ValueGridType.detail;

        // Chart type value 0 maps to a group grid, 1 to detail and 2 to crosstab. Any other value
        // trips the assert, or falls back to detail when assertions are off.
        switch (in_chartType.value())
        {
            case 0:
                valueGridType = ValueGridType.group;
                break;

            case 1:
                valueGridType = ValueGridType.detail;
                break;

            case 2:
                valueGridType = ValueGridType.crossTab;
                break;

            default:
                assert (false);
                valueGridType = ValueGridType.detail;
                break;
        }

        return valueGridType;
    }

    @Override
    public IXMLSerializable handleInsertObjectRequest(GenericRequest in_genericRequest) throws CrystalException
    {
        PropertyBag in_propertyBag = in_genericRequest.getObject();

        // Find the section to host the chart
        String sAreaSection = in_propertyBag.getStringValue("InsDelGeneric_HostName");

        Section hostSect = this.requestDocument.getReportDefinition().findSectionByName(sAreaSection);
        // The host section is looked up by name; an unknown name stops the insert before anything
        // is changed.
        if (null == hostSect)
        {
            throw new GeneralException("JRC00001778", "",
                    JRCAdapterResources.getFactory(), "AreaSectionNotFound",
                    new String[]
                            { sAreaSection });
        }

        ChartObject newChartObj = (ChartObject) in_propertyBag.get("InsDelGeneric_Object");

        // Runs before the graphic instance is read below, since it creates the instance when the
        // chart has none.
        syncGraphicInstance(newChartObj);

        // create correspond gii to insert for chart object.
        GraphicInstance graphicInstance = newChartObj.getGraphicInstance();

        String graphicID = graphicInstance.getGraphic().getGraphicDescription().getId();
        TwipRect twipRect = this.makeReportObjectContentRect(newChartObj, null);
        // The object is inserted with a detail grid; syncGridDefinition below resets it to the
        // grid type of the chart.
        Command cmdInsert = InsertVisualizationObjectCommand.CreateCommand(this.requestDocument, hostSect, twipRect,
                newChartObj.getName(), graphicID, ValueGridType.detail);
        this.performCommand(cmdInsert);

        // The inserted object is found again by the name it was created with.
        VisualizationObject vObj = (VisualizationObject) this.requestDocument.lookupNamedObject(newChartObj.getName());

        // Copies every current property of the eROM graphic onto the new object before the grid is
        // built.
        Command cmdChgProperties = ChangeVisualizationPropertiesCommand.CreateCommand(vObj, com.dranetor.reports.reportdefinition.CVOMUtils.getAllCurrentPropertySet(graphicInstance.getInternalCVOMObject()));
        this.performCommand(cmdChgProperties);

        this.syncGridDefinition(vObj, newChartObj);
        this.syncHighlights(vObj, newChartObj);
        this.syncLabelAlias(vObj, newChartObj);

        this.syncReportObjectProperties(vObj, newChartObj);

        return this.syncBack(vObj, newChartObj);
    }

    /**
     * Helper method to sync the in GraphicInstance, from in eROM ChartObject to CVOM VisualizationObject.
     * Only for PFJChart will we need to do the sync.
     *
     * @param in_newChartObj
     *
     * @see ChartRequestHandler#syncBack(VisualizationObject, ChartObject)
     */
    private void syncGraphicInstance(ChartObject in_newChartObj)
    {
        GraphicInstance gInst = in_newChartObj.getGraphicInstance();
        // The null test must come first, so that getGraphic is never called on a missing instance.
        // Both a missing instance and a PFJ chart go through the sync.
        if (gInst == null || CVOMUtils.isPFJChart(in_newChartObj.getGraphicInstance().getGraphic()))
        {
            VisualizationObject currentVisuObj = (VisualizationObject) findReportObjectByName(in_newChartObj
                    .getName());
            // The existing object is looked up by the new chart's name. When no object has that
            // name yet, as on insert, it counts as not business graphics.
            boolean isBusinessGraphics = currentVisuObj == null ? false
                    : (currentVisuObj.getProvider() == VisualizationObject.Provider.BusinessGraphics);
            // For business graphics the sync runs the other way: the eROM ChartObject is refreshed
            // from the existing object's graphic.
            if (isBusinessGraphics)
            {
                // only need to update BGChartObject if the old chart is BGChart
                ChartStyleConverter.updateChartObjectFromCVOMGraphic(in_newChartObj, currentVisuObj
                        .getGraphicInstance().getGraphic());
            }
            else if (gInst == null || in_newChartObj.isChartStyleChangedSinceSync())
            {
                if (gInst == null)
                    in_newChartObj.setGraphicInstance(GraphicInstance.createGraphicInstance());

                ChartStyleConverter.updateGraphicInstanceFromChartStyle(in_newChartObj.getGraphicInstance(),
                        in_newChartObj.getChartStyle());
            }
            else
            {
                ChartStyleConverter.updateChartStyleFromEROMGraphic(in_newChartObj.getChartStyle(), in_newChartObj
                        .getGraphicInstance().getGraphic());
            }

            // Records the current style as synced, so that the next isChartStyleChangedSinceSync
            // check compares against it.
            in_newChartObj.updateSyncedChartStyle();
        }
    }

    /**
     * @in_gi
     * @param in_vobj
     * @return Command
     */
    private Command getModifyGraphicInstanceCommand(GraphicInstance in_gi, VisualizationObject in_vobj)
    {
        String graphicID = in_gi.getGraphic().getGraphicDescription().getId();
        Set propertySet = com.dranetor.reports.reportdefinition.CVOMUtils.getAllCurrentPropertySet(in_gi
                .getInternalCVOMObject());
        return ChangeVisualizationTypeCommand.CreateCommand(this.requestDocument, in_vobj, graphicID,
                propertySet);
    }

    /**
     * @param in_vobj
     * @param in_UpdatePropValues
     * @return
     */
    private Command getChangeVisualizationPropertiesCommand(VisualizationObject in_vobj,
                                                            VisualizationPropertyValues in_UpdatePropValues)
    {
        int nSize = in_UpdatePropValues.size();
        Set propertySet = new HashSet(nSize);
        // Properties are collected into a set and applied by one command.
        for (IVisualizationPropertyValue propValue : in_UpdatePropValues)
        {
            String regionId = propValue.getRegionId();
            String propId = propValue.getPropId();
            IRegion region = in_vobj.getGraphicInstance().getGraphic().getRegion(regionId);
            // Values for a region or property the current graphic lacks are dropped without error.
            // The others are converted to the type of the property's definition.
            if (region != null && region.getProperty(propId) != null)
            {
                VisuObject typedValue = CVOMUtils.toVisuObject(CVOMUtils.toPropertyValueType(in_vobj
                        .getGraphicInstance().getGraphic().getRegion(regionId).getProperty(propId).getPropertyDef()
                        .getType()), propValue.getValue());
                propertySet.add(new VisualizationProperty(regionId, propId, typedValue, null));
            }
        }

        return ChangeVisualizationPropertiesCommand.CreateCommand(in_vobj,
                propertySet);
    }

    /**
     * Helper method to sync the changes back to the ChartObject from VisualizationObject in case the VisuObj changed
     * the GraphicInstance because of chart type change.
     *
     * If the graphic type of the ChartObject's GraphicInstance does not match the one active in the
     * VisualizationObject, the GraphicInstance is turned to the graphic type of the VisualizationObject.
     * For crosstab charts the base information of the crosstab value grid definition is synced back
     * into the chart definition.
     *
     * @param in_crtVisuObj
     * @param io_newObject
     * @return ChartObject the returned ChartObject
     *
     * @see ChartRequestHandler#syncGraphicInstance(ChartObject)
     */
    private ChartObject syncBack(VisualizationObject in_crtVisuObj, ChartObject io_newObject)
    {
        GraphicInstance newChartGraphicInstance = io_newObject.getGraphicInstance();
        String graphicID = in_crtVisuObj.getVisualizationDefinition().getGraphicInstance().getGraphicId();
        // change to new chart type
        if (!newChartGraphicInstance.getGraphic().getId().equalsIgnoreCase(graphicID))
        {
            // Change the type of the graph
            newChartGraphicInstance.cvomTurnTo(graphicID);
        }

        // update the group information and summary information inside the CTDef back to the chart
        ChartDefinition chartDef = io_newObject.getChartDefinition();
        ValueGridDefinition valueGridDefinition = in_crtVisuObj.getDefinition().getGridDefinition();
        // Only crosstab grids with a crosstab chart definition copy grid information back into the
        // chart definition.
        if (valueGridDefinition != null && valueGridDefinition.getGridType() == ValueGridType.crossTab
                && chartDef instanceof CrossTabChartDefinition)
        {
            CrossTabChartDefinition crosstabChartDefinition = (CrossTabChartDefinition) chartDef;
            EROMChartObjectBuilder
                    .syncCrossTabValueGridDefBaseInfo((CrossTabValueGridDefinition) valueGridDefinition,
                            crosstabChartDefinition);
        }

        return io_newObject;
    }
}
