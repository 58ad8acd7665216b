/*
 * Reads a chart report object from a record archive and turns its stored chart style into a
 * graphic instance. LoadVisualizationObject performs the reads in archive order: the
 * analysis-object header, a graphic ID and serialized graphic bytes kept in static fields, the
 * shared report-object members, one of four value grid definitions, and then a chart style record.
 * The style record may hold a 3TF chunk, which is fetched from a separate encrypted stream. A
 * chart with a 3TF chunk gets a new graphic built from that chunk; otherwise the serialized
 * graphic is deserialized. Charts that need data feeds are recorded per report definition with an
 * axis-swapped flag, and setupAfterLoading later attaches their dimensions and measures, while
 * highlighting items are buffered during the read and resolved against the value grid before use.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.visualization.CVOMServer;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.graphic.VisuBool;
import com.torvevia.visualization.pfjgraphics.PFJChartType;
import com.torvevia.visualization.pfjgraphics.PFJSummaryInfo;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.records.PeekedRecord;
import com.dranetor.reports.common.records.ArchiveLoadException;
import com.dranetor.reports.common.DocumentLoader;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.enums.ChartEnums;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.InflaterInputStream;

/**
 * Every member shown here is static, so loading state lives in the static fields below rather than
 * in an instance.
 */
public class ChartObjectLoader extends ReportObjectLoader
{
    /**
     * Per report definition, maps each loaded chart to whether its axes are swapped. inhale3TF
     * adds every chart that has a 3TF chunk, and updateWithStyleInfor adds group-grid charts
     * without one, using false. removeOlapChart takes out charts that have no grid, and
     * setupAfterLoading removes and drains the whole entry for a definition. The outer map is
     * synchronized; the inner maps are plain HashMap instances.
     */
    private static final Map<IReportDefinition, Map<VisualizationObject, Boolean>> objectSwappedAxisMap =
        Collections.synchronizedMap(new HashMap<IReportDefinition, Map<VisualizationObject, Boolean>>());

    /**
     * Set by LoadCVOMInfo at the start of each object and read later in the same load by
     * inhaleCVOM, so one chart must finish loading before the next starts.
     * LoadVisualizationObjectInteral is static synchronized, which runs those loads one at a time
     * on the class lock. An empty array means no serialized graphic was stored.
     */
    static private byte[] cvomData = new byte[0];
    /**
     * Graphic ID read alongside cvomData. LoadDetailValueGridDefinition uses it to find the
     * provider and the tree-map case. It is reset to an empty string for objects whose record has
     * no trailing graphic data.
     */
    static private String graphicId; 

    /*
     * Highlighting item data held until the field definitions are available
     */
    private static class HighLightInfo
    {
        /**
         * Null when the item was stored as a measure; updateHighlights then looks up the summary
         * field by summaryFieldIdx instead.
         */
        final FieldDefinition field;
        final ChartHighlightingItem.HighlightingRangeCondition rangeCondition;
        final CrystalValue leftEndpoint;
        /**
         * Null when the stored item has no right endpoint.
         */
        final CrystalValue rightEndPoint;
        final Color chartColor;
        /**
         * Index into the grid's summary fields; it stays 0 when the record does not carry one.
         */
        final int summaryFieldIdx;

        /**
         * True for items from the first highlighting block of the style record and false for items
         * from the indexed second block.
         */
        final boolean v10compatible;
        
        HighLightInfo(FieldDefinition field, 
                    ChartHighlightingItem.HighlightingRangeCondition rangeCondition, CrystalValue leftEndpoint,
                    CrystalValue rightEndPoint, Color chartColor, int summaryFieldIdx,
                    boolean v10compatible)
        {
            this.field = field;
            this.rangeCondition = rangeCondition;
            this.leftEndpoint = leftEndpoint;
            this.rightEndPoint = rightEndPoint;
            this.chartColor = chartColor;
            this.summaryFieldIdx = summaryFieldIdx;
            this.v10compatible = v10compatible;
        }
    }
    
    /**
     * Creates the chart object for the section, fills it from the archive and returns it. When the
     * loaded chart has no value grid definition, it returns an unsupported-object placeholder with
     * the OLAP chart message instead. The reader must be positioned at the object's first record.
     */
    static final ReportObject LoadVisualizationObject(RecordReader reader, ReportDefinition reportDefinition, Section section,
                                                      DocumentLoader documentLoader)
        throws ArchiveException, SaveLoadException
    {

        VisualizationObject vo = new VisualizationObject(section);
        
        LoadVisualizationObjectInteral(reader, reportDefinition, section, documentLoader, vo); 
        
        // Among the four grid loaders, only the OLAP one leaves the grid definition null, so this
        // test picks out OLAP charts.
        if (isOlapValueGrid (vo))
        {
            // remove the information about the Olap chart from the swapped axis
            // object map
            removeOlapChart(vo, reportDefinition);
            
            // Olap chart is not a supported feature. Replace the object with
            // an unsupported place holder. 
            String message = ReportDefinitionResources.loadString("OLAPCHARTCAPITAL");
            return ReplaceWithUnsupportedObjectPlaceholder (reportDefinition.getDocument(), 
                                                    vo,
                                                    message);
        }
        return vo;
    }
    /*
     * OLAP charts have no value grid definition attached, so they are taken
     * out of the swapped axis map once that is known.
     */
    private static final void removeOlapChart(VisualizationObject vo, ReportDefinition reportDefinition)
    {
        // Raw view of the inner map. It is null when no chart of this definition has been
        // registered yet, for example when the report so far holds only an OLAP chart without a
        // 3TF chunk.
        Map map = objectSwappedAxisMap.get(reportDefinition);
        if (map != null)
        {
            // setupAfterLoading reads the grid type of every registered chart, which would fail on
            // the null grid of an OLAP chart, so the entry must go before that pass.
            if (map.containsKey(vo))
                map.remove(vo);
            // Dropping an empty inner map leaves setupAfterLoading nothing to iterate for this
            // definition.
            if (map.isEmpty())
                objectSwappedAxisMap.remove(reportDefinition);
        }
    }
    
    /**
     * Reads one chart object in the order the archive stores it. Each step consumes records, so
     * reordering steps would misread every later field. The method holds the class lock while the
     * static graphicId and cvomData are set and used.
     */
    private static final synchronized void LoadVisualizationObjectInteral(RecordReader reader, ReportDefinition reportDefinition, Section section,
                                                      DocumentLoader documentLoader, VisualizationObject vo) throws SaveLoadException
    {
        LoadAnalysisObject(reader, reportDefinition, section, vo);
        // The stored size is read only to move the reader past it; the returned value is not used
        // here.
        TwipSize.Load(reader);
        // Reads the optional graphic ID and data from what remains of the record still open here,
        // before endRecord closes it.
        LoadCVOMInfo( reader);
        reader.endRecord();
        
        LoadReportObjectMembers(reader, vo, reportDefinition, section);       
        
        // Reads the value grid definition and chart style, then builds or deserializes the graphic
        // on vo.
        LoadVisualizationDefinition(reader, reportDefinition, documentLoader, vo);
        // An empty record with tag 0xb5 follows the definition; it is opened and closed only to
        // move past it.
        reader.beginRecord(0xb5, 1792, 101);
        reader.endRecord();
        vo.setContainingAreaPair(section.getAreaPair());
    }

    /**
     * Resets both static fields before reading, so an object with no trailing data does not keep
     * the previous chart's graphic ID or bytes.
     */
    private static final void LoadCVOMInfo(RecordReader reader) throws ArchiveException 
    {
        graphicId = "";
        cvomData = new byte[0];
        if (reader.remaining() > 0)
        {
            graphicId = reader.loadString();
            // The data is length-prefixed: a 32-bit count followed by that many bytes. A count of
            // 0 leaves an empty array, and inhaleCVOM then does nothing.
            cvomData = reader.loadBlock(reader.loadInt32());
        }
    }
    /**
     * Opens record 0xb3 and the nested 0xae, reads the common report-object fields into
     * reportObject, then closes both in reverse order.
     */
    static final void LoadAnalysisObject(RecordReader reader, ReportDefinition reportDefinition, Section section,
                                         ReportObject reportObject)
        throws SaveLoadException
    {
        reader.beginRecord(0xb3, 1792, 101);
        reader.beginRecord(0xae, 1792, 101);
        LoadReportObject(reader, reportDefinition, reportObject);
        reader.endRecord();
        reader.endRecord();
    }

