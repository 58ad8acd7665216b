/*
 * Converts one chart (a visualization object) of the newer report definition back into a v12 chart
 * object by adding commands and report parts to a v12 document. addToReport creates the chart
 * object in the destination section, attaches the graphic's id and serialized bytes, and keeps the
 * resulting ChartGroupContext in a field. convert must be called afterwards: it translates the
 * value-grid data definition, tiff chunk, legend aliases, highlights and format properties against
 * that context. Neither method throws; failures become messages on the V12Converter. Static
 * helpers map chart format type codes to "pfjgraphics/..." ids and back, so a graphic's id can
 * pick the v12 chart type.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.reports.reportconverter.Message;
import com.torvevia.reports.reportconverter.ReportConverterResources;
import com.torvevia.visualization.GraphicInstance;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.dataengine.IVisualizationInstance;
import com.dranetor.reports.reportdefinition.CVOMUtils;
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
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.jalrolor.reports.objects.ReportChartObject;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.ChangeChartFormatCommand;
import com.jalrolor.reports.commands.AddChartSummaryCommand;
import com.jalrolor.reports.commands.AddChartGroupCommand;
import com.jalrolor.reports.commands.AbstractSectionHandler;
import com.jalrolor.reports.commands.ChangeChartDimensionsCommand;
import com.jalrolor.reports.commands.ChangeChartGroupCommand;
import com.jalrolor.reports.commands.ChangeChartGridPropertiesCommand;
import com.jalrolor.reports.commands.ChangeChartSortInfoCommand;
import com.jalrolor.reports.commands.ChartHighlight;
import com.jalrolor.reports.commands.ChartObjectFactory;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.GridOptions;
import com.jalrolor.reports.commands.GridType;
import com.jalrolor.reports.commands.GroupSection;
import com.jalrolor.reports.commands.HighlightRangeCondition;
import com.jalrolor.reports.commands.ObjectState;
import com.jalrolor.reports.commands.OptionalPhaseCommand;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportFormatInfo;
import com.jalrolor.reports.commands.Section2;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.SortField2;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.ValueRangeField;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import org.apache.log4j.Logger;

/**
 * Instances are stateful and meant for one chart: addToReport fills chartObject12, which convert
 * and getChartObject12 then depend on.
 */
public class V12BGChartDefBackwardConverter implements V12ChartDefBackwardConverter {

    private final V12Converter v12Converter;
    private final V12ReportDefBackwardConverter v12RptDefConv;
    private final VisualizationObject vizObj;
    private final Section2 destSection12;
    private final Logger logger;
    private final ReportDocument2 doc12;
    /**
     * Null until addToReport reaches the section lookup; if addToReport fails earlier it stays
     * null and convert reports a conversion message instead of converting.
     */
    private ChartGroupContext chartObject12;

    public V12BGChartDefBackwardConverter( V12Converter v12Converter, V12ReportDefBackwardConverter rptDefConv,
            VisualizationObject vizObj, Section2 destSection12, Logger logger, ReportDocument2 doc12 ) {
        // The assertion only runs with assertions enabled; the other arguments are stored without
        // checks.
        assert rptDefConv != null;

        this.v12Converter = v12Converter;
        this.v12RptDefConv = rptDefConv;
        this.vizObj = vizObj;
        this.destSection12 = destSection12;
        this.logger = logger;
        this.doc12 = doc12;
    }
    
    /**
     * Copies the visual characteristics of the customized graphic instance (tiff chunk, chart style and legend
     * aliases) into the given grid options. Returns null if there is no customized graphic instance.
     */
    public static GridOptions convertVisualizationInstance( GridOptions gridOptions, IVisualizationInstance inst )
            throws Exception {
        // Only the customized graphic instance is used; returning null without touching
        // gridOptions lets callers tell that nothing was copied.
        GraphicInstance graphic = inst.getCustomizedGraphicInstance();
        if (graphic == null) {
            return null;
        }
        exhaleTiffchunk( graphic, gridOptions );
        V12ChartStyleBackwardConverter.exhaleChartStyle( graphic, gridOptions );
        // Existing legend aliases in gridOptions are replaced, not merged, because
        // exhaleLegendAliases clears them first.
        exhaleLegendAliases( inst.getLabelSubstitutionMap(), gridOptions );
        return gridOptions;
    }

