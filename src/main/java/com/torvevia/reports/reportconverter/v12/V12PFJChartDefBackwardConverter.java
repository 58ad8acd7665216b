/*
 * Rebuilds a visualization (chart) object from the report definition model as a v12 chart object
 * by running commands against a v12 report document. Callers must call addToReport first: it
 * creates the chart object in the destination section and looks it up again by name into
 * chartObject12. Calling convert afterwards fills that chart with its data definition (summaries,
 * groups and sort info, or crosstab or group grid settings), the compressed graphic export, chart
 * style, legend aliases and highlights, and then applies format properties. Both steps report
 * failures as converter messages instead of throwing. The static helpers also work on their own,
 * for example to fill GridOptions from a customized visualization instance.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.reports.reportconverter.Message;
import com.torvevia.reports.reportconverter.ReportConverterResources;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.pfjgraphics.PFJChartType;
import com.torvevia.visualization.pfjgraphics.PFJDriverUtils;
import com.torvevia.visualization.pfjgraphics.PFJEngine;
import com.torvevia.visualization.pfjgraphics.settings.CVOMHelper;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.dataengine.IVisualizationInstance;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.reports.reportdefinition.CrossTabValueGridDefinition;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.GroupValueGridDefinition;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.ValueGridType;
import com.dranetor.reports.reportdefinition.VisualizationDataMapper;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.SetObjectFormatCommand;
import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.ObjectState;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.GridOptions;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.OptionalPhaseCommand;
import com.jalrolor.reports.commands.ReportFormatInfo;
import com.jalrolor.reports.commands.AddChartObjectCommand;
import com.jalrolor.reports.commands.ChangeChartGroupModeCommand;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.GroupSection;
import com.jalrolor.reports.commands.AbstractSectionHandler;
import com.jalrolor.reports.commands.GridType;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ChartHighlight;
import com.jalrolor.reports.commands.SortField2;
import com.jalrolor.reports.commands.AddChartSummaryCommand;
import com.jalrolor.reports.commands.ChangeChartGridPropertiesCommand;
import com.jalrolor.reports.commands.ChangeChartGroupCommand;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.HighlightRangeCondition;
import com.jalrolor.reports.commands.AddChartGroupCommand;
import com.jalrolor.reports.commands.ValueRangeField;
import com.jalrolor.reports.commands.ChangeChartSortInfoCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import org.apache.log4j.Logger;

public class V12PFJChartDefBackwardConverter implements V12ChartDefBackwardConverter
{
    private final V12Converter v12Converter;
    private final V12ReportDefBackwardConverter v12RptDefConv;
    
    private final VisualizationObject vizObj;
    private final AbstractSection destSection12; 
    private final Logger logger;
    private final ReportDocument2 doc12;
    /**
     * Stays null until addToReport succeeds; convert refuses to run while it is null.
     */
    private ChartGroupContext chartObject12;
    
    public V12PFJChartDefBackwardConverter(V12Converter v12Converter, V12ReportDefBackwardConverter v12RptDefConv, VisualizationObject vizObj, 
        AbstractSection destSection12, Logger logger, ReportDocument2 doc)
    {
        // Only checked when assertions are enabled; without them a null converter fails later, in
        // convert.
        assert v12RptDefConv != null;

        this.v12Converter = v12Converter;
        this.v12RptDefConv = v12RptDefConv;
        this.vizObj = vizObj;
        this.destSection12 = destSection12;
        this.logger = logger;
        this.doc12 = doc;
    }

    /**
     * Mutates and returns the given gOptions, or returns null when the instance has no customized
     * graphic instance. Unlike convertChart it issues no document commands and converts no
     * highlights: it only sets the series flag, the graphic export, the style and the legend
     * aliases.
     */
    static public GridOptions convertVisualizationInstance(GridOptions gOptions, IVisualizationInstance iVisInst) throws Exception
    {
        GraphicInstance gInst = iVisInst.getCustomizedGraphicInstance();
        if (gInst == null)
        {
            return null;
        }

        // the chart has series when a dimension with options index 0 feeds the series axis
        boolean bHasSeries = false;
        VisualizationDataMapper dataMapper = iVisInst.getVisualizationDataMapper();
        List<VisualizationDataMapper.VisualizationDimensionMapRecord> mapRecords = dataMapper.getDimensionMapRecords();
        // The loop never stops early, so the flag ends true if any record feeds the series axis
        // with options index 0, and false for an empty record list.
        for (VisualizationDataMapper.VisualizationDimensionMapRecord i : mapRecords)
        {
            PFJDriverUtils.PFJAxisType axisType = PFJDriverUtils.getPFJAxisType (gInst, i.getFeedDefID ());
            if (axisType == PFJDriverUtils.PFJAxisType.Series && i.getOptionsIndex () == 0)
            {
                bHasSeries = true;
            }
        }
        gOptions.setHasSeries(bHasSeries);

        exhaleTiffchunk(gInst, gOptions);
        V12ChartStyleBackwardConverter.exhaleChartStyle(gInst, gOptions);
        exhaleLegendAliases(iVisInst.getLabelSubstitutionMap(), gOptions);
        return gOptions;
    }

    /**
     * The order matters. The data definition commands run first against the document, and for
     * crosstab and group grids they may set the series flag on gOptions. The graphic export,
     * style, aliases and highlights then write into the same GridOptions taken from chartObj.
     */
    static public void convertChart(ReportDocument2 doc12, VisualizationObject vizObj, ChartGroupContext chartObj, V12ReportDefBackwardConverter v12RptDefConv) throws Exception
    {
        GraphicInstance gInst = vizObj.getGraphicInstance ();

        GridOptions gOptions = chartObj.getGridOptions();

        convertDataDefinition (doc12, gInst, vizObj, chartObj, gOptions, v12RptDefConv);
        exhaleTiffchunk(gInst, gOptions);
        V12ChartStyleBackwardConverter.exhaleChartStyle(gInst, gOptions);
        exhaleLegendAliases(vizObj.getVisualizationDefinition ().getLabelSubstitutionMap (), gOptions);
        convertHighlights(vizObj, chartObj, gOptions, v12RptDefConv);
    }

    /**
     * Converts the data definition of the visualization object into commands on the v12 chart object.
     */
    static private void convertDataDefinition (ReportDocument2 doc12, GraphicInstance gInst, VisualizationObject vizObj, ChartGroupContext chartObj, GridOptions gOptions, V12ReportDefBackwardConverter v12RptDefConv) throws CrystalException, Exception
    {
        ValueGridDefinition gridDef = vizObj.getGridDefinition();
        ValueGridType gridType = gridDef.getGridType();

        // Only detail, crossTab and group grids produce commands; any other grid type leaves the
        // chart's data definition unchanged.
        if (gridType == ValueGridType.detail)
        {
            DetailValueGridDefinition dtlDef = (DetailValueGridDefinition) gridDef;
            GroupSection groupSection = chartObj.getGridDefinition();

            // handle CalculateValueOnChangeOfRecord and CalculateValueForAllRecords
            // includes the ForEachRecordField if either of these options is true or the field is set
            boolean calculateValueForAllRecords = dtlDef.getCalculateValueForAllRecords();
            boolean calculateValueOnChangeOfRecord = dtlDef.getCalculateValueOnChangeOfRecord();
            // The properties command is sent when either flag is set, even if ForEachRecordField
            // is null; in that case the null field goes through convertFieldDefinitionBkwd.
            if (calculateValueForAllRecords || calculateValueOnChangeOfRecord || dtlDef.getForEachRecordField() != null)
            {
                ChangeChartGridPropertiesCommand cmd = ChangeChartGridPropertiesCommand.create(chartObj, v12RptDefConv.convertFieldDefinitionBkwd(dtlDef.getForEachRecordField()),
                    calculateValueOnChangeOfRecord, calculateValueForAllRecords);
                doc12.execute(cmd);
            }

            // handle summary fields
            int nSummaries = dtlDef.getNSummaryFields();
            for (int i = 0; i < nSummaries; i++)
            {
                SummaryFieldDefinition summaryFieldDef = dtlDef.getNthSummaryField(i);
                FormulaField3 fieldToSummarize = v12RptDefConv.convertFieldDefinitionBkwd(summaryFieldDef.getSummarizedField());
                FormulaField3 otherFieldToSummarize = v12RptDefConv.convertFieldDefinitionBkwd(summaryFieldDef.getSecondSummarizedField());

                // When values are calculated on change of record, every summary is forced to
                // evaluate once per group, whatever its own per-group flag says.
                AddChartSummaryCommand cmd = AddChartSummaryCommand.create(chartObj, fieldToSummarize,
                    V12PrimitivesBackward.convertSummaryOperationBkwd(summaryFieldDef.getSummaryOperation()), otherFieldToSummarize,
                    summaryFieldDef.getSummaryOperationParameter(), summaryFieldDef.getSecondGroupLevelForPercentage(),
                    summaryFieldDef.isPercentageSummary(),
                    (calculateValueOnChangeOfRecord) ? true : dtlDef.getNthEvaluateOncePerGroupFlag(i),
                    V12PrimitivesBackward.convertHierarchicalSummaryTypeBkwd((summaryFieldDef).getHierarchicalSummaryType()));
                doc12.execute(cmd);
            }

            // handle chart groups
            int nGroups = dtlDef.getNGroupOptions();
            for (int i = 0; i < nGroups; i++)
            {
                IGroupOptions groupOption = dtlDef.getNthGroupOptions(i);
                FormulaField3 groupConditionFld = v12RptDefConv.convertFieldDefinitionBkwd(groupOption.getConditionField());
                // The group condition is converted using the value type of the converted condition
                // field, so the same v11 condition can map to different v12 codes for different
                // field types.
                int condition = V12PrimitivesBackward.convertGroupCondition(groupOption.getCondition(), groupConditionFld.getValueType());
                String feedDefID = dtlDef.getFeedDefID(i);
                // Each group's axis comes from its own feed definition ID, so one chart can hold
                // both series and non-series groups.
                boolean isSeries = PFJDriverUtils.getPFJAxisType(gInst, feedDefID).isSeries();
                AddChartGroupCommand addGroupCmd = AddChartGroupCommand.create(chartObj, groupConditionFld, condition, isSeries);
                doc12.execute(addGroupCmd);

                // Relies on the group just added being at index i in the section, which holds
                // because groups are added in index order.
                ValueRangeField vrf = groupSection.getGroupField(i);
                ChangeChartGroupCommand changeGroupCmd = ChangeChartGroupCommand.create(chartObj, v12RptDefConv.convertGroupOption(groupOption, vrf), isSeries);
                doc12.execute(changeGroupCmd);

                // The group field is read again after the change command runs, so the heading text
                // and the field map apply to the field as it stands after that command.
                ValueRangeField newField = groupSection.getGroupField(i);
                if (groupOption.getGroupNameField() != null)
                {
                    newField.getGroupNameOptions().setText(groupOption.getGroupNameField().getHeadingText());
                }

                v12RptDefConv.updateNewToOldFieldMapForGroupOptions(newField, groupOption);

                // Only groups 0 and 1 can receive sort fields; for later groups getSortField
                // returns an empty list.
                List<SortField2> sortFields = getSortField(dtlDef, groupSection, feedDefID, i);
                if (sortFields != null)
                {
                    ChangeChartSortInfoCommand changeSortCmd = ChangeChartSortInfoCommand.create(chartObj, sortFields, isSeries);
                    doc12.execute(changeSortCmd);
                }
            }
        }
        else if (gridType == ValueGridType.crossTab)
        {
            CrossTabValueGridDefinition xTabDef = (CrossTabValueGridDefinition) gridDef;
            // The crosstab is found in the v12 document by the v11 crosstab's name, so it must
            // already have been converted under that same name.
            CrossTab ct12 = (CrossTab) v12RptDefConv.doc12.getNamedObject(xTabDef.getCrossTab().getName());
            boolean isSeriesSelected = xTabDef.isGroupSelected();
            // The series flag comes only from the first feed definition ID.
            boolean isSeries = PFJDriverUtils.getPFJAxisType(gInst, xTabDef.getFeedDefID(0)).isSeries();
            gOptions.setHasSeries(isSeries);

            // The crosstab orientation is carried across by its numeric value.
            ChangeChartGridPropertiesCommand changeGridCmd = ChangeChartGridPropertiesCommand.create(chartObj, ct12, GridType.fromValue(xTabDef.getOrientation().value()), isSeriesSelected);
            doc12.execute(changeGridCmd);

            // Exactly one summary is added: the crosstab summary chosen by the definition's
            // summary field ID.
            SummaryField2 summaryFld = (SummaryField2) ct12.getSummaryField(xTabDef.getSummaryFieldID());
            AddChartSummaryCommand cmd = AddChartSummaryCommand.
                create(chartObj, summaryFld);
            doc12.execute(cmd);
        }
        else if (gridType == ValueGridType.group)
        {
            GroupValueGridDefinition grpDef = (GroupValueGridDefinition) gridDef;
            // Include a group mode command only if there was a chart group
            if (grpDef.getNConditionFields() > 0)
            {
                // The group mode is the number of data dimensions, and the condition level is the
                // group level that contains the chart.
                int groupMode = grpDef.getNDataDimensions();
                int condFldLevel = grpDef.getContainingGroupLevel();

                boolean isSeries = PFJDriverUtils.getPFJAxisType(gInst, grpDef.getFeedDefID(0)).isSeries();
                gOptions.setHasSeries(isSeries);

                ChangeChartGroupModeCommand groupModeCmd = ChangeChartGroupModeCommand.create(chartObj, condFldLevel, groupMode);
                doc12.execute(groupModeCmd);
            }
            // Include a summary command if there was a summary field
            if (grpDef.getNSummaryFields() > 0)
            {
                // Only the first summary field is carried over; any further summary fields in the
                // group grid are not converted.
                SummaryField2 summaryFld2 = (SummaryField2) v12RptDefConv.convertFieldDefinitionBkwd(grpDef.getNthSummaryField(0));
                AddChartSummaryCommand cmd = AddChartSummaryCommand.create(chartObj, summaryFld2);
                doc12.execute(cmd);
            }
        }

    }
    /**
     * Replaces all aliases with the given map: clears first, then adds one LegendAlias per entry
     * under the original label. An empty map leaves no aliases. The cast requires the alias
     * collection to be a HashMap at runtime.
     */
    private static void exhaleLegendAliases (Map<String, String> labelAliases, GridOptions gOptions)
    {
        gOptions.legendAliases.clear();
        for (Map.Entry<String, String> i : labelAliases.entrySet()) 
            ((HashMap<Object, Object>)gOptions.legendAliases).put(i.getKey(), new GridOptions.LegendAlias(i.getKey(), i.getValue()));
    }
    
    /* (non-Javadoc)
     * @see com.torvevia.reports.reportconverter.v12.V12ChartDefBackwardConverter#addToReport()
     */
    public void addToReport()
    {
        try
        {
            // The grid type is carried over by numeric value, so the ValueGridType and ObjectState
            // values must line up.
            ObjectState objTechGridType = convertGridType(vizObj.getGridType());
            
            ReportFormatInfo format = getChartType(vizObj.getGraphicInstance());
            Command chartReportObject = AddChartObjectCommand.create (doc12, destSection12, V12PrimitivesBackward.convertTwipRectBkwd(vizObj.getContentRect()), 
                vizObj.getName(), format, objTechGridType);

            doc12.execute (chartReportObject);

            // The command creates the object inside the section, so it is fetched back by name. If
            // anything above throws, chartObject12 is not assigned and convert will then report
            // that state.
            chartObject12 = (ChartGroupContext) V12ReportDefBackwardConverter.findReportObjectInSectionByName(destSection12, vizObj.getName());
        }
        catch (Exception ex)
        {
            v12Converter.addMessage (new Message(ex, ReportConverterResources.getFactory(), "cannotAddChartObj", vizObj.getName()));
        }
    }

    /* (non-Javadoc)
     * @see com.torvevia.reports.reportconverter.v12.V12ChartDefBackwardConverter#convert()
     */
    public void convert ()
    {
        logger.debug("Converting chart object started");
        try
        {
            if (chartObject12 == null)
            {
                // Thrown inside the try, so it ends up as a cannotConvertVisObj message instead of
                // escaping.
                throw new IllegalStateException("addToReport() should be called before convert()");
            }
            
            convertChart (doc12, vizObj, chartObject12, v12RptDefConv);
            
            LinkedList reportObjFrmtProps = new LinkedList();
            V12ReportDefBackwardConverter.convertReportObjectFormatProperties(v12Converter, vizObj, reportObjFrmtProps);
            OptionalPhaseCommand setFormatCmd = SetObjectFormatCommand.create(doc12, chartObject12, reportObjFrmtProps, false);
            // The format command is created only when it can be; a null result is logged and
            // reported as an error message, and the chart keeps its unformatted state.
            if (setFormatCmd != null)
            {
                doc12.execute(setFormatCmd);
            }
            else
            {
                // no command could be created to format the object
                logger.error("Could not set formatting properties for " + chartObject12.getName());
                v12Converter.addMessage(new Message(Message.Type.ERROR, ReportConverterResources.getFactory(), "cannotSetFormatForVisObj", vizObj.getName()));
            }
        }
        catch (Exception ex)
        {
            v12Converter.addMessage(new Message(ex, ReportConverterResources.getFactory(), "cannotConvertVisObj", vizObj.getName()));
        }
        logger.debug("Converting chart object finished");
    }

    /**
     * The sort list depends only on the group position. Group 0 takes the first group sort fields,
     * group 1 takes the second group sort fields, and any other position gets an empty list. The
     * result is never null.
     */
    private static List<SortField2> getSortField(DetailValueGridDefinition dtlDef, GroupSection groupSection, String feedDefID, int groupNumber)
    {
        List<SortField> grpSortFields = new ArrayList<SortField>();
        if (groupNumber ==  0)
        {
            int nGSF = dtlDef.getNGroupSortFieldsforPFJ();
            for (int i = 0; i < nGSF; i++)
                grpSortFields.add(dtlDef.getNthGroupSortFieldForPFJ(i));
        }

        else if (groupNumber== 1)
        {
            int nSecondGSF = dtlDef.getNSecondGroupSortFieldsForPFJ();
            for (int j = 0; j < nSecondGSF; j++)
                grpSortFields.add(dtlDef.getNthSecondGroupSortFieldForPFJ(j));
        }

        List<SortField2> sortFields = new ArrayList<SortField2>();
        for (SortField gSF : grpSortFields)
        {
            // Each sort field's field must be a summary field definition. Its index among the
            // detail definition's summaries selects the matching v12 summary item in the group
            // section.
            SummaryFieldDefinition v11SummFld = (SummaryFieldDefinition) gSF.getField();
            SummaryField2 v12SummFld = groupSection.getItem(dtlDef.getSummaryIndex(v11SummFld));
            SortDirection2 sortDir = V12PrimitivesBackward.convertSortDirectionBkwd(gSF.getSortDirection());
            SortField2 sortFld = new SortField2(v12SummFld, sortDir);
            sortFields.add(sortFld);
        }

        return sortFields;
    }

    /**
     * Runs only for graphic definition IDs starting with "pfj"; otherwise the tiff chunk on
     * gOptions is left as it was.
     */
    public static void exhaleTiffchunk(GraphicInstance graphicInstance, GridOptions gOptions)
        throws IOException
    {
        // If we're not PFJ then punt.
        if (!graphicInstance.getGraphicDefId().startsWith("pfj"))
        {
            return;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The export is compressed with the zlib deflate format as it is written.
        DeflaterOutputStream deflaterOS = new DeflaterOutputStream(os);
        try
        {
            PFJEngine.export3tf(graphicInstance, deflaterOS, gOptions.getExportSettings());
        }
        finally
        {
            // Closing the deflater writes out the remaining compressed data, so the bytes are read
            // only after the close. If the export throws, the stream is still closed, the
            // exception propagates, and no chunk is set.
            deflaterOS.close ();
        }
        gOptions.setTiffChunk(os.toByteArray());
    }

    static String getGraphicId(GridOptions gOptions)
    {
        // For example, a format with type 4 yields "pfjgraphics/pie".
        return ( "pfjgraphics/" + getBaseGraphicId( gOptions ) );
    }

    private static String getBaseGraphicId(GridOptions gOptions)
    {
        ReportFormatInfo rfi = gOptions.getReportFormatInfo();

        // The format type picks the name, and some types refine it further. Types 0 to 2 switch to
        // the numeric_x form when the x axis is numeric or a date: type 0 with dateXAxis gives
        // "numeric_x_bar". For type 3, subType 2 picks "radar_surface".
        switch ( rfi.type )
        {
        case 0:
            if (rfi.numericXAxis || rfi.dateXAxis)
                return "numeric_x_bar";
            return "bar";
        case 1:
            if (rfi.numericXAxis || rfi.dateXAxis)
                return "numeric_x_line";
            return "line";
        case 2:
            if (rfi.numericXAxis || rfi.dateXAxis)
                return "numeric_x_surface";
            return "surface";
        case 3:
            if ( rfi.subType == 2 )
                return "radar_surface";
            return "radar_line";
        case 4:
            return "pie";
        case 5:
            return "donut";
        case 6:
            if (rfi.stockType == 4)
                return "stock_hl";
            if (rfi.stockType == 6)
                return "stock_hlo";
            if (rfi.stockType == 7)
                return "stock_hlc";
            if (rfi.stockType == 5)
                return "stock_hloc";
            // otherwise fall through to:
        case 7:
            switch (rfi.subType)
            {
            case 10:
            case 11:
            case 12:
                return "3dsurface";
            default:
                return "3dbar";
            }
        case 8:
            return "bubble";
        case 9:
            return "scatter";
        case 10:
            return "funnel";
        case 11:
            return "gauge";
        case 12:
            return "histogram";
        case 13:
            return "waterfall";
        case 14:
            return "gantt_start_end";
        default:
            return "Implement me!";
        }
    }
    
    static ObjectState convertGridType(ValueGridType gridType)
    {
        // Relies on ValueGridType and ObjectState sharing the same numeric values.
        return ObjectState.fromValue(gridType.value());
    }

    private static void convertHighlights(VisualizationObject vizObj, ChartGroupContext chartObj, GridOptions gOptions, V12ReportDefBackwardConverter v12RptDefConv)
    {
        // The highlight list set on gOptions replaces any earlier highlights entirely.
        List<ChartHighlight> v12Highlights = new ArrayList<ChartHighlight>();
        for (ChartHighlightingItem i : vizObj.getVisualizationDefinition().getHighlights())
        {
            FieldDefinition fieldSupplyingValueFieldDef = i.getFieldSupplyingValueDefinition();
            // Fields that are not summaries keep index 0. Summary fields get their position in the
            // chart's summaries, which is -1 when the chart does not use them.
            int summaryFieldIndex = 0;
            if (fieldSupplyingValueFieldDef.isSummaryField())
                summaryFieldIndex = vizObj.getSummaryIndex(fieldSupplyingValueFieldDef);

            if (summaryFieldIndex == -1)
            {
                // the summary field is not part of the chart, so the highlight is skipped
                continue;
            }

            // The range condition is carried over by its numeric value, and the v12 field is
            // resolved against the chart's own grid where possible.
            ChartHighlight i12 = new ChartHighlight(
                getCorrespondingFieldDefinition(vizObj, chartObj, i.getFieldSupplyingValueDefinition(), v12RptDefConv),
                HighlightRangeCondition.fromValue(i.getRangeCondition().value()),
                i.getLeftEndpoint(), i.getRightEndpoint(), 
                i.getChartColor(), i.isV10Compatible (), summaryFieldIndex );
            v12Highlights.add(i12);
        }

        gOptions.setHighlights(v12Highlights);
        // The original colors are copied along with the highlights.
        gOptions.setOriginalColors(vizObj.getVisualizationDefinition().getOriginalColors());
    }
    /**
     * Maps a v11 field to the v12 field at the same position in the chart's grid. Condition fields
     * are searched first and resolved with getAt; summary fields come next and are resolved with
     * getItem. This relies on the v12 grid keeping the v11 order. A null field, a null grid, or a
     * field found in neither list falls back to a separate conversion.
     */
    static private FormulaField3 getCorrespondingFieldDefinition (VisualizationObject vizObj, ChartGroupContext chartObj, FieldDefinition v11FieldDef, V12ReportDefBackwardConverter v12RptDefConv)
    {
        AbstractSectionHandler asch = chartObj.getGridDefinition ();
        ValueGridDefinition v11GridDef = vizObj.getGridDefinition();
        if (v11FieldDef != null && v11GridDef != null)
        {
            int nConditionFields  = v11GridDef.getNConditionFields();
            int i = 0;
            while (i < nConditionFields)
            {
                if (v11FieldDef.equals(v11GridDef.getNthConditionField(i)))
                {
                    return asch.getAt(i);
                }
                i++;
            }

            int nSummaryFields = v11GridDef.getNSummaryFields();
            i = 0;
            while (i < nSummaryFields)
            {
                if (v11FieldDef.equals(v11GridDef.getNthSummaryField(i)))
                {
                    return asch.getItem(i);
                }
                i++;
            }
        }

        return v12RptDefConv.convertFieldDefinitionBkwd(v11FieldDef);
    }    
    /**
     * The chart type is detected from the graphic instance through CVOMHelper and turned into the
     * format info used when the chart object is created.
     */
    public static ReportFormatInfo getChartType(GraphicInstance graphicInstance)
    {
        CVOMHelper cvom = new CVOMHelper(graphicInstance);
        return ReportFormatInfo.fromChartType(PFJChartType.create(cvom));
    }
    /**
     * @return Returns the chartObject12.
     */
    public ChartGroupContext getChartObject12()
    {
        // Returns null until addToReport has succeeded.
        return chartObject12;
    }
}