    /**
     * Builds the chart definition from an empty marker record, the analysis definition with its
     * value grid, the chart style record and another empty marker. The definition is attached to
     * vo before the style is applied, because updateHighlights and both graphic paths reach it
     * through vo.
     */
    private static final void LoadVisualizationDefinition(RecordReader reader, ReportDefinition reportDefinition, DocumentLoader documentLoader, VisualizationObject vo)
        throws SaveLoadException
    {
        VisualizationDefinition visualizationDefinition = new VisualizationDefinition(reportDefinition, null);
        reader.beginRecord(296, 1792, 181);
        reader.endRecord();
        LoadAnalysisObjectDefinition(reader, reportDefinition, visualizationDefinition);

        vo.setDefinition(visualizationDefinition);
        // A null initialisation vector makes Load3TF use the document's own.
        ChartStyleInfo cStyle =  LoadChartStyle(reader, reportDefinition, documentLoader.getRootStorage(), null);
        updateWithStyleInfor(reportDefinition, vo, cStyle);
        
        reader.beginRecord(297, 1792, 181);
        reader.endRecord();
    }

    /**
     * Reads the analysis definition header and dispatches on its stored type to one of the four
     * value grid loaders. It then skips the closing marker record 285.
     */
    private static final void LoadAnalysisObjectDefinition(RecordReader reader, ReportDefinition reportDefinition, VisualizationDefinition visualizationDefinition)
        throws SaveLoadException
    {
        reader.beginRecord(284, 1792, 101);
        // This 16-bit value is read only to advance the reader.
        reader.loadInt16u();
        int valueGridDefinitionType = reader.loadEnum();
        // The definition ID is optional; when it is absent, the id field keeps the value the
        // constructor gave it.
        if (reader.remaining() > 0)
        {
            short definitionID = (short)reader.loadInt16u();
            DocumentLoader.setFinalFieldValue(visualizationDefinition, "id", definitionID);

            // Keeps NextAnalysisDefinitionID above every ID loaded so far. With ID 7 and a next
            // value of 5, it becomes 8; a next value of 10 stays unchanged. Both fields are
            // written through DocumentLoader by field name.
            if (((Short)DocumentLoader.GetFieldValue(visualizationDefinition, "NextAnalysisDefinitionID")).shortValue() < definitionID + 1)
                DocumentLoader.setFinalFieldValue(visualizationDefinition, "NextAnalysisDefinitionID", (short)(definitionID + 1));
        }
        reader.endRecord();
        // Types 0 to 3 select the detail, group, cross-tab and OLAP loaders. Any other value fails
        // the assertion when assertions are enabled and otherwise throws SaveLoadException.
        switch (valueGridDefinitionType)
        {

        case 0:
            LoadDetailValueGridDefinition(reader, reportDefinition, visualizationDefinition);
            break;

        case 1:
            LoadGroupValueGridDefinition(reader, reportDefinition, visualizationDefinition);
            break;

        case 2:
            LoadCrossTabValueGridDefinition(reader, reportDefinition, visualizationDefinition);
            break;

        case 3:
            LoadOlapValueGridDefinition(reader, reportDefinition, visualizationDefinition);
            break;

        default:
            assert false : "Unexpected UnknownDataTypeForChart";
            throw new SaveLoadException("JRC00005480", "", ReportDefinitionResources.getFactory(), "UnknownDataTypeForChart");
        }
        reader.beginRecord(285, 1792, 101);
        reader.endRecord();
    }

    /**
     * Reads a detail value grid in this order: a header record with counts and flags, the summary
     * fields, the group options split between groups and series, the two sort-field lists, and an
     * empty closing record.
     */
    private static final void LoadDetailValueGridDefinition(RecordReader reader, ReportDefinition reportDefinition, VisualizationDefinition visualizationDefinition)
        throws SaveLoadException
    {
        DetailValueGridDefinition detailValueGridDefinition = new DetailValueGridDefinition(reportDefinition);
        reader.beginRecord(294, 1792, 101);
        // Both counts drive the loops below, so they must match the records that follow or every
        // later read shifts.
        int numberOfSummaries = reader.loadInt32();
        int numberOfGroups = reader.loadInt32();
        // The trailing header values are each guarded by remaining(); when absent, the definition
        // keeps its constructor values. The second boolean is read and discarded.
        if (reader.remaining() > 0)
        {
            boolean calculateValueOnChangeOfRecord = reader.loadBoolean();
            reader.loadBoolean();
            DocumentLoader.setFinalFieldValue(detailValueGridDefinition, "calculateValueOnChangeOfRecord", calculateValueOnChangeOfRecord);
        }
        ArrayList evaluateOncePerGroupFlags = new ArrayList();
        if (reader.remaining() > 0)
        {
            // The stored flag count need not equal numberOfSummaries. Each flag is a 32-bit value
            // where 0 means false and anything else true. When the block is missing, one false
            // flag is added per summary; for example, three summaries give false, false, false.
            int nEvaluateOncePerGroupFlags = reader.loadInt16u();
            if (nEvaluateOncePerGroupFlags > numberOfSummaries)
                evaluateOncePerGroupFlags.ensureCapacity(nEvaluateOncePerGroupFlags);
            for (int i = 0; i < nEvaluateOncePerGroupFlags; i++)
            {
                Boolean evaluateOncePerGroup;
                if (reader.loadInt32() == 0)
                    evaluateOncePerGroup = new Boolean(false);
                else
                    evaluateOncePerGroup = new Boolean(true);
                evaluateOncePerGroupFlags.add(evaluateOncePerGroup);
            }

        } else
        {
            for (int j = 0; j < numberOfSummaries; j++)
                evaluateOncePerGroupFlags.add(new Boolean(false));

        }
        DocumentLoader.setFinalFieldValue(detailValueGridDefinition, "evaluateOncePerGroupFlags", evaluateOncePerGroupFlags);
        // adjustForAllRecords ends up true only when the calculate-for-all-records flag is missing
        // from the record.
        boolean adjustForAllRecords = true;
        if (reader.remaining() > 0)
        {
            boolean calculateValueForAllRecords = reader.loadBoolean();
            adjustForAllRecords = false;
            DocumentLoader.setFinalFieldValue(detailValueGridDefinition, "calculateValueForAllRecords", calculateValueForAllRecords);
        }
        DocumentLoader.setFinalFieldValue(detailValueGridDefinition, "adjustForAllRecords", adjustForAllRecords);
        FieldManager fieldManager = (FieldManager)reportDefinition.getFieldManager();
        assert fieldManager != null;
        // The for-each-record field is optional and is loaded by its index in the field manager.
        if (reader.remaining() > 0)
            detailValueGridDefinition.setForEachRecordField(fieldManager.loadFieldDefinitionByIndex(reader));
        reader.endRecord();
        // Kept in load order, so the sort-field records, which refer to summaries by position, can
        // be resolved.
        List summaryFieldList = new ArrayList();
        for (int k = 0; k < numberOfSummaries; k++)
        {
            // Each summary is linked back to this grid and added to it in the same order it
            // appears in the archive.
            SummaryFieldDefinition summaryFieldDefinition = FieldManagerLoader.LoadSummaryFieldDefinition(reader, fieldManager);
            summaryFieldDefinition.setDetailValueGrid(detailValueGridDefinition);
            detailValueGridDefinition.addSummaryField(summaryFieldDefinition);
            summaryFieldList.add( summaryFieldDefinition);
        }

        List groupOptionsList = new ArrayList();
        List groupSortFields = (List)DocumentLoader.GetFieldValue(detailValueGridDefinition, "groupSortFields");
        List seriesOptionsList = new ArrayList();
        List secondGroupSortFields = (List)DocumentLoader.GetFieldValue(detailValueGridDefinition, "secondGroupSortFields");
        // graphicId was set by LoadCVOMInfo earlier in this same synchronized load; an empty ID is
        // passed to fromGraphicID as is.
        VisualizationObject.Provider provider = VisualizationObject.Provider.fromGraphicID(graphicId);
        boolean isBGChart = (provider == VisualizationObject.Provider.BusinessGraphics);
        for(int groupIndex = 0; groupIndex < numberOfGroups; groupIndex++)
        {
            GroupOptions groupOptions = new GroupOptions(reportDefinition);
            AreaPairLoader.LoadGroupOptions(groupOptions.getGroupAreaPair(), groupOptions, reader, reportDefinition);
            groupOptions.updateValueRangeList();
            // the second group of a business graphics chart other than a tree map holds the series
            boolean isSeriesGroup = (groupIndex == 1) && isBGChart && (!CVOMUtils.isTreeMap(graphicId));
            if (isSeriesGroup)
            {
                // Each group adds an empty sort list to the matching sort-field collection, which
                // keeps that collection the same length as its options list.
                secondGroupSortFields.add(new ArrayList(0));
                seriesOptionsList.add( groupOptions);
            }
            else
            {
                groupSortFields.add(new ArrayList(0));
                groupOptionsList.add( groupOptions);
            }
        }
        DocumentLoader.setFinalFieldValue(detailValueGridDefinition, "groupOptionsList", groupOptionsList);
        
        // seriesOptionsList is stored only when a series group was found; otherwise the field
        // keeps its constructor value.
        if (seriesOptionsList.size() > 0)
            DocumentLoader.setFinalFieldValue(detailValueGridDefinition, "seriesOptionsList", seriesOptionsList);
        // The first call reads the group sort fields and the second the series sort fields, in the
        // order the archive stores them.
        LoadDetailValueGridGroupSortFields(reader, reportDefinition, summaryFieldList, detailValueGridDefinition, true);
        LoadDetailValueGridGroupSortFields(reader, reportDefinition, summaryFieldList, detailValueGridDefinition, false);
        // The list is needed only to resolve the sort-field indexes read above.
        summaryFieldList.clear();
        reader.beginRecord(295, 1792, 285);
        reader.endRecord();
        visualizationDefinition.setGridDefinition(detailValueGridDefinition);
    }
    