    /**
     * Converts the data definition, tiff chunk, legend aliases and highlights of a visualization object into the
     * given v12 chart object.
     */
    public static void convertChart( ReportDocument2 doc12, VisualizationObject vizObj, ChartGroupContext converted12,
            V12ReportDefBackwardConverter rptDefConv ) throws Exception {
        GraphicInstance igi = vizObj.getGraphicInstance();

        // All later steps write into this one grid options object of the converted chart, so the
        // tiff chunk, aliases, highlights and colors end up on the chart itself.
        GridOptions gridOptions = converted12.getGridOptions();

        convertDataDefinition( doc12, igi, vizObj, converted12, gridOptions, rptDefConv );
        exhaleTiffchunk( igi, gridOptions );
        exhaleLegendAliases( vizObj.getVisualizationDefinition().getLabelSubstitutionMap(), gridOptions );

        // Highlights run last and overwrite both the highlight list and the original colors held
        // in the grid options.
        convertHighlights( vizObj, converted12, gridOptions, rptDefConv );
    }

    /**
     * Converts the data definition of the chart's value grid (detail, cross-tab or group) into commands added to the
     * document.
     */
    private static void convertDataDefinition( ReportDocument2 doc12, GraphicInstance igi, VisualizationObject vizObj,
            ChartGroupContext converted12, GridOptions gridOptions, V12ReportDefBackwardConverter rptDefConv )
            throws CrystalException, Exception {
        // Commands are issued only for detail, cross-tab and group grids; any other grid type
        // leaves the chart's data definition unchanged.
        ValueGridDefinition vdef = vizObj.getGridDefinition();
        ValueGridType gridType = vdef.getGridType();
        if (gridType == ValueGridType.detail) {
            DetailValueGridDefinition dg = (DetailValueGridDefinition) vdef;
            GroupSection converted12Section = (GroupSection) converted12.getSectionObject();
            // fjo holds "calculate for all records" and setBreakContext holds "calculate on change
            // of record"; both feed the grid properties command below.
            boolean fjo = dg.getCalculateValueForAllRecords();
            boolean setBreakContext = (dg.getCalculateValueOnChangeOfRecord());
            // set field by which series are computed
            if (fjo || setBreakContext || dg.getForEachRecordField() != null) {
                FormulaField3 forEachRecordField = rptDefConv.convertFieldDefinitionBkwd( dg.getForEachRecordField() );
                doc12.addCommand( ChangeChartGridPropertiesCommand.create( converted12, forEachRecordField,
                        setBreakContext, fjo ) );
            }

            {
                int summaryCnt = dg.getNSummaryFields();
                for (int i = 0; i < summaryCnt; ++i) {
                    SummaryFieldDefinition sfd = dg.getNthSummaryField( i );

                    FormulaField3 ff3 = rptDefConv.convertFieldDefinitionBkwd( sfd.getSummarizedField() );
                    FormulaField3 ff3sec = rptDefConv.convertFieldDefinitionBkwd( sfd.getSecondSummarizedField() );
                    // On change of record every summary is evaluated once per group regardless of
                    // its own flag; for example setBreakContext true and a per-summary flag false
                    // still gives e = true.
                    boolean e = setBreakContext ? true : dg.getNthEvaluateOncePerGroupFlag( i );
                    AddChartSummaryCommand addSummaryCmd = AddChartSummaryCommand.create( converted12, ff3,
                            V12PrimitivesBackward.convertSummaryOperationBkwd( sfd.getSummaryOperation() ), ff3sec,
                            sfd.getSummaryOperationParameter(), sfd.getSecondGroupLevelForPercentage(), sfd
                                    .isPercentageSummary(), e, V12PrimitivesBackward
                                    .convertHierarchicalSummaryTypeBkwd( sfd.getHierarchicalSummaryType() ) );
                    doc12.addCommand( addSummaryCmd );
                }
            }

            // add groups and group sort fields
            int groupCnt = dg.getNGroupOptions();
            // The assertion is only checked with assertions enabled; in the loop only index 1 is
            // marked as the second group, index 0 as the first.
            assert groupCnt <= 2 : "More that 2 groups are not supported!";
            for (int i = 0; i < groupCnt; i++) {
                // add group
                IGroupOptions go = dg.getNthGroupOptions( i );
                FormulaField3 gf = rptDefConv.convertFieldDefinitionBkwd( go.getConditionField() );
                // The group condition depends on the converted field's value type, so the field
                // must be converted before the condition is mapped.
                int condition = V12PrimitivesBackward.convertGroupCondition( go.getCondition(), gf.getFieldValueType() );
                String graphicId = dg.getFeedDefID( i );
                boolean isSecond = (i == 1);
                AddChartGroupCommand agcmd = AddChartGroupCommand.create( converted12, gf, condition, isSecond );
                doc12.addCommand( agcmd );
                // The group option is converted against the section's group field at the same
                // index, so the section's group fields follow the order of the definition's group
                // options.
                ChangeChartGroupCommand rgcmd = ChangeChartGroupCommand.create( converted12, rptDefConv
                        .convertGroupOption( go, converted12Section.getGroupField( i ) ), isSecond );
                doc12.addCommand( rgcmd );
                // set the group name on the converted group field
                {
                    ValueRangeField vrf = converted12Section.getGroupField( i );
                    if (go.getGroupNameField() != null) {
                        vrf.getGroupNameHolder().setText( go.getGroupNameField().getHeadingText() );
                    }
                    // remember which group options the converted group field came from
                    rptDefConv.updateNewToOldFieldMapForGroupOptions( vrf, go );
                }
                // get sort fields for current group
                List<SortField2> sortFields = getSortField( dg, converted12Section, graphicId, i );
                // getSortField always returns a list, so a sort command is added for every group,
                // possibly with an empty list.
                if (sortFields != null) {
                    ChangeChartSortInfoCommand cmdSort = ChangeChartSortInfoCommand.create( converted12, sortFields,
                            isSecond );
                    doc12.addCommand( cmdSort );
                }
            }
            {
                // Series options are added after the groups and every one is marked second; their
                // converted group fields sit after the groupCnt group fields, so with 2 groups
                // series 0 uses group field 2.
                int seriesCnt = dg.getNSeriesOptions();
                for (int i = 0; i < seriesCnt; i++) {
                    // add group
                    IGroupOptions go = dg.getNthSeriesOptions( i );
                    FormulaField3 gf = rptDefConv.convertFieldDefinitionBkwd( go.getConditionField() );
                    int condition = V12PrimitivesBackward.convertGroupCondition( go.getCondition(), gf
                            .getFieldValueType() );
                    boolean isSecond = true;
                    AddChartGroupCommand agcmd = AddChartGroupCommand.create( converted12, gf, condition, isSecond );
                    doc12.addCommand( agcmd );
                    ChangeChartGroupCommand rgcmd = ChangeChartGroupCommand.create( converted12, rptDefConv
                            .convertGroupOption( go, converted12Section.getGroupField( i + groupCnt ) ), isSecond );
                    doc12.addCommand( rgcmd );
                    // set the group name on the converted group field
                    ValueRangeField vrf = converted12Section.getGroupField( i + groupCnt );
                    if (vrf.getGroupNameHolder() != null && go.getGroupNameField() != null) {
                        vrf.getGroupNameHolder().setText( go.getGroupNameField().getHeadingText() );
                    }
                    // remember which group options the converted group field came from
                    rptDefConv.updateNewToOldFieldMapForGroupOptions( vrf, go );
                    // get sort fields for current group
                    List<SortField2> sortFields = getSortField( dg, converted12Section, null, i + groupCnt );
                    if (sortFields != null) {
                        ChangeChartSortInfoCommand cmdSort = ChangeChartSortInfoCommand.create( converted12, sortFields,
                                isSecond );
                        doc12.addCommand( cmdSort );
                    }
                }
            }
        } else if (gridType == ValueGridType.crossTab) {
            CrossTabValueGridDefinition cg = (CrossTabValueGridDefinition) vdef;
            // The cross-tab is resolved by name in the report-definition converter's document, so
            // it is expected to be present there under the same name as in the source definition.
            CrossTab ct = (CrossTab) rptDefConv.doc12.getNamedObject( cg.getCrossTab().getName() );
            boolean groupSelected = cg.isGroupSelected();
            gridOptions.setEnabled( true );
            // The grid type is taken from the orientation's numeric value, so both enumerations
            // must share their numbering.
            doc12.addCommand( ChangeChartGridPropertiesCommand.create( converted12, ct, GridType.fromValue( cg
                    .getOrientation().value() ), groupSelected ) );
            // The chart's summary is the cross-tab summary field whose ID the grid definition
            // records.
            doc12.addCommand( AddChartSummaryCommand.create( converted12, (SummaryField2) ct.getSummaryFieldById( cg
                    .getSummaryFieldID() ) ) );
        } else if (gridType == ValueGridType.group) {
            GroupValueGridDefinition gg = (GroupValueGridDefinition) vdef;
            // The dimensions command depends on condition fields being present; only the first
            // summary field is added, even when the grid has several.
            if (gg.getNConditionFields() > 0) {
                int dimensions = gg.getNDataDimensions();
                int level = gg.getContainingGroupLevel();
                gridOptions.setEnabled( true );
                doc12.addCommand( ChangeChartDimensionsCommand.create( converted12, level, dimensions ) );
            }
            if (gg.getNSummaryFields() > 0) {
                doc12.addCommand( AddChartSummaryCommand.create( converted12, (SummaryField2) rptDefConv
                        .convertFieldDefinitionBkwd( gg.getNthSummaryField( 0 ) ) ) );
            }
        }
    }

