/*
 * Converts a V12 chart group context into a visualization object inside a report document, in two
 * phases. addToReport inserts an empty visualization object into the destination section and finds
 * it again by name; convert then gives it a graphic, fills its grid through convertChart and
 * applies the chart's formatting in one command. convertChart branches on the source handler type
 * (detail, crosstab or group) and issues document commands that add summaries, groups or series,
 * feeds and sort info. The visualizationObject field is the state shared by both phases, so
 * addToReport must succeed before convert. Failures in either phase become converter messages
 * instead of propagating.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.reportconverter.Message;
import com.torvevia.reports.reportconverter.ReportConverterResources;
import com.torvevia.reports.visualization.CVOMServer;
import com.torvevia.visualization.GraphicInstance;
import com.dranetor.reports.common.Command;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.reportdefinition.AddVisualizationGroupCommand;
import com.dranetor.reports.reportdefinition.AddVisualizationSeriesCommand;
import com.dranetor.reports.reportdefinition.AddVisualizationSummaryCommand;
import com.dranetor.reports.reportdefinition.AggregatableChangeObjectCommand;
import com.dranetor.reports.reportdefinition.AttachVisualizationFeedCommand;
import com.dranetor.reports.reportdefinition.CVOMUtils;
import com.dranetor.reports.reportdefinition.ChangeVisualizationGridPropertiesCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationGroupCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationSortInfoCommand;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.InsertVisualizationObjectCommand;
import com.dranetor.reports.reportdefinition.LinkVisualizationToCrosstabObjectCommand;
import com.dranetor.reports.reportdefinition.LinkVisualizationToReportGroupsCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SetObjectPropertiesCommand;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.ValueGridOrientation;
import com.dranetor.reports.reportdefinition.ValueGridType;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.ObjectState;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.GridOptions;
import com.jalrolor.reports.commands.GroupValueGrid;
import com.jalrolor.reports.commands.GroupSection;
import com.jalrolor.reports.commands.AbstractSectionHandler;
import com.jalrolor.reports.commands.SortField2;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.CrossTabValueGrid;
import com.jalrolor.reports.commands.ValueRangeField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Converts a V12 business graphic chart definition to a CVOM based visualization object.
 */
public class V12BGChartDefForwardConverter implements V12ChartDefForwardConverter
{
    private final V12Converter v12Converter;
    private final V12ReportDefForwardConverter v12RptDefConv;

    /**
     * Source V12 chart; its name both names the new object and is used to find it again in the
     * section.
     */
    private final ChartGroupContext chart12;
    private final Section destSection;
    private final Logger logger;
    private final ReportDocument doc;
    /**
     * Stays null until addToReport has inserted and found the object, and stays null if that
     * insert throws.
     */
    private VisualizationObject visualizationObject;

    public V12BGChartDefForwardConverter(V12Converter v12Converter,
        V12ReportDefForwardConverter v12RptDefConv,
        ChartGroupContext chart12,
        Section destSection,
        Logger logger,
        ReportDocument doc)
    {
        this.v12Converter = v12Converter;
        this.v12RptDefConv = v12RptDefConv;
        this.chart12 = chart12;
        this.destSection = destSection;
        this.logger = logger;
        this.doc = doc;
    }

    /**
     * The grid type and bounds come from the V12 chart, with bounds converted from twips. Any
     * exception is turned into a "cannotAddVisObj" message and leaves visualizationObject as it
     * was.
     */
    public void addToReport()
    {
        try
        {
            ValueGridType gridType=convertGridType(chart12.getGridType());
            Command addVisObjCmd = InsertVisualizationObjectCommand.CreateCommand(doc, destSection, V12Primitives.convertTwipRectFwd(chart12.getBounds()), chart12.getName(), chart12.getDescription(), gridType);
            doc.performCommand(addVisObjCmd);
            // The insert command is only performed on the document, so the new object is fetched
            // back from the destination section by the chart's name.
            visualizationObject = (VisualizationObject)V12ReportDefForwardConverter.findReportObjectInSectionByName(destSection, chart12.getName());
        }
        catch(Exception e)
        {
            v12Converter.addMessage(new Message(e, ReportConverterResources.getFactory(), "cannotAddVisObj", chart12.getName()));
        }
    }