    /**
     * Reads one sort-field block: a record listing summary indexes, then one SortField record per
     * index, then an empty closing record. Each SortField is pointed at the summary at its
     * position and added to the group or series list, depending on firstGrouping.
     */
    private static void LoadDetailValueGridGroupSortFields(RecordReader reader, ReportDefinition reportDefinition, List<SummaryFieldDefinition> summaryFieldDefinitionList,
                            DetailValueGridDefinition detailValueGridDefinition, boolean firstGrouping)
        throws SaveLoadException, ArchiveException
    {
        reader.beginRecord(319, 1792, 295);
        int sortFieldCount = reader.loadInt16u();
        List sortFieldFieldList = new ArrayList(sortFieldCount);
        for(int j = 0; j < sortFieldCount; j++)
        {
            // Indexes are signed 16-bit positions in summaryFieldDefinitionList; for example,
            // index 1 with three loaded summaries picks the second one.
            int index = reader.loadInt16s();
            assert index >= 0 && index < summaryFieldDefinitionList.size()  : "Failed Assert: index >= 0 && index < summaryFields.size ()";
            sortFieldFieldList.add( summaryFieldDefinitionList.get(index));
        }

        reader.endRecord();
        for(int k = 0; k < sortFieldCount; k++)
        {
            SortField sortField = ReportDefinitionLoader.LoadSortField(reader, reportDefinition);
            // Sort field k takes the summary named by the k-th index read above, so both loops
            // must use the same count.
            sortField.setField( (FieldDefinition)sortFieldFieldList.get(k));
            if(firstGrouping)
                detailValueGridDefinition.addGroupSortFieldForPFJ(sortField);
            else
                detailValueGridDefinition.addSecondGroupSortFieldForPFJ(sortField);
        }

        reader.beginRecord(320, 1792, 295);
        reader.endRecord();
    }
    /**
     * Reads a group value grid: its containing level, the summary fields loaded by index, and the
     * number of group options to load, which is only stored here. The document is then marked with
     * the group-chart missing feature.
     */
    private static final void LoadGroupValueGridDefinition(RecordReader reader, ReportDefinition reportDefinition, VisualizationDefinition visualizationDefinition)
        throws SaveLoadException
    {
        GroupValueGridDefinition groupValueGridDefinition = new GroupValueGridDefinition(reportDefinition);
        reader.beginRecord(287, 1792, 101);
        int containingLevel = reader.loadInt16u();
        FieldManager fieldManager = (FieldManager)reportDefinition.getFieldManager();
        assert fieldManager != null;
        int nSummaries = reader.loadInt32();
        for (int i = 0; i < nSummaries; i++)
        {
            SummaryFieldDefinition summaryFieldDefinition = (SummaryFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
            groupValueGridDefinition.addSummaryField(summaryFieldDefinition);
        }

        int nGroupOptionsToLoad = reader.loadInt32();
        reader.endRecord();
        reader.beginRecord(288, 1792, 285);
        reader.endRecord();
        DocumentLoader.setFinalFieldValue(groupValueGridDefinition, "containingLevel", containingLevel);
        DocumentLoader.setFinalFieldValue(groupValueGridDefinition, "nGroupOptionsToLoad", nGroupOptionsToLoad);
        visualizationDefinition.setGridDefinition(groupValueGridDefinition);
        reportDefinition.getDocument().setMissingFeature(MissingFeatureType.groupChart, true);
    }

    /**
     * Reads a cross-tab value grid. The cross-tab and its summary field are stored only as IDs.
     * The validity flag is optional and stays true when absent.
     */
    private static final void LoadCrossTabValueGridDefinition(RecordReader reader, ReportDefinition reportDefinition, VisualizationDefinition visualizationDefinition)
        throws SaveLoadException
    {
        CrossTabValueGridDefinition crossTabValueGridDefinition = new CrossTabValueGridDefinition(reportDefinition);
        reader.beginRecord(290, 1792, 101);

        // The cross-tab ID is an 8-bit value; the summary field ID read below is 16 bits.
        int crossTabID = reader.loadInt8u();
        ValueGridOrientation valueGridOrientation = ValueGridOrientation.from_int(reader.loadEnum());
        int summaryFieldDefinitionID = reader.loadInt16u();

        boolean groupSelected = reader.loadBoolean();

        boolean isValid = true;
        if (reader.remaining() > 0)
            isValid = reader.loadBoolean();
        reader.endRecord();
        reader.beginRecord(291, 1792, 285);
        reader.endRecord();
        crossTabValueGridDefinition.setOrientation(valueGridOrientation);
        crossTabValueGridDefinition.setGroupSelected(groupSelected);

        DocumentLoader.setFinalFieldValue(crossTabValueGridDefinition, "crossTabID", crossTabID);
        DocumentLoader.setFinalFieldValue(crossTabValueGridDefinition, "summaryFieldID", summaryFieldDefinitionID);
        DocumentLoader.setFinalFieldValue(crossTabValueGridDefinition, "isValid", isValid);

        visualizationDefinition.setGridDefinition(crossTabValueGridDefinition);
    }

    /**
     * An OLAP grid carries no data here: both records are empty, the grid definition is set to
     * null, and the document is flagged with the OLAP-chart missing feature.
     * LoadVisualizationObject relies on the null grid to replace the object.
     */
    private static final void LoadOlapValueGridDefinition(RecordReader reader, ReportDefinition reportDefinition, VisualizationDefinition visualizationDefinition)
        throws ArchiveException
    {
        reader.beginRecord(292, 1792, 101);
        reader.endRecord();
        reader.beginRecord(293, 1792, 285);
        reader.endRecord();
        visualizationDefinition.setGridDefinition(null);
        reportDefinition.getDocument().setMissingFeature(MissingFeatureType.olapChart, true);
    }
    
    /**
     * True exactly when the object has no grid definition.
     */
    private static final boolean isOlapValueGrid(VisualizationObject vo)
    {
        if (vo.getGridDefinition() == null)
            return true;
        else
            return false;
    }
    
    /**
     * Holds the style values that LoadChartStyle keeps, for use by updateWithStyleInfor,
     * updateInstanceWithStyleInfo and getPFJSummaryInfo. Highlighting items stay as HighLightInfo
     * until the grid definition can resolve them.
     */
    public static class ChartStyleInfo
    {
        /**
         * Raw 3TF bytes from the separate chart stream. Null or empty when none was read, which
         * selects the serialized-graphic path.
         */
        byte[] tiffChunk;
        boolean alwaysAutoArrange;

        String title;
        String subTitle;
        String footnote;
        String xAxisTitle;
        String yAxisTitle;
        String zAxisTitle;

        /**
         * Each flag marks whether the matching title is automatic text; inhaleTitles turns them
         * into the autotext properties.
         */
        boolean isTitleByDefault;
        boolean isSubTitleByDefault;
        boolean isFootnoteByDefault;
        boolean isXAxisTitleByDefault;
        boolean isYAxisTitleByDefault;
        boolean isZAxisTitleByDefault;
        
        /**
         * Pairs of summary name and field name, copied into the definition's label substitution
         * map.
         */
        Map<String, String> tempLableMap = new HashMap<String, String>();
        /**
         * Null when neither highlighting block held any items.
         */
        ArrayList<HighLightInfo> tempItems;
        
        /**
         * Colours read after the first highlighting block; copied into the definition's original
         * colours.
         */
        ArrayList<Color> originalColors = new ArrayList<Color>();
        
        int priority;
    }

    /**
     * Reads chart style record 289. Each read advances the reader, so every value must be consumed
     * in stored order even when it is discarded. The later blocks are optional and each is read
     * only while the record has bytes left, so a shorter record leaves the defaults in place. iv
     * is passed to Load3TF, where null means the document's initialisation vector.
     */
    public static final ChartStyleInfo LoadChartStyle(RecordReader reader,
                                           IReportDefinition reportdefinition,
                                           DirectoryEntry docRoot, byte[] iv)
    throws SaveLoadException, ArchiveException
    {
        ChartStyleInfo info =  new ChartStyleInfo();
        reader.beginRecord(289, 1792, 181);
        ChartEnums.Type type = ChartEnums.Type.fromInt(reader.loadEnum());
        ChartEnums.Subtype subtype = ChartEnums.Subtype.fromInt(reader.loadEnum());
        // The flag is passed as true only for the three-D cut-corners subtype and as false for
        // every other subtype.
        reportdefinition.getDocument().setMissingFeature(MissingFeatureType.unsupportedChartType, 
                                (subtype == ChartEnums.Subtype.threeDCutCorners));
        // Defaults for records that end before the default-text block.
        info.isTitleByDefault = false;
        info.isSubTitleByDefault = false;
        info.isFootnoteByDefault = false;
        info.isXAxisTitleByDefault = false;
        info.isYAxisTitleByDefault = false;
        info.isZAxisTitleByDefault = false;

        // Values that are not kept are read and discarded
        info.title = reader.loadString();
        info.subTitle = reader.loadString();
        info.footnote = reader.loadString();
        reader.loadString();
        reader.loadString();
        info.xAxisTitle = reader.loadString();
        info.yAxisTitle = reader.loadString();
        info.zAxisTitle = reader.loadString();
        reader.loadString();
        reader.loadString();
        reader.loadString();
        reader.loadString();
        reader.loadString();
        reader.loadString();
        reader.loadString();
        reader.loadString();
        reader.loadBoolean();
        reader.loadEnum();
        reader.loadBoolean();
        reader.loadEnum();
        // Pie and doughnut charts store two extra enum values at this point.
        if (type == ChartEnums.Type.pie || type == ChartEnums.Type.doughnut)
        {
            reader.loadEnum();
            reader.loadEnum();
        }
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadDouble();
        reader.loadDouble();
        reader.loadDouble();
        reader.loadDouble();
        reader.loadDouble();
        reader.loadDouble();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadInt32();
        reader.loadInt32();
        reader.loadInt32();
        reader.loadEnum();
        reader.loadEnum();
        reader.loadEnum();
        // Three-D riser and surface charts store one extra enum value here.
        if (type == ChartEnums.Type.threeDRiser || type == ChartEnums.Type.threeDSurface)
            reader.loadEnum();
        // This 32-bit value is passed to Load3TF, which uses it to form the stream name; for
        // example, 2 selects the stream "CHART 2l".
        int tiffByteCount = reader.loadInt32();
        info.tiffChunk = Load3TF(reportdefinition, docRoot, tiffByteCount, iv);
        // The first optional block is discarded: three booleans, five 16-bit values, then two
        // counted lists of four 16-bit values per entry.
        if (reader.remaining() > 0)
        {
            reader.loadBoolean();
            reader.loadBoolean();
            reader.loadBoolean();
            reader.loadInt16s();
            reader.loadInt16s();
            reader.loadInt16s();
            reader.loadInt16s();
            reader.loadInt16s();
            // A count of 2 here means eight further 16-bit reads before the y-axis count.
            int xAxisLineCount = reader.loadInt16s();
            for (int l = 0; l < xAxisLineCount; l++)
            {
                reader.loadInt16s();
                reader.loadInt16s();
                reader.loadInt16s();
                reader.loadInt16s();
            }

            int yAxisLineCount = reader.loadInt16s();
            for (int m = 0; m < yAxisLineCount; m++)
            {
                reader.loadInt16s();
                reader.loadInt16s();
                reader.loadInt16s();
                reader.loadInt16s();
            }

            reader.loadInt16s();
        }
        // Two strings and twenty 8-bit values, all discarded.
        if (reader.remaining() > 0)
        {

            reader.loadString();
            reader.loadString();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
        }
        // Three 16-bit values, discarded.
        if (reader.remaining() > 0)
        {
            reader.loadInt16s();
            reader.loadInt16s();
            reader.loadInt16s();
        }
        // Groups of 16-bit and 8-bit values, all discarded.
        if (reader.remaining() > 0)
        {
            reader.loadInt16s();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt16s();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt16s();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt16s();
            reader.loadInt16s();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt16s();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt16s();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt16s();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt16s();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt16s();
            reader.loadInt8u();
            reader.loadInt8u();
            reader.loadInt8u();
        }
        // The flags follow the same order as the eight title strings read at the top, with the
        // same two positions discarded.
        if (reader.remaining() > 0)
        {
            info.isTitleByDefault = reader.loadBoolean();
            info.isSubTitleByDefault = reader.loadBoolean();
            info.isFootnoteByDefault = reader.loadBoolean();
            reader.loadBoolean();
            reader.loadBoolean();
            info.isXAxisTitleByDefault = reader.loadBoolean();
            info.isYAxisTitleByDefault = reader.loadBoolean();
            info.isZAxisTitleByDefault = reader.loadBoolean();
        }

        if (reader.remaining() > 0)
        {
            // Each label customization is a fixed sequence of eleven values, read and dropped.
            int nLabelCustomizations =  reader.loadInt16s();
            for (int k = 0; k < nLabelCustomizations; k++)
            {
                reader.loadInt16s();
                reader.loadInt16s();
                reader.loadInt16s();
                reader.loadEnum();
                reader.loadInt16u();
                reader.loadInt16u();
                reader.loadInt16u();
                reader.loadBoolean();
                reader.loadBoolean();
                reader.loadBoolean();
                reader.loadBoolean();
            }
        }

        if (reader.remaining() > 0)
        {
            reader.loadEnum();
            reader.loadEnum();
            reader.loadEnum();
            reader.loadEnum();
        }

        if (reader.remaining() > 0)
        {
            reader.loadBoolean();
        }

        // When a flag is set, the localised PercentOf resource string is put before the matching
        // title; for example, a set first flag turns title T into PercentOf followed by T. The
        // second, fourth and fifth flags are read but not applied, so the subtitle never gets the
        // prefix.
        if (reader.remaining() > 0)
        {
            String percentOf = ReportDefinitionResources.loadString("PercentOf");
            if (reader.loadBoolean())
                info.title = percentOf + info.title;
            reader.loadBoolean();
            if (reader.loadBoolean())
                info.footnote = percentOf + info.footnote;
            reader.loadBoolean();
            reader.loadBoolean();
            if (reader.loadBoolean())
                info.xAxisTitle = percentOf + info.xAxisTitle;
            if (reader.loadBoolean())
                info.yAxisTitle = percentOf + info.yAxisTitle;
            if (reader.loadBoolean())
                info.zAxisTitle = percentOf + info.zAxisTitle;
        }

        if (reader.remaining() > 0)
        {
            reader.loadBoolean();
        }
        
        if (reader.remaining() > 0)
        {
            // This loads the label substitution map.
            int nItems = reader.loadInt32();
            for (int sIdx = 0; sIdx < nItems; sIdx++)
            {
                String summaryName = reader.loadString();
                String fieldName = reader.loadString();
                info.tempLableMap.put(summaryName, fieldName);
            }
            
        }
        
        // Highlighting information may be stored in two records. Both are
        // loaded into the same list and converted later when the data fields
        // are fully loaded.
        
        if (reader.remaining() > 0)
        {
            // First highlighting block: items are appended in stored order and marked
            // v10-compatible.
            int nItems = reader.loadInt32();
            if (nItems > 0)
                info.tempItems = new ArrayList<HighLightInfo>();
            for (int i = 0; i  < nItems; i++)
            {
                HighLightInfo item = LoadChartHighlightingItem(reader, reportdefinition, true);
                info.tempItems.add(item);
            }
            // now load the original 3TF chart colors
            if (reader.remaining() > 0)
            {
                // Original colours are stored only inside this block.
                int nColors = reader.loadInt32();
                for(int i = 0; i < nColors; i++) 
                {
                    Color cl = reader.loadColour();
                    info.originalColors.add(cl);
                }
            }
            
        }

        if (reader.remaining() > 0)
        {
            // Items of this record are inserted at their stored index.
            reader.loadBoolean();
            // Second block: each item comes with a target index and is inserted there, shifting
            // later items. The index must lie between 0 and the current size. With two items,
            // index 1 puts the new item between them, while index 3 throws SaveLoadException after
            // the item has been read. The boolean before the count is discarded.
            int nItems = reader.loadInt32();
            if (nItems > 0)
            {
                if (info.tempItems == null)
                    info.tempItems = new ArrayList<HighLightInfo>();
            }
            
            for (int i = 0; i  < nItems; i++)
            {
                int idx = reader.loadInt32();
                HighLightInfo item = LoadChartHighlightingItem(reader, reportdefinition, false);
                if (idx < 0 || idx > info.tempItems.size())
                    throw new SaveLoadException("JRC00005482", "", ReportDefinitionResources.getFactory(), "ErrorLoadingHighlightingItem");
                info.tempItems.add(idx, item);
            }
        }
        
        // Stays false when the record ends before this flag.
        info.alwaysAutoArrange = false;
        if (reader.remaining() > 0)
        {
            info.alwaysAutoArrange = reader.loadBoolean();
        }
        reader.endRecord();
        
        return info;
    }
    
    /**
     * Resolves highlights first, then builds the graphic. With a non-empty 3TF chunk, a new
     * graphic is created from it and the titles are applied. Otherwise the stored serialized
     * graphic is used and, for group grids, the object is registered with axes not swapped, so
     * setupAfterLoading still feeds it. Detail and cross-tab charts without a 3TF chunk are not
     * registered here.
     */
    private static void updateWithStyleInfor(IReportDefinition reportdefinition, VisualizationObject vo, ChartStyleInfo cStyle) 
        throws SaveLoadException
    {
        updateHighlights(vo, cStyle);
        
        if (cStyle.tiffChunk != null && cStyle.tiffChunk.length > 0)
        {
            inhale3TF(reportdefinition, vo, cStyle.tiffChunk, cStyle.alwaysAutoArrange);
            inhaleTitles(vo.getGraphicInstance(), cStyle.title, cStyle.isTitleByDefault, 
                    cStyle.subTitle, cStyle.isSubTitleByDefault,
                    cStyle.footnote, cStyle.isFootnoteByDefault,
                    cStyle.xAxisTitle, cStyle.isXAxisTitleByDefault,
                    cStyle.yAxisTitle, cStyle.isYAxisTitleByDefault, 
                    cStyle.zAxisTitle, cStyle.isZAxisTitleByDefault);
        }
        else
        {
            inhaleCVOM(vo);
            // The null check skips OLAP charts, whose grid definition is null.
            if (vo.getDefinition().getGridDefinition() != null &&
                vo.getDefinition().getGridDefinition().getGridType() == ValueGridType.group)
            {
                Map objMap = (Map)objectSwappedAxisMap.get(reportdefinition);
                if (objMap == null)
                {
                    objMap = new HashMap();
                    objectSwappedAxisMap.put(reportdefinition, objMap);
                }
                objMap.put(vo, Boolean.FALSE);
            }
        }
    }
    
    /**
     * Applies a style to an object that already has a graphic instance. No new graphic is created,
     * and the object is not added to the swapped-axis map. A null style does nothing. Titles are
     * set only when a 3TF chunk is present, and the template is imported only into a pfj graphic.
     */
    public static void updateInstanceWithStyleInfo(VisualizationObject visualizationObject, ChartStyleInfo cStyle)
    {
        if (cStyle == null)
            return;
        updateHighlights(visualizationObject, cStyle);
        if (cStyle.tiffChunk != null && cStyle.tiffChunk.length > 0)
        {
            GraphicInstance instance = visualizationObject.getGraphicInstance();
            
            TwipSize size =  visualizationObject.getSize();
            if (instance.getGraphicDefId().startsWith("pfj"))
            {
                // Auto-arrange and the twip size are set before the template import, in the same
                // order inhale3TF uses.
                instance.setPropertyValue("root", "autoarrange", cStyle.alwaysAutoArrange ? VisuBool.TRUE : VisuBool.FALSE); 
                
                CVOMUtils.setProperty(instance, "root", "twipheight", Integer.valueOf(size.cy));
                CVOMUtils.setProperty(instance, "root", "twipwidth", Integer.valueOf(size.cx));
                
                instance.importNativeTemplate(new InflaterInputStream(new ByteArrayInputStream(cStyle.tiffChunk)));
            }
            inhaleTitles(visualizationObject.getGraphicInstance(), cStyle.title, cStyle.isTitleByDefault, 
                    cStyle.subTitle, cStyle.isSubTitleByDefault,
                    cStyle.footnote, cStyle.isFootnoteByDefault,
                    cStyle.xAxisTitle, cStyle.isXAxisTitleByDefault,
                    cStyle.yAxisTitle, cStyle.isYAxisTitleByDefault, 
                    cStyle.zAxisTitle, cStyle.isZAxisTitleByDefault);
        }
    }
    
    /**
     * Copies the label substitutions and original colours into the definition, then turns each
     * buffered highlight into a ChartHighlightingItem when its field fits the grid. Accepted items
     * are numbered from 1 in list order, and rejected ones are logged without using a number: with
     * items A valid, B invalid and C valid, A gets 1 and C gets 2.
     */
    private static void updateHighlights(VisualizationObject vobj, ChartStyleInfo cStyle)
    {
        VisualizationDefinition vdef = vobj.getVisualizationDefinition();
        vdef.getLabelSubstitutionMap().putAll(cStyle.tempLableMap);
        vdef.getOriginalColors().addAll(cStyle.originalColors);
        if (cStyle.tempItems != null)
        {
            // may contain field or summary field item
            int highlightIdx = 1;
            for (HighLightInfo item : cStyle.tempItems)
            {
                FieldDefinition fieldDef = item.field;
                ValueGridDefinition gridDef = vdef.getGridDefinition();
                
                // Items without a field refer to a summary field of the value
                // grid definition by index
                if (fieldDef == null && gridDef != null && gridDef instanceof DetailValueGridDefinition)
                    fieldDef = gridDef.getNthSummaryField(item.summaryFieldIdx);
                
                // A field is accepted when the grid is for all records or for each record, when it
                // is a formula or running total summarized by the grid, when the grid reports it
                // as a chart field, or for any cross-tab or group grid.
                if (fieldDef != null && gridDef != null && (gridDef.isForAllRecords() ||
                                         gridDef.isForEachRecord() || 
                                         isSummarizedFormula(gridDef, fieldDef) ||
                                         isSummarizedRunningTotal(gridDef, fieldDef) ||
                                         gridDef.isChartField(fieldDef) ||
                                         gridDef.getGridType() == ValueGridType.crossTab ||
                                         gridDef.getGridType() == ValueGridType.group))
                {
                    vdef.addHighlight(
                        new ChartHighlightingItem(fieldDef, item.rangeCondition, 
                                item.leftEndpoint, item.rightEndPoint, item.chartColor,
                                highlightIdx, item.v10compatible));
                    highlightIdx++;
                }
                else 
                    logger.error ("Deleted an invalid color format item number: "+ 
                                    item.summaryFieldIdx + " in chart " +
                                    vobj.getName());
            }
        }
    }
    
    /**
     * True only for a running total field that one of the grid's summaries summarizes.
     */
    private static boolean isSummarizedRunningTotal(ValueGridDefinition gridDef, FieldDefinition fieldDef)
    {
        if (!(fieldDef instanceof RunningTotalFieldDefinition))
            return false;
        else
            return isSummarizedField(gridDef, fieldDef);
    }
    
    /**
     * True only for a formula field that one of the grid's summaries summarizes.
     */
    private static boolean isSummarizedFormula(ValueGridDefinition gridDef, FieldDefinition fieldDef)
    {
        if (!(fieldDef instanceof FormulaFieldDefinition))
            return false;
        else
            return isSummarizedField(gridDef, fieldDef);
    }
    
    /**
     * Scans the summaries in order, comparing fieldDef with each summarized field through equals;
     * false for a grid with no summaries.
     */
    private static boolean isSummarizedField(ValueGridDefinition gridDef, FieldDefinition fieldDef)
    {
        for (int i = 0, endIdx = gridDef.getNSummaryFields(); i < endIdx; i++)
        {
            FieldDefinition sumField = gridDef.getNthSummaryField(i).getSummarizedField();
            if (fieldDef.equals(sumField))
                return true;
        }
        return false;
    }
    
    /**
     * Parses the 3TF chunk into summary info; null when the style has no chunk.
     */
    public static PFJSummaryInfo getPFJSummaryInfo(ChartStyleInfo cStyle)
    {
        if (cStyle.tiffChunk != null && cStyle.tiffChunk.length > 0)
        {
            return PFJSummaryInfo.getPFJSummaryInfo(cStyle.tiffChunk);
        }
        return null;
    }
    
    /**
     * Reads the whole chart stream whose name is built from the given number. The stream is opened
     * uncompressed and encrypted with the document key, using the caller's initialisation vector
     * when given and the document's otherwise. Returns null when the stream is not found or an
     * IOException occurs; the caller then takes the serialized-graphic path, because it checks for
     * null or empty chunks.
     */
    private static final byte[] Load3TF(IReportDefinition reportDefinition, 
                                        DirectoryEntry docRoot, int indexIntoDirEntryMap, 
                                        byte[] iv)
    throws SaveLoadException
    {
        ReportDocument reportDocument = reportDefinition.getDocument();
        String streamName = getChartStreamName(indexIntoDirEntryMap);
        StreamBuilder.StreamOptions streamOptions = new StreamBuilder.StreamOptions();
        streamOptions.isCompressed = false;
        streamOptions.encryptionInfo.encrypted = true;
        streamOptions.encryptionInfo.encryptionKey = reportDocument.getEncryptionKey();
        if (iv == null)
        {
            streamOptions.encryptionInfo.initVector = reportDocument.getEncryptionIV();
        }
        else
        {
            streamOptions.encryptionInfo.initVector = iv;
        }
        InputStream chartStream = null;
        try
        {
            chartStream =  StreamBuilder.getStream(docRoot, streamName, 0, streamOptions);

            if (chartStream == null)
            {
                assert false;
                return null;
            }
            
            // The buffer is sized from available() and filled with a single read.
            byte[] array = new byte[chartStream.available()];
            chartStream.read(array);
            return array;
        }
        catch (IOException ioException)
        {
            logger.error("Error loading chart 3TF", ioException);
            ioException.printStackTrace();
            return null;
        }
        finally
        {
            // Closing runs on every path; a close failure is only logged, so the read result is
            // still returned.
            try
            {
                if (chartStream != null)
                {
                    chartStream.close();
                }
            }
            catch (IOException ioException)
            {
                logger.error("Error closing chart 3TF stream", ioException);
                ioException.printStackTrace();
            }
        }
    }
    
    /**
     * Reads record 191 into a HighLightInfo: range condition, left endpoint, an optional right
     * endpoint behind a boolean, colour, and a measure flag. A field is loaded by index only for
     * non-measure items. An optional flagged 16-bit summary index follows and stays 0 when absent
     * or unflagged; v10PlusCF is passed through unchanged.
     */
    private static final HighLightInfo LoadChartHighlightingItem(RecordReader reader,
                                                             IReportDefinition reportdefinition , boolean v10PlusCF)
        throws SaveLoadException
    {
        reader.beginRecord(191, 1792, 101);
        ChartHighlightingItem.HighlightingRangeCondition rangeCondition = ChartHighlightingItem.HighlightingRangeCondition.fromInt(reader.loadEnum());
        CrystalValue leftEndpoint = LoadHighlightingValue(reader);

        CrystalValue rightEndPoint = null;
        if (reader.loadBoolean())
            rightEndPoint = LoadHighlightingValue(reader);
        Color chartColor = reader.loadColour();
        boolean isMeasure = reader.loadBoolean();
        FieldDefinition fieldDef = null;
        IFieldManager fieldManager = reportdefinition.getFieldManager();

        if (!isMeasure)
            fieldDef = fieldManager.loadFieldDefinitionByIndex(reader);

        int summaryFieldIdx = 0;
        if (reader.remaining() > 0)
        {
            if(reader.loadBoolean())
            {
                summaryFieldIdx = reader.loadInt16u();
            }
        }
        reader.endRecord();

        return new HighLightInfo(fieldDef, rangeCondition, leftEndpoint, rightEndPoint, chartColor, summaryFieldIdx, v10PlusCF);
    }

    /**
     * Reads one typed value. It peeks ahead, skipping records until one of the value tags 344 to
     * 350 appears, and fails with ArchiveLoadException on tag 101. It then reads the typed fields
     * according to the peeked tag and closes the record.
     */
    private static final CrystalValue LoadHighlightingValue(RecordReader reader)
        throws SaveLoadException
    {
        PeekedRecord peekedRecord = null;
        boolean foundRealTag = false;
        // Skip records until a value record is found
        while (!foundRealTag)
        {
            peekedRecord = reader.peek(new RecordPeeker());
            switch (peekedRecord.recordType)
            {
                case 101:
                    throw new ArchiveLoadException("JRC00005481");
                case 344: // string
                case 345: // currency
                case 346: // number
                case 347: // date
                case 348: // date time
                case 349: // time
                case 350: // boolean
                    foundRealTag = true;
                    break;
                default:
                    // A record of any other type is skipped whole by ending it, and the loop peeks
                    // again.
                    reader.endRecord();
                    break;
            }
        }
        // An empty record with tag 343 is read before the value fields.
        reader.beginRecord(343, 1792, 101);
        reader.endRecord();

        // Number values carry an extra leading boolean, which is discarded.
        if (peekedRecord.recordType == 346)
        {
            reader.loadBoolean();
        }
        FormulaValue value;
        switch (peekedRecord.recordType)
        {
            case 344:
                value = StringValue.LoadFromArchive(reader);
                break;
            case 345:
                value = CurrencyValue.LoadFromArchive(reader);
                break;
            case 346:
                value = NumberValue.fromScaledDouble(reader.loadDouble());
                break;
            case 347:
                value = DateValue.LoadFromArchive(reader);
                break;
            case 348:
                {
                    // load the date part as first
                    int date = reader.loadInt32();
                    // load the time part next
                    int time = reader.loadInt32();
                    
                    // The date and time parts are combined into a single DateTimeValue.
                    DateValue dValue = DateValue.fromCRDate(date);
                    TimeValue tValue = TimeValue.fromCRTime(time);
                    value = DateTimeValue.fromDateAndTimeValues(dValue, tValue);
                    break;
                }
            case 349:
                // A time value is a single 32-bit value.
                int time = reader.loadInt32();
                value = TimeValue.fromCRTime(time);
                break;
            case 350:
                value = BooleanValue.LoadFromArchive(reader);
                break;
            default:
                throw new SaveLoadException("JRC00005482", "", ReportDefinitionResources.getFactory(), "ErrorLoadingHighlightingItem");
        }
        reader.endRecord();
        return value;
    }

    /**
     * Works on the charts registered for this definition during loading. It removes the
     * definition's entry before iterating, so a second call finds nothing, and attaches dimensions
     * and measures to each chart according to its grid type. Every registered chart must have a
     * grid definition, which is why OLAP charts are removed earlier.
     */
    static final void setupAfterLoading(ReportDefinition reportDefinition)
    {
        Map map = (Map)objectSwappedAxisMap.remove(reportDefinition);
        if (map == null)
            return;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
        {
            VisualizationObject vObj = (VisualizationObject)entry.getKey();

            boolean axisSwapped = ((Boolean)entry.getValue()).booleanValue();
            ValueGridDefinition valueGridDefinition = vObj.getGridDefinition();
            ValueGridType valueGridType = valueGridDefinition.getGridType();
            if (valueGridType == ValueGridType.detail)
            {
                updateDetailValueGridDefinition((DetailValueGridDefinition)valueGridDefinition, reportDefinition, vObj, axisSwapped);
                continue;
            }
            if (valueGridType == ValueGridType.group)
            {
                updateGroupValueGridDefinition((GroupValueGridDefinition)valueGridDefinition, reportDefinition, vObj, axisSwapped);
                continue;
            }
            if (valueGridType == ValueGridType.crossTab)
            {
                updateCrossTabValueGridDefinition((CrossTabValueGridDefinition)valueGridDefinition, reportDefinition, vObj, axisSwapped);
            }
        }
        // Clearing the detached inner map drops its chart references.
        map.clear();
    }

    /**
     * Feeds a detail grid's data to the graphic: an optional all-records or each-record dimension,
     * one measure per summary field, then one dimension per group option. Business graphics
     * instances get their names registered in the shortener, but nothing is attached or added to
     * the grid. Numeric-x charts take every measure on the YAxis feed and also get one XAxis feed
     * command per measure.
     */
    public static final void updateDetailValueGridDefinition(DetailValueGridDefinition dvg, IReportDefinition reportdefinition, VisualizationObject vObj, boolean axisSwapped)
    {
        GraphicInstance instance = vObj.getGraphicInstance();
        boolean isBGChart = CVOMUtils.isBGInstance(instance);
        
        boolean calculateValueOnChangeOfRecord = dvg.getCalculateValueOnChangeOfRecord();
        boolean calculateValueForAllRecords = dvg.getCalculateValueForAllRecords();
        
        int dimIndex = 0;
        
        // When both flags are set, for-all-records wins: both true gives FOR_ALL_RECORDS with the
        // name "All Records". The starting grouping value is always replaced, because one of the
        // flags must be set to enter this block.
        if (calculateValueOnChangeOfRecord || calculateValueForAllRecords)
        {
            // Find the correct feed definition ID
            String dimensionFeedDefID = getFeedDefinitionID(instance, axisSwapped, dimIndex);
        
            ValueGridDefinition.GridDimensionGroupingType groupingType = ValueGridDefinition.GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD;
            String fieldName = "";
            
            if (calculateValueForAllRecords)
            {
                groupingType = ValueGridDefinition.GridDimensionGroupingType.FOR_ALL_RECORDS;
                fieldName = "All Records";
            }
            else if (calculateValueOnChangeOfRecord)
            {
                groupingType =   ValueGridDefinition.GridDimensionGroupingType.FOR_EACH_RECORD;
                fieldName = "Each Record";
                
            }

            if (!isBGChart)
            {
                CVOMUtils.attachDimension(instance,
                        dvg.addDimension(dimensionFeedDefID, groupingType, dimIndex, fieldName));
            }
        }
        
        
        ReportDocument rdoc = reportdefinition.getDocument();
        
        FieldDefNameShortener nameShortened = rdoc.getNameShortener();
        
        // The pfj names built in getBaseGraphicId for numeric or date axes start with numeric_x.
        boolean isNumericScatter = instance.getPublicGraphicId().startsWith("pfjgraphics/numeric_x");
        // Now the Value Grid Measures
        int nSummaries = dvg.getNSummaryFields();
        for(int i = 0; i < nSummaries; i ++)
        {
            SummaryFieldDefinition sumDefn = dvg.getNthSummaryField(i);
            String measureFeedDefID = isNumericScatter ? "YAxis" :  CVOMUtils.getMeasureFeedDefID(instance, i);
            
            // Recalculating on each record forces every measure to evaluate once per group;
            // otherwise the stored per-summary flag decides. Once-per-group measures use the
            // chart-expert name; the others use the short form, which is registered together with
            // its shortest form.
            boolean evaluateOncePerGroup = calculateValueOnChangeOfRecord ? true : dvg.getNthEvaluateOncePerGroupFlag(i);
            String fName = evaluateOncePerGroup ? sumDefn.getChartExpertForm(evaluateOncePerGroup) : sumDefn.getShortForm();
            
            if (!evaluateOncePerGroup)
                nameShortened.addName(fName, sumDefn.getShortestForm());
            if (!isBGChart)
            {
                CVOMUtils.attachMeasure(instance,
                        dvg.addMeasure(measureFeedDefID,  
                                       (VisualizationDataMapper.ValueGridMeasure.VALUE), i, 
                                       evaluateOncePerGroup ? fName : sumDefn.getShortestForm()));
            }
            if (isNumericScatter)
            {
                // Measure i gets the feed "XAxis" plus i, for example "XAxis0" for the first
                // measure.
                rdoc.performCommand(AttachVisualizationFeedCommand.
                                                CreateForMeasureLinkedToColumnFieldValues(vObj, "XAxis", "XAxis" + i));
            }
        }
        
        int nGroupOptions = dvg.getNGroupOptions();
        for (int i = 0; i < nGroupOptions; i++)
        {
            String fName;
            // Find the correct feed definition ID
            String dimensionFeedDefID = getFeedDefinitionID(instance, axisSwapped, i);
            
            FieldDefinition fieldDefinition = dvg.getNthConditionField(i);
            // A missing condition field gives an empty name, which is not registered in the
            // shortener.
            fName = fieldDefinition != null ? fieldDefinition.getName() : "";
            
            if (fName.length() > 0)
                nameShortened.addName(fName);
            if (!isBGChart)
            {
                CVOMUtils.attachDimension(instance,
                        dvg.addDimension(dimensionFeedDefID, 
                                         ValueGridDefinition.GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD, 
                                         i, fName));
            }
        }
    }

    /**
     * Feeds a group grid with up to two condition-field dimensions and one summary measure. For
     * business graphics charts, the definition's graphic instance is used and all its feeds are
     * detached first.
     */
    public static final void updateGroupValueGridDefinition(GroupValueGridDefinition gvg, 
                                                    IReportDefinition rdoc, VisualizationObject vObj, boolean axisSwapped)
    {
        GraphicInstance instance = vObj.getGraphicInstance();
        String graphicID = instance.getGraphicId();
        boolean isBGChart = (VisualizationObject.Provider.fromGraphicID(graphicID) == VisualizationObject.Provider.BusinessGraphics);
        if (isBGChart)
        {
            instance = vObj.getVisualizationDefinition().getGraphicInstance();

            CVOMUtils.detachAll(instance);
        }
        
        
        
        int dimNum = gvg.getNDataDimensions();
        if ( dimNum > 0)
        {
            assert dimNum >= 1 && dimNum <= 2 : "Group chart can support up to 2 groups";
            // Find the correct feed definition ID
            String dimensionFeedDefID = getFeedDefinitionID(instance, axisSwapped, 0) ;
            FieldDefinition fieldDefinition = gvg.getNthConditionField(0);
            String fName = fieldDefinition != null ? fieldDefinition.getName() : "";
            CVOMUtils.attachDimension(instance,
                    gvg.addDimension(dimensionFeedDefID, 
                                     ValueGridDefinition.GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD, 0, fName));
            // With exactly two dimensions, the second uses index 1; with axes not swapped, the
            // first goes to the group feed and the second to the series feed. A null feed ID is
            // passed when more than two dimensions exist.
            if (dimNum > 1)
            {
                String secondFeedDefID = dimNum == 2 ? getFeedDefinitionID(instance, axisSwapped, 1) : null;
                FieldDefinition secondFieldDefinition = gvg.getNthConditionField(1);
                String secondName = secondFieldDefinition != null ? secondFieldDefinition.getName() : "";
                CVOMUtils.attachDimension(instance,
                        gvg.addDimension(secondFeedDefID, 
                                         ValueGridDefinition.GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD, 1, secondName));
            }
        }
        
        
        int nSummaries = gvg.getNSummaryFields();
        // Only the first summary is used, as measure index 0.
        if (nSummaries > 0)
        {
            assert nSummaries == 1 : "Group chart can support one summary";
            ReportDocument reportDocument = rdoc.getDocument();
            FieldDefNameShortener nameShortened = reportDocument.getNameShortener();
            
        
            // we have one measure, add it to the graphic instance
            int index = 0;
            SummaryFieldDefinition sumDefn = gvg.getNthSummaryField(index);
            nameShortened.addName(sumDefn.getShortForm(), sumDefn.getShortestForm());
            boolean isNumericScatter = instance.getPublicGraphicId().startsWith("pfjgraphics/numeric_x");
            String measureFeedDefID = isNumericScatter ? "YAxis" :  CVOMUtils.getMeasureFeedDefID(instance, index);
            CVOMUtils.attachMeasure(instance,
                    gvg.addMeasure( measureFeedDefID, (VisualizationDataMapper.ValueGridMeasure.VALUE), index, 
                                    sumDefn.getShortestForm()));
            // Numeric-x charts also get an XAxis feed command for the single measure, named
            // "XAxis0".
            if (isNumericScatter)
            {
                reportDocument.performCommand(AttachVisualizationFeedCommand.
                                                CreateForMeasureLinkedToColumnFieldValues(vObj, "XAxis", "XAxis" + index));
            }
        }
    }
    

    /**
     * Feeds a cross-tab grid. Dimension 0 is always attached, with an empty name when there is no
     * condition field. Dimension 1 is attached only when the cross-tab is grouped by a group. The
     * single summary field then becomes measure 0 on the first measure feed.
     */
    public static final void updateCrossTabValueGridDefinition(CrossTabValueGridDefinition ctg, 
                                                    IReportDefinition rdoc, VisualizationObject vObj, boolean axisSwapped)
    {
        GraphicInstance instance = vObj.getGraphicInstance();

        boolean groupedByGroup = ctg.isGroupSelected();
        int dimIndex = 0;
        {
            // Find the correct feed definition ID
            String dimensionFeedDefID = getFeedDefinitionID(instance, axisSwapped, dimIndex);
            
            FieldDefinition fieldDefinition = null;
            if (ctg.getNConditionFields() > dimIndex)
                fieldDefinition = ctg.getNthConditionField(dimIndex);
            String fName = fieldDefinition != null ? fieldDefinition.getName() : "";
            CVOMUtils.attachDimension(instance,
                    ctg.addDimension(dimensionFeedDefID, 
                                     ValueGridDefinition.GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD, dimIndex, fName));
        }
        
        // For Grouped cross tabs, this is the group
        if (groupedByGroup)
        {
            assert ctg.getNConditionFields() > 1;
            // Find the correct feed definition ID
            String dimensionFeedDefID = groupedByGroup ? 
                                                      getFeedDefinitionID(instance, axisSwapped, 1)
                                                      : null;
            FieldDefinition fieldDefinition = ctg.getNthConditionField(1);
            String fName = fieldDefinition != null ? fieldDefinition.getName() : "";
            CVOMUtils.attachDimension(instance,
                    ctg.addDimension(dimensionFeedDefID, 
                                     ValueGridDefinition.GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD, 1, fName));
        }
        
        ReportDocument reportDocument = rdoc.getDocument();
        FieldDefNameShortener nameShortened = reportDocument.getNameShortener();
        
        // add the grid measures
        SummaryFieldDefinition sumDefn = (SummaryFieldDefinition)ctg.getSummaryField();
        nameShortened.addName(sumDefn.getShortForm(), sumDefn.getShortestForm());

        String measureFeedDefID = CVOMUtils.getMeasureFeedDefID(instance, 0);
        CVOMUtils.attachMeasure(instance,
                ctg.addMeasure(measureFeedDefID, (VisualizationDataMapper.ValueGridMeasure.VALUE), 0, 
                               sumDefn.getShortestForm()));
    }

    /**
     * Does nothing when no serialized graphic was stored. Otherwise it deserializes cvomData from
     * the current load and sets the result as the definition's graphic instance.
     */
    private static final void inhaleCVOM(VisualizationObject visualizationObject)
    {
        if (cvomData.length == 0)
            return;
        GraphicInstance instance = CVOMUtils.deserializeGraphic(CVOMServer.getGraphicsInstanceFactory(), cvomData, true);
        
        VisualizationDefinition vDef = visualizationObject.getVisualizationDefinition();
        
        //Now set the graphic instance.
        vDef.setGraphicInstance(instance);
    }
    /**
     * Builds a new graphic from the 3TF chunk, taking the graphic ID from the chunk's summary
     * info. A pfj graphic gets auto-arrange, the object's twip size and the inflated template, and
     * missing textures set a document flag. The object is then registered with axes swapped
     * exactly when the chunk says series are not rows.
     */
    private static final void inhale3TF(IReportDefinition reportdefinition, VisualizationObject vo, byte[] array, boolean autoArrange)
    {
        PFJSummaryInfo pfjInfo = PFJSummaryInfo.getPFJSummaryInfo(array);
        String graphicDefID = getGraphicId(pfjInfo);
        vo.getVisualizationDefinition().newGraphic(graphicDefID);
        GraphicInstance instance = vo.getGraphicInstance();
        TwipSize size =  vo.getSize();
        if (instance.getGraphicDefId().startsWith("pfj"))
        {
            instance.setPropertyValue("root", "autoarrange", autoArrange ? VisuBool.TRUE : VisuBool.FALSE);
            
            CVOMUtils.setProperty(instance, "root", "twipheight", Integer.valueOf(size.cy));
            CVOMUtils.setProperty(instance, "root", "twipwidth", Integer.valueOf(size.cx));
            
            // The chunk is inflated through InflaterInputStream as it is imported, after the
            // properties above are set.
            instance.importNativeTemplate(new InflaterInputStream(new ByteArrayInputStream(array)));
        }
        
        // Any missing texture marks the document with the texture-picture missing feature.
        if (pfjInfo.getNumMissingTextures() > 0)
            reportdefinition.getDocument().setMissingFeature(MissingFeatureType.texturePictureChart, true);
        
        Map objMap = (Map)objectSwappedAxisMap.get(reportdefinition);
        if (objMap == null)
        {
            objMap = new HashMap();
            objectSwappedAxisMap.put(reportdefinition, objMap);
        }
        // Record whether the axes of the chart are swapped
        objMap.put(vo, !pfjInfo.getSeriesAreRows() ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Writes the titles and their autotext flags into the instance. The main title, subtitle and
     * footnote are always set. The x, y and secondary y axis titles are set only when the short
     * graphic ID has axis titles, and the z axis title only when the instance has a z axis. The z
     * title text is used for both the secondary y axis and the z axis.
     */
    private static final void inhaleTitles(GraphicInstance instance,
                                           String title, boolean isTitleAuto,
                                           String subTitle, boolean isSubTitleAuto,
                                           String footnote, boolean isFootNoteAuto,
                                           String xAxisTitle, boolean isXAxisTitleAuto,
                                           String yAxisTitle, boolean isYAxisTitleAuto,
                                           String zAxisTitle, boolean isZAxisTitleAuto
                                           )
    {
        // Now for the titles
        CVOMUtils.setProperty (instance, "root/title", "label", title);
        CVOMUtils.setProperty (instance, "root/title", "autotext", isTitleAuto ? VisuBool.TRUE : VisuBool.FALSE);

        if (CVOMUtils.hasAxisTitles(CVOMUtils.getShortGraphicId(instance)))
        {
            CVOMUtils.setProperty (instance, "root/xaxis/title", "label", xAxisTitle);
            CVOMUtils.setProperty (instance, "root/xaxis/title", "autotext", isXAxisTitleAuto ? VisuBool.TRUE : VisuBool.FALSE);
    
            CVOMUtils.setProperty (instance, "root/yaxis/title", "label", yAxisTitle);
            CVOMUtils.setProperty (instance, "root/yaxis/title", "autotext", isYAxisTitleAuto ? VisuBool.TRUE : VisuBool.FALSE);
    
            CVOMUtils.setProperty (instance, "root/yaxis2/title", "label", zAxisTitle);
            CVOMUtils.setProperty (instance, "root/yaxis2/title", "autotext", isZAxisTitleAuto ? VisuBool.TRUE : VisuBool.FALSE);
        }
        if (CVOMUtils.hasZAxis(instance))
        {
            CVOMUtils.setProperty (instance, "root/zaxis/title", "label", zAxisTitle);
            CVOMUtils.setProperty (instance, "root/zaxis/title", "autotext", isZAxisTitleAuto ? VisuBool.TRUE : VisuBool.FALSE);
        }
        
        CVOMUtils.setProperty (instance, "root/subtitle", "label", subTitle);
        CVOMUtils.setProperty (instance, "root/subtitle", "autotext", isSubTitleAuto ? VisuBool.TRUE : VisuBool.FALSE);

        CVOMUtils.setProperty (instance, "root/footnote", "label", footnote);
        CVOMUtils.setProperty (instance, "root/footnote", "autotext", isFootNoteAuto ? VisuBool.TRUE : VisuBool.FALSE);        
    }
    /**
     * For example, 4 gives "CHART 4l".
     */
    private static final String getChartStreamName(int i)
    {
        return "CHART " + String.valueOf(i) + "l";
    }
    /**
     * Prefixes the base name with "pfjgraphics/"; a bar chart with a numeric or date axis gives
     * "pfjgraphics/numeric_x_bar". Null info gives an empty string.
     */
    public static final String getGraphicId(PFJSummaryInfo info)
    {
        if (info == null)
            return "";
        return "pfjgraphics/" + getBaseGraphicId(info.getPFJChartType());
    }
    /**
     * Maps the major chart type to a base graphic name, using the axis kind, riser type or stock
     * minor type where that changes the result.
     */
    private static final String getBaseGraphicId(PFJChartType chartType)
    {
        switch (chartType.majorType)
        {
            case Bar:
                if (chartType.isNumericAxis || chartType.isDateAxis)
                    return "numeric_x_bar";
                else
                    return "bar";
            case Line:
                if (chartType.isNumericAxis || chartType.isDateAxis)
                    return "numeric_x_line";
                else
                    return "line";
            case Area:
                if (chartType.isNumericAxis || chartType.isDateAxis)
                    return "numeric_x_surface";
                else
                    return "surface";
            case Radar:
                // A radar chart with area risers becomes radar_surface; any other riser gives
                // radar_line.
                if (chartType.riserType == PFJChartType.RiserType.Area)
                    return "radar_surface";
                else
                    return "radar_line";
            case Pie:
                return "pie";
            case Doughnut:
                return "donut";
            case Stock:
                // The four high-low stock variants each map to their own stock name.
                switch (chartType.minorType)
                {
                    case HiLo:
                        return "stock_hl";

                    case HiLoOpen:
                        return "stock_hlo";

                    case HiLoClose:
                        return "stock_hlc";

                    case HiLoOpenClose:
                        return "stock_hloc";
                        
                }
                return "Implement me!";
            case ThreeD:
            {
                // Any three-D riser other than the three surface kinds maps to 3dbar.
                switch (chartType.riserType)
                {
                    case ThreeDSurface:
                    case ThreeDSurfaceWithSides:
                    case ThreeDSurfaceHoneyComb:
                        return "3dsurface";
                    
                    default :
                        return "3dbar";
                }
            }    
            case Bubble:
                return "bubble";

            case Scatter:
                return "scatter";
                
            case Funnel:
                return "funnel";

            case Gauge:
                return "gauge";

            case Histogram:  
                return "histogram";
                
            case Waterfall:  
                return "waterfall";

            case Gantt:  
                return "gantt_start_end";
        }
        return "Implement me!";
    }
    /**
     * Returns the feed definition ID for a dimension based on whether the axis is swapped
     * and the dimension index. 
     * 
     * @param instance the graphic instance
     * @param axisSwapped whether the axes of the chart are swapped
     * @param dimIndex the dimension index
     * @return the dimension feed definition ID
     */
    private static final String getFeedDefinitionID(GraphicInstance instance, 
                                             boolean axisSwapped, int dimIndex)
    {
        CVOMUtils.AxisType axisType = CVOMUtils.AxisType.Group;
        
        // Only dimensions 0 and 1 can change feed. Without swapping, 0 goes to the group axis and
        // 1 to the series axis; with swapping, 0 goes to series and 1 to group. Index 2 and above
        // always use the group axis.
        if (axisSwapped && dimIndex == 0 || 
            !axisSwapped && dimIndex == 1)
            axisType = CVOMUtils.AxisType.Series;
        
        String dimensionFeedDefID = CVOMUtils.getDimensionFeedDefID(instance, axisType);
        return dimensionFeedDefID;
    }
}