    private static void exhaleLegendAliases( Map<String, String> labelSubstitutionMap, GridOptions gridOptions ) {
        // Clearing first makes the aliases match the substitution map exactly; each label serves
        // both as map key and as the alias's own name.
        gridOptions.legendAliases.clear();
        for (Map.Entry<String, String> s : labelSubstitutionMap.entrySet()) {
            gridOptions.legendAliases.put( s.getKey(), new GridOptions.LegendAlias( s.getKey(), s.getValue() ) );
        }
    }

    @Override
    public void addToReport() {
        try {
            // The object state is chosen by the grid type's numeric value.
            ObjectState state = convertGridType( vizObj.getGridType() );
            // The chart keeps its type: the format whose graphic is the visualization's.
            ReportFormatInfo ct = getChartType( vizObj.getGraphicInstance() );
            // The content rectangle is converted from twips into the v12 rectangle form before the
            // chart part is created.
            ReportChartObject chartObj = ChartObjectFactory.create( doc12, destSection12, V12PrimitivesBackward
                    .convertTwipRectBkwd( vizObj.getContentRect() ), vizObj.getName(), ct, state );
            doc12.addReportPart( chartObj );
            // The created object is fetched back from the section by the visualization's name, so
            // it must be findable there under that name for the cast context to be stored.
            chartObject12 = (ChartGroupContext) V12ReportDefBackwardConverter.findReportObjectInSectionByName(
                    destSection12, vizObj.getName() );
            // Associate graphic in package to chart object
            chartObject12.setGraphicId( vizObj.getGraphicInstance().getGraphicId() );
            // The serialized graphic bytes are stored next to the graphic id so the chart carries
            // its graphic with it.
            byte[] graphicData = CVOMUtils.serializeGraphic( vizObj.getGraphicInstance(), true, false );
            chartObject12.setGraphicData( graphicData );
        } catch (Exception ex) {
            // Any failure is turned into a converter message naming the chart; nothing is
            // rethrown, so the caller can go on with other objects.
            v12Converter.addMessage( new Message( ex, ReportConverterResources.getFactory(), "cannotAddChartObj",
                    vizObj.getName() ) );
        }
    }