    /**
     * Steps run in a fixed order: graphic first, then grid contents, then formatting. convertChart
     * reads the graphic instance to choose feed IDs, so the graphic must be in place before it
     * runs.
     */
    public void convert()
    {
        logger.debug("Converting chart object started");

        try
        {
            // Enforces the call order; the exception is caught below and reported as a
            // "cannotConvertVisObj" message like any other failure.
            if(visualizationObject==null)
            {
            	throw new IllegalStateException("addToReport() should be called before convert()");
            }

            // Create the graphic and set it on the visualization definition
            byte[] serializedGraphic = chart12.getSerializedGraphic();
            if (serializedGraphic == null)
            {
                // A chart made by the report commands has no graphic yet: it gets a new one of
                // its chart type, as a new chart does.
                visualizationObject.getVisualizationDefinition().newGraphic(V12BGChartDefBackwardConverter.getGraphicId(chart12.getGridOptions()));
            }
            else
            {
                GraphicInstance gInst = CVOMUtils.deserializeGraphic(CVOMServer.getGraphicsInstanceFactory(), serializedGraphic, true);
                visualizationObject.getVisualizationDefinition().setGraphicInstance(gInst);
            }

            // Convert the chart definition
            convertChart(doc,
                    visualizationObject,
                    chart12,
                    chart12.getGridOptions(),
                    doc.getReportDefinition().getFieldManager(),
                    v12RptDefConv,
                    v12RptDefConv.getOldToNewFieldMap(),
                    v12Converter,
                    logger);

            // Convert the formatting
            Map formatProps = new HashMap();
            // Fills formatProps from the V12 object's formatting; only the map's values are handed
            // to the property command.
            V12ReportDefForwardConverter.convertReportObjectFormatProperties(v12Converter, doc, chart12, formatProps);
            AggregatableChangeObjectCommand commands = SetObjectPropertiesCommand.CreateCommand(doc,visualizationObject, formatProps.values(), false);
            // A null command means no property change could be built; the graphic and grid changes
            // already performed are kept, and only an error message is added.
            if (commands != null)
            {
                // set all of the formatting properties on this object with a single transaction.
                doc.performCommand(commands);
            }
            else
            {
                logger.error("Could not set formatting properties for " + chart12.getName());
                v12Converter.addMessage(new Message(Message.Type.ERROR, ReportConverterResources.getFactory(), "cannotSetFormatForVisObj", chart12.getName()));
            }
        }
        catch (Exception e)
        {
            v12Converter.addMessage(new Message(e, ReportConverterResources.getFactory(), "cannotConvertVisObj", chart12.getName()));
        }

        logger.debug("Converting chart object finished");
    }

    /**
     * Converts the grid type
     *
     * @param bg The V12 grid type
     * @return The converted grid type
     */
    static ValueGridType convertGridType(ObjectState bg)
    {
         // Maps the V12 state value straight through from_int, so both enumerations must use the
         // same numeric values.
         return ValueGridType.from_int(bg.getValue());
    }

    /**
     * Gets the visualizationObject.
     * @return Returns a VisualizationObject
     */
    public VisualizationObject getVisualizationObject()
    {
        return visualizationObject;
    }