    public void convert() {
        logger.debug( "Converting chart object started" );
        try {
            // This guard turns a skipped or failed addToReport into the conversion message below
            // rather than a null dereference further down.
            if (chartObject12 == null) {
                throw new IllegalStateException( "addToReport() should be called before convert()" );
            }
            convertChart( doc12, vizObj, chartObject12, v12RptDefConv );
            // Set formatting for VO
            List fProps = new LinkedList();
            V12ReportDefBackwardConverter.convertReportObjectFormatProperties( v12Converter, vizObj, fProps );
            OptionalPhaseCommand changeFormateCommand = ChangeChartFormatCommand.create( doc12, chartObject12, fProps,
                    false );
            // A null command means the properties could not be applied; the error is logged and
            // reported, while the data already converted stays in the document.
            if (changeFormateCommand != null) {
                doc12.addCommand( changeFormateCommand );
            } else {
                logger.error( "Could not set formatting properties for " + chartObject12.getName() );
                v12Converter.addMessage( new Message( Message.Type.ERROR, ReportConverterResources.getFactory(),
                        "cannotSetFormatForVisObj", vizObj.getName() ) );
            }
        } catch (Exception ex) {
            // Exceptions from any step end the conversion with one message; the finishing debug
            // line is still logged afterwards.
            v12Converter.addMessage( new Message( ex, ReportConverterResources.getFactory(), "cannotConvertVisObj",
                    vizObj.getName() ) );
        }
        logger.debug( "Converting chart object finished" );
    }

    /**
     * Generates sortFields for specific group on-the-fly
     */
    private static List<SortField2> getSortField( DetailValueGridDefinition definition,
            GroupSection converted12Section, String graphicId, int groupIndex ) {
        // Collects the PFJ sort fields for group index 0 or 1 only; any other index leaves the
        // list empty, so an empty result is returned.
        List<SortField> firstGroupfields = new ArrayList<SortField>();
        if (groupIndex == 0) {
            int cnt = definition.getNGroupSortFieldsforPFJ();
            for (int i = 0; i < cnt; i++) {
                SortField sField = definition.getNthGroupSortFieldForPFJ( i );
                firstGroupfields.add( sField );
            }
        } else if (groupIndex == 1) {
            int cnt = definition.getNSecondGroupSortFieldsForPFJ();
            for (int i = 0; i < cnt; i++) {
                SortField sField = definition.getNthSecondGroupSortFieldForPFJ( i );
                firstGroupfields.add( sField );
            }

        }

        List<SortField2> displayFields = new ArrayList<SortField2>();
        for (SortField field : firstGroupfields) {
            // Each sort field's field is cast to a summary definition; its index in the definition
            // selects the converted summary at the same position in the section, so sorting on
            // summary 2 yields getSummaryFieldAt(2).
            SummaryField2 sumField = converted12Section.getSummaryFieldAt( definition
                    .getSummaryIndex( (SummaryFieldDefinition) field.getField() ) );
            SortDirection2 order = V12PrimitivesBackward.convertSortDirectionBkwd( field.getSortDirection() );
            SortField2 displayField = new SortField2( sumField, order );
            displayFields.add( displayField );
        }
        return displayFields;
    }

    /**
     * Stores an empty deflated tiff chunk in the grid options of PFJ graphics.
     */
    public static void exhaleTiffchunk( GraphicInstance inst, GridOptions gridOptions ) throws IOException {
        // Only graphic definitions whose id starts with "pfj" get a tiff chunk; for others
        // gridOptions is left as it is.
        if (!inst.getGraphicDefId().startsWith( "pfj" )) {
            return;
        }

        ByteArrayOutputStream s = new ByteArrayOutputStream();
        // Closing the stream at once writes only the deflate stream's framing, so the chunk is a
        // compressed empty payload rather than zero bytes.
        new DeflaterOutputStream( s ).close();
        gridOptions.setTiffChunk( s.toByteArray() );
    }

    @SuppressWarnings("hiding")
    static String getGraphicId( GridOptions gridOptions ) {
        // getChartType compares graphic ids against exactly this prefix plus base id.
        return "pfjgraphics/" + getBaseGraphicId( gridOptions );
    }

    /**
     * Maps the chart format of the grid options to a base graphic id.
     */
    @SuppressWarnings("hiding")
    private static String getBaseGraphicId( GridOptions gridOptions ) {
        // Types 0 to 2 pick the numeric variant when either axis is numeric, type 3 picks radar by
        // subtype 2, and type 6 picks stock ids by stock types 4 to 7; type 7 and any other stock
        // type break out to the subtype switch below, where for example subtype 11 gives
        // "3dsurface" and subtype 0 gives "3dbar".
        ReportFormatInfo formatInfo = gridOptions.getFormatInfo();

        switch (formatInfo.type) {
            case 0: {
                if (formatInfo.numericX || formatInfo.numericY) {
                    return "numeric_x_bar";
                }
                return "bar";
            }
            case 1: {
                if (formatInfo.numericX || formatInfo.numericY) {
                    return "numeric_x_line";
                }
                return "line";
            }
            case 2: {
                if (formatInfo.numericX || formatInfo.numericY) {
                    return "numeric_x_surface";
                }
                return "surface";
            }
            case 3: {
                if (formatInfo.subtype == 2) {
                    return "radar_surface";
                }
                return "radar_line";
            }
            case 4: {
                return "pie";
            }
            case 5: {
                return "donut";
            }
            case 6: {
                if (formatInfo.stockType == 4) {
                    return "stock_hl";
                }
                if (formatInfo.stockType == 6) {
                    return "stock_hlo";
                }
                if (formatInfo.stockType == 7) {
                    return "stock_hlc";
                }
                if (formatInfo.stockType == 5) {
                    return "stock_hloc";
                }
                break;
            }
            case 7: {
                break;
            }
            case 8: {
                return "bubble";
            }
            case 9: {
                return "scatter";
            }
            case 10: {
                return "funnel";
            }
            case 11: {
                return "gauge";
            }
            case 12: {
                return "histogram";
            }
            case 13: {
                return "waterfall";
            }
            case 14: {
                return "gantt_start_end";
            }
            default: {
                return "Implement me!";
            }
        }
        // type 7 and unmatched stock types are mapped by subtype
        switch (formatInfo.subtype) {
            case 10:
            case 11:
            case 12:
                return "3dsurface";
            default:
                return "3dbar";
        }
    }