    /** Converts the V12 visualization properties to a CVOM based visualization object.
     *
     * @param	doc
     * @param	visualizationObject  Empty Visualization Object that will be populated
     * @param	g
     * @param	di
     * @param	newFieldMan
     */
    public static void convertChart(ReportDocument doc,
            VisualizationObject visualizationObject,
            ChartGroupContext g,
        	GridOptions di,
            IFieldManager newFieldMan,
            V12ReportDefForwardConverter v12ReportDefConv,
            Map<FormulaField3, FieldDefinition> newCrosstabAndChartColors,
            V12Converter v12Converter,
            Logger logger) throws Exception
    {
        // Feed definition IDs for measures and dimensions are looked up on this graphic, which
        // convert has just set.
        GraphicInstance gr = visualizationObject.getGraphicInstance();
        boolean isTransposed = di.isTransposed();
		int feedForYAxis = 0;

        AbstractSectionHandler handler = g.getHandler();
        ObjectState type = handler.getType();
        // Detail charts build their own measures and dimensions from the group section; crosstab
        // and group charts are linked to existing report objects.
        if (type == ObjectState.TYPE_DETAIL)
        {
            GroupSection gs = (GroupSection)handler;
            DetailValueGridDefinition detailDef = (DetailValueGridDefinition)visualizationObject.getGridDefinition();

            boolean forAllRecords = gs.isForAllRecords();
            boolean calculateOnChangeOfRecord = gs.getCalculateValueOnChangeOfRecord();

            // A grid property command is issued only when some grouping condition exists.
            // Precedence is all records, then each record, then the condition field; for example,
            // when both flags are true the type is FOR_ALL_RECORDS.
            if (forAllRecords || calculateOnChangeOfRecord || gs.getEachRecordField() != null)
            {
                ValueGridDefinition.GridDimensionGroupingType groupingType =
                    ValueGridDefinition.GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD;
                if (forAllRecords)
                {
                    groupingType = ValueGridDefinition.GridDimensionGroupingType.FOR_ALL_RECORDS;
                }
                else if (calculateOnChangeOfRecord)
                {
                    groupingType = ValueGridDefinition.GridDimensionGroupingType.FOR_EACH_RECORD;
                }

                // Set the grid's grouping type and calculation condition field
                doc.performCommand(ChangeVisualizationGridPropertiesCommand.CreateCommand(visualizationObject,
                        V12Primitives.convertFieldDefinitionFwd(gs.getEachRecordField(), newFieldMan), groupingType, null));
            }

            // All measures are added before the groups
            int summaryFieldCount = gs.getSize();
            // Summaries are added first because getSortFields later resolves each sort field to
            // detailDef.getNthSummaryField, which needs the summaries to be present in the same
            // order as in the group section.
            for (int i=0; i<summaryFieldCount; i++)
            {
                // Get the feed
                String fid = "";
                // With feedForYAxis left at 0 in this method, measure i is fed to the graphic's
                // i-th measure feed ID.
                if (feedForYAxis != 0)
                    fid = "YAxis";
                else
                    fid = CVOMUtils.getMeasureFeedDefID(gr, i);

                SummaryField2 sf = gs.getItem(i);
                FieldDefinition field = V12Primitives.convertFieldDefinitionFwd(sf.getField(), newFieldMan);
                FieldDefinition groupField = V12Primitives.convertFieldDefinitionFwd(sf.getSecondaryField(), newFieldMan);
                SummaryOperation op = V12Primitives.convertSummaryOperationFwd(sf.getOperation());
                int displayOnLevel = sf.getOperationParameter();
                int index = sf.getSecondParameter();
                // The visibility argument is taken from the V12 percentage flag.
                boolean isvisisble= sf.isPercentage();
                // The recalculation flag is true for every measure when the value is calculated on
                // change of record, otherwise it comes from that measure's own record flag.
                doc.performCommand(AddVisualizationSummaryCommand.CreateCommand(
                        visualizationObject,
                        field, 
                        op, 
                        groupField, 
                        displayOnLevel, 
                        V12Primitives.convertHierarchicalSummaryTypeFwd(sf.getHierarchicalType()), 
                        index,
                        isvisisble, 
                        calculateOnChangeOfRecord || gs.isRecordFlagSet(i),
                        fid));

                // When feeding the Y axis, link the measure to the X axis column values
                if(feedForYAxis != 0)
                    doc.performCommand(AttachVisualizationFeedCommand.CreateForMeasureLinkedToColumnFieldValues(visualizationObject, "XAxis", "XAxis" + i));
            }

            // Run through each series dimension 
            int seriesCount = gs.getSeriesCount();
            // Dimension 0 always becomes a group; dimension 1 becomes a series unless the graphic
            // is a tree map; later dimensions become groups at their own index i. For example, a
            // tree map with two dimensions gets groups 0 and 1 and no series.
            for (int i=0; i<seriesCount; i++)
            {
                ValueRangeField vr = gs.getValueRange(i);

                FieldDefinition group = V12Primitives.convertFieldDefinitionFwd(vr.getField(), newFieldMan);
                int sortOrder = vr.getIndex();

                // The second dimension becomes a series unless the graphic is a tree map
                boolean timeSeriesCreateSeries = (i == 1) && !CVOMUtils.isTreeMap(gr.getGraphicId());

                // Which grouping
                int trueIndexOfGroup = i;
                IGroupOptions grOpt;
                if (timeSeriesCreateSeries)
                {
                    doc.performCommand(AddVisualizationSeriesCommand.CreateCommand(visualizationObject, group, sortOrder));

                    // Only dimension 1 can take this branch, so there is at most one series and
                    // its options are always at index 0.
                    trueIndexOfGroup = 0; // *ALWAYS* zero
                    grOpt = detailDef.getNthSeriesOptions(trueIndexOfGroup);
                }
                else
                {
                    doc.performCommand(AddVisualizationGroupCommand.CreateCommand(visualizationObject, group, sortOrder, null));
                    grOpt = detailDef.getNthGroupOptions(trueIndexOfGroup);
                }

                // The V12 value range is converted onto the options just read, then written back
                // at the same index with the same series flag used to pick them.
                doc.performCommand(ChangeVisualizationGroupCommand.CreateCommand(visualizationObject,
                        V12ReportDefForwardConverter.convertGroupOption(gs.getValueRange(i), grOpt, newFieldMan), trueIndexOfGroup, timeSeriesCreateSeries));

                if(v12ReportDefConv != null)
                {
                    // The options are read again after the change command, so the field map is
                    // updated from the options as they now stand.
                    v12ReportDefConv.updateOldToNewFieldMapForGroupOptions(timeSeriesCreateSeries ? detailDef.getNthSeriesOptions(trueIndexOfGroup) : detailDef.getNthGroupOptions(trueIndexOfGroup), vr);
                }

                // Sort fields for this dimension
                List sortFields = getSortFields(detailDef, gs, null, i);
                if(sortFields != null)
                {
                    doc.performCommand(ChangeVisualizationSortInfoCommand.CreateCommand(visualizationObject, sortFields, trueIndexOfGroup, 0, timeSeriesCreateSeries));
                }
            }
        }
        else if (type == ObjectState.TYPE_CROSSTAB)
        {
            // Crosstab             
            CrossTabValueGrid crosstabGrid = (CrossTabValueGrid)handler;
            // The linked crosstab is found in the document by the name of the V12 chart element;
            // the cast fails if that name belongs to another kind of object.
            CrossTabObject u = (CrossTabObject)doc.lookupNamedObject(crosstabGrid.getChartElement().getName());
            boolean isWide = crosstabGrid.isWide();

            // A second dimension feed is requested only for a wide crosstab; otherwise fid2 is
            // null.
            String fid1 = getFeedDefinitionID(gr, isTransposed, 0);
            String fid2 = (isWide ? getFeedDefinitionID(gr, isTransposed, 1) : null);
            // The orientation, like the grid type, is mapped by numeric value through from_int.
            ValueGridOrientation orientation = ValueGridOrientation.from_int(crosstabGrid.getFormat().getValue());
        	
            doc.performCommand(LinkVisualizationToCrosstabObjectCommand.CreateCommand(visualizationObject, u, orientation, isWide, fid1, fid2));
            // Only the crosstab summary at the V12 selected index is charted, fed to the graphic's
            // first measure feed.
            doc.performCommand(AddVisualizationSummaryCommand.CreateCommand(visualizationObject, u.getNthSummaryField(crosstabGrid.getSelectedIndex()), CVOMUtils.getMeasureFeedDefID(gr, 0)));
        }
        else if (type == ObjectState.TYPE_GROUP)
        {
            // Group chart
            GroupValueGrid gg = (GroupValueGrid)handler;

            // Detach all feeds from the graphic
            CVOMUtils.detachAll (gr);

            // Report groups are linked only when the V12 group grid has a count above zero. A
            // second dimension feed is passed only when there are exactly two child dimensions.
            if (gg.getCount() > 0)
            {
                int maxDim = gg.getChildCount();

                // Apply command
                doc.performCommand(LinkVisualizationToReportGroupsCommand.CreateCommand(
                        visualizationObject,
                        gg.getIndex(),
                        maxDim,
                        getFeedDefinitionID(gr, isTransposed, 0),
                        (maxDim == 2 ? getFeedDefinitionID(gr, isTransposed, 1) : null)));
            }

            // Only the first summary is used
            if (gg.getSize() > 0)
            {
                // Only item 0 is converted; further summaries in the group grid are ignored.
                SummaryField2 sf = gg.getItem(0);
                // The converted field is cast to a summary definition, so a field that converts to
                // any other kind makes this throw and the whole conversion is reported as failed.
                SummaryFieldDefinition summ = (SummaryFieldDefinition)V12Primitives.convertFieldDefinitionFwd(sf, newFieldMan);
                doc.performCommand(AddVisualizationSummaryCommand.CreateCommand(visualizationObject, summ, (feedForYAxis != 0 ? "YAxis" : CVOMUtils.getMeasureFeedDefID(gr, 0))));

    			// When feeding the Y axis, link the measure to the X axis column values
               	if(feedForYAxis != 0)
    	 	       		doc.performCommand (AttachVisualizationFeedCommand.CreateForMeasureLinkedToColumnFieldValues(visualizationObject, "XAxis", "XAxis0"));

                if (v12ReportDefConv != null)
                {
                    // Records the mapping from the old V12 summary to its new definition for later
                    // use by the report converter.
                    v12ReportDefConv.updateOldToNewFieldMap(summ, sf);
                }
            }
        }
    }