    static ObjectState convertGridType( ValueGridType v ) {
        // The object state is looked up by the grid type's numeric value, so both enumerations
        // must share their numbering.
        return ObjectState.fromValue( v.value() );
    }

    @SuppressWarnings("hiding")
    private static void convertHighlights( VisualizationObject v, ChartGroupContext c, GridOptions g,
            V12ReportDefBackwardConverter rptDefConv ) {
        List<ChartHighlight> hl = new ArrayList<ChartHighlight>();
        // Convert highlights
        for (ChartHighlightingItem h : v.getVisualizationDefinition().getHighlights()) {
            // Non-summary fields use index 0; summary fields the visualization does not list
            // (index -1) are skipped, so their highlights are dropped.
            int index = 0;
            FieldDefinition fd = h.getFieldSupplyingValueDefinition();
            if (fd.isSummaryField()) {
                index = v.getSummaryIndex( fd );
                if (index == -1) {
                    continue;
                }
            }
            // The highlight's field is resolved to the chart's own converted field where possible,
            // and the range condition is mapped by its numeric value.
            ChartHighlight ch = new ChartHighlight(
                    getCorrespondingFieldDefinition( v, c, h.getFieldSupplyingValueDefinition(), rptDefConv ),
                    HighlightRangeCondition.fromValue( h.getRangeCondition().value() ), h.getLeftEndpoint(), h
                            .getRightEndpoint(), h.getChartColor(), h.isV10Compatible(), index );
            hl.add( ch );
        }
        // The converted list replaces any highlights already in the grid options.
        g.setHighlights( hl );
        g.setOriginalColors( v.getVisualizationDefinition().getOriginalColors() );
    }

    private static FormulaField3 getCorrespondingFieldDefinition( VisualizationObject visObj,
            ChartGroupContext groupContext, FieldDefinition fd, V12ReportDefBackwardConverter rptDefConv ) {
        // Fields matching a grid condition field or summary field at index i are taken from the
        // chart's section at the same index, which relies on the section keeping the definition's
        // order; otherwise, or when fd or the grid is null, the field is converted afresh.
        AbstractSectionHandler groupSection = groupContext.getSectionObject();

        ValueGridDefinition gridDef = visObj.getGridDefinition();
        if (fd != null && gridDef != null) {
            for (int i = 0; i < gridDef.getNConditionFields(); i++) {
                FieldDefinition eachCondField = gridDef.getNthConditionField( i );
                if (fd.equals( eachCondField )) {
                    return groupSection.getAt( i );
                }
            }

            for (int i = 0; i < gridDef.getNSummaryFields(); i++) {
                SummaryFieldDefinition eachSum = gridDef.getNthSummaryField( i );
                if (fd.equals( eachSum )) {
                    return groupSection.getSummaryFieldAt( i );
                }
            }
        }

        return rptDefConv.convertFieldDefinitionBkwd( fd );
    }

    public static ReportFormatInfo getChartType( GraphicInstance gi ) {
        // Reverse lookup of getBaseGraphicId: a probe's type is set to each code and its id
        // compared with the graphic's; "pfjgraphics/pie", for instance, matches code 4 and sets
        // both type and chartType to 4.
        ReportFormatInfo type = ReportFormatInfo.create();
        // the type whose graphic ID, as getGraphicId gives it, is the graphic's; else a bar
        GridOptions probe = new GridOptions( null, null );
        // The loop runs from 14 down to 1, so code 0 is never probed and, when two codes give the
        // same id, the higher one wins; a null graphic skips the loop entirely.
        for (int code = 14; code > 0 && gi != null; code--) {
            probe.getFormatInfo().type = code;
            if (getGraphicId( probe ).equals( gi.getGraphicId() )) {
                type.type = type.chartType = code;
                break;
            }
        }
        return type;
    }

    /**
     * Returns null until addToReport has found the created chart object.
     */
    public ChartGroupContext getChartObject12() {
        return chartObject12;
    }

}