    /**
     * Gets the axis description for a specific dimension
     */
    private static String getFeedDefinitionID (GraphicInstance gr, boolean isTransposed, int dimIndex)
    {
        // Dimension 0 maps to the Group axis and dimension 1 to Series; transposing swaps them.
        // Any other index maps to Group, except index 0 when transposed.
        CVOMUtils.AxisType type = CVOMUtils.AxisType.Group;
        if ((isTransposed && dimIndex == 0) || (!isTransposed && dimIndex == 1))
        {
            type = CVOMUtils.AxisType.Series;
        }

        return CVOMUtils.getDimensionFeedDefID(gr, type);
    }

    /**
     * Retrieves the sort fields for a dimension
     *
     * @param    axis - the dimension index (0 = summary sort fields, 1 = group sort fields)
     * @return    A list of SortField objects
     */
    private static List<SortField> getSortFields (DetailValueGridDefinition detailDef, GroupSection gs, String key, int axis)
    {
        // Axis values other than 0 or 1 leave this list empty, and an empty list is returned
        // rather than null.
        List retVal = new ArrayList();

        if (axis == 0)
        {
            int size = gs.getSummaryFieldCount();
            for (int i=0; i<size; i++)
            {
                retVal.add(gs.getSummaryField(i));
            }
        }
        else if (axis == 1)
        {
            int size = gs.getGroupSortFieldCount();
            for (int i=0; i<size; i++)
            {
                retVal.add(gs.getGroupSortField(i));
            }
        }

        // Convert
        List newElems = new ArrayList();
        // Each old sort field must wrap a SummaryField2; its position in the group section selects
        // the summary already added to detailDef, and the direction is converted separately. A
        // field of another type fails the cast with a ClassCastException, which convert reports as
        // a failure.
        for (SortField2 oldSort : (List<SortField2>) retVal)
        {
            SummaryFieldDefinition updatedSummary = detailDef.getNthSummaryField(gs.indexOfSummaryField((SummaryField2)oldSort.getField()));
            SortDirection dir = V12Primitives.convertSortDirectionFwd(oldSort.getDirection());
            SortField elem = new SortField(updatedSummary, dir);
            newElems.add(elem);
        }

        return newElems;
    }
}
