package com.dranetor.reports.formatter.formatter.objectformatter;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.dataexchange.DataContext;
import com.torvevia.visualization.dataexchange.DimensionLabelsContext;
import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.common.DataStructure;
import com.torvevia.visualization.dataexchange.common.DataType;
import com.torvevia.visualization.dataexchange.data.AnalysisAxisAdapter;
import com.torvevia.visualization.dataexchange.data.Data;
import com.torvevia.visualization.dataexchange.data.DataAdapter;
import com.torvevia.visualization.dataexchange.data.DataContainerAdapter;
import com.torvevia.visualization.dataexchange.data.DatasetAdapter;
import com.torvevia.visualization.dataexchange.data.graph.IAxisTree;
import com.torvevia.visualization.dataexchange.data.graph.impl.AxisTreeImpl;
import com.torvevia.visualization.dataexchange.data.graph.impl.DimDataBuilder;
import com.torvevia.visualization.dataexchange.data.graph.impl.NodeImpl;
import com.torvevia.visualization.dataexchange.data.impl.DoubleValueData;
import com.torvevia.visualization.dataexchange.data.impl.StringLabelData;
import com.torvevia.visualization.dataexchange.data.impl.TreeNode;
import com.torvevia.visualization.dataexchange.data.impl.TreeNodeArray;
import com.torvevia.visualization.dataexchange.definition.AnalysisAxis;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.dataexchange.definition.DatasetDescriptor;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.dataexchange.definition.MeasureValues;
import com.torvevia.visualization.dataexchange.definition.MeasureValuesGroup;
import com.torvevia.visualization.formatting.FormatHelper;
import com.torvevia.visualization.graphic.IRegion;
import com.torvevia.visualization.graphic.RegionCoordinates;
import com.torvevia.visualization.graphic.RegionDef;
import com.torvevia.visualization.graphic.RegionDefType;
import com.torvevia.visualization.graphic.RegionShape;
import com.torvevia.visualization.graphic.VisuGraphicMap;
import com.torvevia.visualization.graphic.VisuState;
import com.torvevia.visualization.graphic.VisuString;
import com.torvevia.visualization.map.IGraphicMap;
import com.torvevia.visualization.rendering.RenderEngine;
import com.torvevia.visualization.rendering.RenderFormat;
import com.dranetor.reports.common.Base64;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.Twip;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.VisualizationContext;
import com.dranetor.reports.common.VisualizationRegion;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.CVOMUtils;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.CrossTabValueGridDefinition;
import com.dranetor.reports.reportdefinition.DateFieldProperties;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.FormattedFieldValue;
import com.dranetor.reports.reportdefinition.GridObjectDefinition;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.IValueGridContextNode;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.SystemFieldProperties;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.ValueGridType;
import com.dranetor.reports.reportdefinition.VisualizationDataMapper;
import com.dranetor.reports.reportdefinition.VisualizationDefinition;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.dranetor.reports.valuegrid.IValueGridEx;
import com.priterio.sdk.enums.YearType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public class CVOMFormatUtils
{
    /**
     * Logger for reporting errors
     */
    private static final Logger LOG = Logger.getLogger(CVOMFormatUtils.class);

    /**
     * Convenience constant to preserve readability (and reduce redundancy).
     */
    private static final double NAN_VALUE = Double.NaN;

    /**
     * Maximum number of summaries fed to a pie chart.
     */
    private static final int PIE_SLICE_LIMIT = 2;

    /**
     * Maximum number of visualization regions allowed.
     */
    private static final int MAX_REGIONS = 12000;

    /**
     * Identifier used for adding 'Axis Labels' to a Box Plot.
     */
    private static final String AXIS_LABELS_KEY = "AxisLabels";
    /**
     * Client info key on label tree nodes that holds the label before substitution.
     */
    private static final String ORG_VALUE_KEY = "OrgValue";
    /**
     * Root label of BG trees and single-category axes, substituted like any other label. Region
     * values equal to it, ignoring case, match every list.
     */
    private static final String ALL_LABEL = "All";

    /** Identifier used for the original measure field name which holds a {@link java.lang.String}. */
    private static final String ORG_MEASURE_FIELD_KEY = "OrgMeasureFieldName";

    /** Identifier used for the substituted measure field name which holds a {@link java.lang.String}. */
    private static final String SUB_MEASURE_FIELD_KEY = "SubMeasureFieldName";

    /**
     * How a two-dimensional measure matrix is indexed: ROW_COLUMN is [row][column] and COLUMN_ROW
     * is [column][row]. ROW and COLUMN name the single dimension of one-dimensional data, and NONE
     * is rejected for two dimensions.
     */
    enum LayoutMode
    {
	NONE,
	ROW,
	COLUMN,
	ROW_COLUMN,
	COLUMN_ROW
    }

    /** id used for the uid key */
    private static final String UID_KEY = "uid";

    /**
     * Defines the layout of the instance based on the passed in grid and definition.  Defining the layout requires defining each container in the Visualisation
     * Object Model dataset, along with any group/series labels for the axes, and summary fields for the measure values to be displayed.
     * @param instance GraphicInstance to configure the dataset for.
     * @param grid Original value grid with the data
     * @param gridDef Definition of the values in the grid
     * @param treeMap substitution map for strings within the grid.
     * @return a data set with the entire data structure defined, or null if the instance or grid type is not supported.
     */
    private static DatasetDescriptor configureInstanceDataset(GraphicInstance instance, IValueGrid grid, ValueGridDefinition gridDef, Map<String, String> treeMap)
    {
	String groupN = "", seriesN = "";
	int NGroups = 0, NSeries = 0;
	List summaryFields = new ArrayList();

	if ( CVOMUtils.isCVOMInstance(instance) )
	{

	    ValueGridType gridType = gridDef.getGridType();
	    if ( gridType == ValueGridType.detail )
	    {
		DetailValueGridDefinition detailGridDef = (DetailValueGridDefinition)gridDef;
		NGroups = detailGridDef.getNGroupOptions();
		if ( NGroups > 0 )
		{
		    for ( int i = 0; i < NGroups; i++ )
		    {
			// Group field names are joined with " / ", e.g. "Country / Region".
			groupN += ( i == 0 ? "" : " / ") + detailGridDef.getNthGroupOptions(i).getConditionField().getName();
		    }
		}

		if ( CVOMUtils.isSupportSeries(instance.getGraphicId()))
		{
		    NSeries = detailGridDef.getNSeriesOptions();
		}
		if ( NSeries > 0 )
		{
		    for ( int i = 0; i < NSeries; i++ )
		    {
			seriesN += ( i == 0 ? "" : " / ") + detailGridDef.getNthSeriesOptions(i).getConditionField().getName();
		    }
		}

		for ( int i = 0; i < detailGridDef.getNSummaryFields(); i++ )
		{
		    summaryFields.add(detailGridDef.getNthSummaryField(i));
		}
	    }
	    else if ( gridType == ValueGridType.crossTab )
	    {
		CrossTabValueGridDefinition cross = (CrossTabValueGridDefinition) gridDef;
		CrossTabObject crossTab = cross.getCrossTab();

		NGroups = crossTab.getNRowGroups();
		if ( NGroups > 0 )
		{
		    for ( int i = 0; i < NGroups; i++ )
		    {
			groupN += ( i == 0 ? "" : " / ") + crossTab.getNthRowGroupOptions(i).getConditionField().getName();
		    }
		}

		if ( CVOMUtils.isSupportSeries(instance.getGraphicId()))
		{
		    NSeries = crossTab.getNColumnGroups();
		}
		if ( NSeries > 0 )
		{
		    for ( int i = 0; i < NSeries; i++ )
		    {
			seriesN += ( i == 0 ? "" : " / ") + crossTab.getNthColumnGroupOptions(i).getConditionField().getName();
		    }
		}

		GridObjectDefinition gridObjDef = crossTab.getDefinition();

		boolean isPie = CVOMUtils.isPie(instance.getGraphicId());
		int count = 0;
		for ( int i = 0; i < gridObjDef.getNSummaries(); i++ )
		{
		    if ( isNumericSummaryAt(gridDef, i) )
		    {
			// Pie charts take at most PIE_SLICE_LIMIT numeric summaries, in grid order.
			// Non-numeric crosstab summaries are skipped for every chart type, while detail grids
			// keep all of their summaries.
			if ( isPie && count < PIE_SLICE_LIMIT )
			{
			    summaryFields.add((SummaryFieldDefinition)gridObjDef.getNthSummaryField(i));
			    count++;
			}
			if ( !isPie )
			{
			    summaryFields.add ((SummaryFieldDefinition)gridObjDef.getNthSummaryField(i));
			}
		    }
		}
	    }
	    else
	    {
		// Grid types other than detail and crossTab get no dataset, and the instance keeps
		// whatever descriptor it already had.
		return null;
	    }

	    boolean sizePosition = CVOMUtils.isSizePositionStyle(instance);
	    // The prefix keeps the two axis titles different when the group and series names match
	    // case-insensitively. With neither groups nor series, both are empty and seriesN becomes
	    // "Series: ".
	    if ( groupN.equalsIgnoreCase(seriesN))
		seriesN = "Series: " + seriesN;
	    DatasetDescriptor dsd = createDatasetDescriptor(NGroups, groupN, NSeries, seriesN, sizePosition, summaryFields, gridDef, treeMap, CVOMUtils.isBGInstance(instance));

	    // if data is grouped on record, then series is the name of the record field
	    if ( gridDef.getDimensionGroupingType() != ValueGridDefinition.GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD )
	    {
		// For record-based grouping, the group and series axes are replaced by one axis whose
		// title names the grouping.
		dsd.getAxes().clear();
		AnalysisAxis aa = new AnalysisAxis();
		String label;
		// Only FOR_ALL_RECORDS avoids the cast, so any other record-based grouping must come from
		// a DetailValueGridDefinition.
		if ( gridDef.getDimensionGroupingType() == ValueGridDefinition.GridDimensionGroupingType.FOR_ALL_RECORDS )
		    label = "ALLRecords";
		else if ( ((DetailValueGridDefinition)gridDef).getForEachRecordField() == null )
		    label = "EachRecord";
		else
		    label = "EachRecord - " + ((DetailValueGridDefinition)gridDef).getForEachRecordField().getName();

		aa.addDimensionLabels(new DimensionLabels(label, new ClientInfoHolder(UID_KEY, CVOMUtils.getNthDataLabelID(3)), FormatHelper.UNDEFINED_FORMAT, DataType.STRING, DataStructure.SIMPLE));
		dsd.addAxis(aa);
	    }


	    CVOMUtils.adjustGraphicInstance(instance, summaryFields.size(), NSeries);
	    // For box plots with one group and one series level the second axis is dropped, because
	    // fillInstanceData then fills only the first axis through fillTreeGridData.
	    if ( CVOMUtils.isBoxPlot(instance.getGraphicId()) && NGroups == 1 && NSeries == 1 && dsd.getAxes().size() > 1 )
	    {
		dsd.getAxes().remove(1);
	    }

	    // wrap the dataset with an instance
	    DataDescriptor dataDescriptor = new DataDescriptor();
	    dataDescriptor.setDatasetDescriptor(dsd);
	    instance.setDataDescriptor(dataDescriptor);
	    // Box plots in these layouts get their axis labels attached through the feeder. A single
	    // series level is fed as a tree.
	    if ( (gridDef.getDimensionGroupingType() == ValueGridDefinition.GridDimensionGroupingType.FOR_EACH_RECORD || (NGroups == 1 && NSeries == 1)) && CVOMUtils.isBoxPlot(instance.getGraphicId()) )
	    {
		instance.getFeeder().attach(AXIS_LABELS_KEY, (new DimensionLabels(seriesN, new ClientInfoHolder(UID_KEY, CVOMUtils.getNthDataLabelID(3)), FormatHelper.UNDEFINED_FORMAT, DataType.STRING, NSeries == 1 ? DataStructure.TREE : DataStructure.SIMPLE)));
	    }
	    // Now configure the dataset itself
	    DataAdapter ada = instance.getDataDescriptor().createDataAdapter();
	    instance.setDataAdapter(ada);
	    return dsd;
	}
	return null;
    }

    /**
     * Convenience method for configuring the semantics of the dataset.
     * @param NGroups total number of available group for an instance
     * @param groupN name of all groups.
     * @param NSeries total number of series for an instance
     * @param seriesN name of all series for an instance.
     * @param sizeAndPositon flag for size and position attributes
     * @param summaryFields list of summary fields to configure
     * @param gridDef gridDef for labeling support.
     * @param treeMap substitution map for strings within the grid.
     * @param bGInstance determines if the instance is a BG instance (used for tree labeling).
     * @return a configured dataset descriptor which can then be attached to the instance.
     */
    private static DatasetDescriptor createDatasetDescriptor(int NGroups, String groupN, int NSeries, String seriesN, boolean sizeAndPositon, List summaryFields, ValueGridDefinition gridDef, Map<String, String> treeMap, boolean bGInstance)
    {

	DatasetDescriptor dsd = new DatasetDescriptor ();
	if ( NGroups > 0 || NSeries > 0 )
	{
	    AnalysisAxis axX = new AnalysisAxis();

	    // The first axis carries the group names, or the series names when there are no groups. BG
	    // instances use tree-structured labels here.
	    axX.addDimensionLabels(new DimensionLabels ((NGroups > 0 ? groupN : seriesN), new ClientInfoHolder(UID_KEY, CVOMUtils.getNthDataLabelID(1)), FormatHelper.UNDEFINED_FORMAT, DataType.STRING,  bGInstance ? DataStructure.TREE : DataStructure.SIMPLE));
	    dsd.addAxis(axX);
	}

	if ( NSeries > 0 )
	{
	    AnalysisAxis axY = new AnalysisAxis();
	    // Without groups the series names are already on the first axis, so this second axis is
	    // titled "Series".
	    axY.addDimensionLabels(new DimensionLabels ((NGroups > 0 ? seriesN : "Series"), new ClientInfoHolder(UID_KEY, CVOMUtils.getNthDataLabelID(2)), FormatHelper.UNDEFINED_FORMAT, DataType.STRING,  bGInstance ? DataStructure.TREE : DataStructure.SIMPLE));
	    dsd.addAxis(axY);
	}

	// With size and position style the first two summaries get their own value groups.
	MeasureValuesGroup sd = new MeasureValuesGroup();
	sd.setGroupName("Group values for X");

	MeasureValuesGroup gd = new MeasureValuesGroup();
	gd.setGroupName("Group values for Y");

	MeasureValuesGroup ds = new MeasureValuesGroup();
	ds.setGroupName("Group values 1");

	boolean bz = gridDef.getDimensionGroupingType() == ValueGridDefinition.GridDimensionGroupingType.FOR_EACH_RECORD;

	for ( int i = 0; i < summaryFields.size(); i++ )
	{
	    // Add this summary to the axis.
	    SummaryFieldDefinition summaryDef = (SummaryFieldDefinition)summaryFields.get(i);
	    // Handle the each/per record
	    boolean chartExpert = bz;
	    if ( gridDef instanceof DetailValueGridDefinition )
	    {
		// Each summary is judged on its own flag, together with the grid-wide grouping.
		chartExpert = bz || ((DetailValueGridDefinition)gridDef).getNthEvaluateOncePerGroupFlag(i);
	    }

	    String valueName = chartExpert ? summaryDef.getChartExpertForm(true) : summaryDef.getShortestForm();

	    // if there are duplicate values, append an index, otherwise use the same name
	    if ( isDuplicateSummary(summaryFields, summaryDef, i) )
	    {
		valueName += " " + i;
	    }

	    String subName = applySubstitution(valueName, null, treeMap);

	    Map clientInfoMap = new HashMap();
	    clientInfoMap.put(ORG_MEASURE_FIELD_KEY, valueName);
	    clientInfoMap.put(SUB_MEASURE_FIELD_KEY, subName);
	    // The uid holds the summary's position in summaryFields as a string. findValueGroupIndex
	    // compares on it, and getDataContextForCVOMLegendItem parses it back into a summary index.
	    clientInfoMap.put(UID_KEY, Integer.toString(i));

	    MeasureValues mv = new MeasureValues(subName, new ClientInfoHolder(clientInfoMap), FormatHelper.UNDEFINED_FORMAT, true, 1.7E308, 1.7E308);
	    // With size and position style, summary 0 feeds the X group, summary 1 the Y group, and
	    // the rest the third group. fillInstanceData relies on this order: value group z for z <
	    // 2, otherwise group 2 at z - 2.
	    if ( sizeAndPositon )
	    {
		if ( i == 0 )
		{
		    sd.addMeasureValues(mv);
		}
		else if ( i == 1 )
		{
		    gd.addMeasureValues(mv);
		}
		else
		    ds.addMeasureValues(mv);
	    }
	    else
	    {
		ds.addMeasureValues(mv);
	    }
	}

	// The X and Y groups must be added before the general group so that the general group sits at
	// index 2.
	if ( sizeAndPositon )
	{
	    dsd.addValueGroup(sd);
	    dsd.addValueGroup(gd);
	}
	dsd.addValueGroup(ds);

	return dsd;
    }

    /**
     * Determines whether an earlier summary in the list is the same as the current one.
     * @param summaryFields List of summary fields which are used in the current instance
     * @param summaryDef the current summary fields being considered
     * @param currentIndex the index of the summary fields in the list
     * @return true if an earlier summary compares equal, otherwise false.
     */
    private static boolean isDuplicateSummary(List summaryFields, SummaryFieldDefinition summaryDef, int currentIndex)
    {
	if ( currentIndex == 0 )
	    return false;
	for ( int i = 0; i < currentIndex; i++ )
	{
	    if ( summaryDef.compareSummaries((SummaryFieldDefinition)summaryFields.get(i)) )
		return true;
	}
	return false;
    }

    /**
     * Fills box plot data for a FOR_EACH_RECORD grid, ordering the columns so that equal labels are adjacent.
     * @param dataDescriptor The description of the data
     * @param dataAdapter a dataAdapter to configure
     * @param grid The grid we are filling the data from.
     * @param gridDef Definition of how the grid applies to the objects being passed.
     * @param treeMap substitution map for strings within the grid.
     * @param NSummary The number of summary aggregates in the grid which we are visualizing.
     */
    private static void fillSortedColumnData(DataDescriptor dataDescriptor, DataAdapter dataAdapter, IValueGrid grid, ValueGridDefinition gridDef, Map<String, String> treeMap, int NSummary)
    {
	int nColumn = grid.getNColumns();
	String []columnValues = new String[nColumn];
	for ( int i = 0; i < nColumn; i++ )
	{
	    columnValues[i] = applySubstitution(formatContainerLabel(grid, i, false, gridDef, dataDescriptor.getDatasetDescriptor().getAxisList()[0].getDimensionLabelsList()[0]), null, treeMap);
	}

	// This check must stay ahead of computeSortOrder, which reads element 0 unconditionally.
	if ( nColumn < 1 )
	{
	    return;
	}

	int []sortedMapping = computeSortOrder(columnValues);

	String []sortedValues = new String[nColumn];
	for ( int j = 0; j < nColumn; j++ )
	{
	    sortedValues[j] = columnValues[sortedMapping[j]];
	}
	StringLabelData sld = new StringLabelData(sortedValues);
	// Both dimension labels of the first axis receive the same sorted labels, keeping them aligned
	// with the reordered values.
	dataAdapter.getDataset().getAxisList()[0].getDimensionLabelsList()[0].setData(sld);
	dataAdapter.getDataset().getAxisList()[0].getDimensionLabelsList()[1].setData(sld);

	for ( int j = 0; j < NSummary; j++ )
	{
	    // With isRow false this counts columns, so nRow equals nColumn and matches the length of
	    // sortedMapping.
	    int nRow = countWithTotal(grid, false, false);
	    double []sortedDoubleValues = new double[nRow];
	    double []dataValues = new double[nRow];

	    for ( int row = 0; row < nRow; row++ )
	    {
		// Values are read along row 0, one per column, so they can be reordered by the same
		// mapping as the column labels.
		dataValues[row] = cellNumber(grid, 0, row, j);
	    }

	    for (int i = 0; i< nRow; i++ )
	    {
		sortedDoubleValues[i] = dataValues[sortedMapping[i]];
	    }
	    DoubleValueData dvd = new DoubleValueData(sortedDoubleValues);

	    dataAdapter.getDataset().getValueGroupList()[0].getMeasureValuesList()[j].setData(dvd);
	}
    }

    /**
     * Fills box plot data for a grid with one group and one series level as a tree of labels with the values of each row sorted.
     * @param gridDef The corresponding definition of how the grid is being/is visualized.
     * @param grid the value grid containing the view
     * @param ada the dataAdapter that is being configured.
     * @param NSummary the number of summary aggregates in the current grid.
     * @param treeMap substitution map for strings within the grid.
     * @param bGInstance flag for if the instance is BG (true) or CVOM (false)
     */
    private static void fillTreeGridData(ValueGridDefinition gridDef, IValueGrid grid, DataAdapter ada, int NSummary, Map<String, String> treeMap, boolean bGInstance)
    {
	assert (grid.getNColumns() > 0);
	assert (grid.getNRows() > 0);
	double[] dataValues;
	double[] sortedDoubleValues;
	GroupPath gpRoot = new GroupPath (0);

	ArrayList labels = new ArrayList();
	ArrayList leaveNodes = new ArrayList();
	buildLabelTree(true, gpRoot, gridDef, grid, labels, treeMap, bGInstance);


	for ( int j = 0; j < NSummary; j++ )
	{
	    // One block is reserved per grid row except row 0, and each block is as wide as the
	    // columns less one when there are several. With 3 rows and 4 columns that is 2 × 3 = 6
	    // slots: row 1 fills 0..2 and row 2 fills 3..5.
	    sortedDoubleValues = new double[(grid.getNColumns() > 1 ? grid.getNColumns() - 1 : grid.getNColumns()) * (grid.getNRows() - 1)];

	    // Row 0 is skipped, which matches the allocation above. Each row must yield no more values
	    // than one block holds.
	    for ( int row = 1; row < grid.getNRows(); row++ )
	    {
		dataValues = buildDoubleArray(grid, j, false, row, gridDef, bGInstance);
		Arrays.sort(dataValues);
		for (int i = 0, l = dataValues.length; i < l; i++ )
		{
		    // Arrays.sort is ascending, so reading from the end stores each row's values in
		    // descending order.
		    sortedDoubleValues[(l*(row-1)) + i] = dataValues[l - 1 - i];
		    // Leaf labels are built only while filling the first summary, because every summary
		    // shares the same label layout. The first value of a row takes the row's own label
		    // node; each further value gets a child node named "1", "2", and so on.
		    if ( j <= 0 )
		    {
			if ( i == 0 )
			{
			    // labels.get(row) takes the row-th node of the pre-order label list, so that list
			    // must line up with the grid's row order.
			    leaveNodes.add(labels.get(row));
			}
			else
			{
			    leaveNodes.add (new TreeNode (String.valueOf(i), (TreeNode)labels.get(row)));
			}
		    }
		}
	    }
	    DoubleValueData dvd = new DoubleValueData(sortedDoubleValues);
	    ada.getDataset().getValueGroupList()[0].getMeasureValuesList()[j].setData(dvd);
	}

	TreeNodeArray tna = new TreeNodeArray (DataType.STRING, leaveNodes);
	ada.getDataset().getAxisList()[0].getDimensionLabelsList()[0].setData(tna);
	ada.getDataset().getAxisList()[0].getDimensionLabelsList()[1].setData(tna);
    }

    /**
     * Convenience method for filling the data adapter as it is based on iterating the definition and passing correct information to a central data builder.
     * @param grid the value grid containing the view
     * @param gridDef the corresponding definition of how to build each axis and sets of data.
     * @param treeMap substitution map for strings within the grid.
     * @param instance the graphicInstance being configured
     * @param NGroups the number of groups in the grid
     * @param NSeries the number of series in the grid
     * @param NSummary the number of summary aggregates in the grid
     * @param bGInstance flag for if the instance is BG (true) or CVOM (false)
     */
    private static void fillInstanceData(IValueGrid grid, ValueGridDefinition gridDef, Map<String, String> treeMap, GraphicInstance instance, int NGroups, int NSeries, int NSummary, boolean bGInstance)
    {
	DataDescriptor dataDescriptor = instance.getDataDescriptor();

	DataAdapter dataAdapter = instance.getDataAdapter();
	if ( gridDef.getDimensionGroupingType() == ValueGridDefinition.GridDimensionGroupingType.FOR_EACH_RECORD || gridDef.getDimensionGroupingType() == ValueGridDefinition.GridDimensionGroupingType.FOR_ALL_RECORDS )
	{
	    if ( gridDef.getDimensionGroupingType() == ValueGridDefinition.GridDimensionGroupingType.FOR_EACH_RECORD && CVOMUtils.isBoxPlot(instance.getGraphicId()) )
	    {
		fillSortedColumnData(dataDescriptor, dataAdapter, grid, gridDef, treeMap, NSummary);
	    }
	    else
	    {
		// When all records form one category, the axis gets a single "All" label, after
		// substitution.
		Data xd = new StringLabelData(new String[]
		    { applySubstitution(ALL_LABEL, null, treeMap) });
		if ( gridDef.getDimensionGroupingType() == ValueGridDefinition.GridDimensionGroupingType.FOR_EACH_RECORD )
		{
		    xd = buildLabelData(gridDef, grid, dataDescriptor.getDatasetDescriptor().getAxisList()[0].getDimensionLabelsList()[0], false, treeMap);
		}
		dataAdapter.getDataset().getAxisList()[0].getDimensionLabelsList()[0].setData(xd);

		for ( int index = 0; index < NSummary; index++ )
		{
		    Data sd = buildMeasureData(grid, gridDef, VisualizationDataMapper.ValueGridMeasure.VALUE, index, LayoutMode.COLUMN, 1, false);
		    dataAdapter.getDataset().getValueGroupList()[0].getMeasureValuesList()[index].setData(sd);
		}
	    }
	}
	else if ( CVOMUtils.isBoxPlot(instance.getGraphicId()) && NGroups == 1 && NSeries == 1 )
	{
	    fillTreeGridData(gridDef, grid, dataAdapter, NSummary, treeMap, bGInstance);
	}
	else
	{
	    if ( NGroups > 0 || NSeries > 0 )
	    {
		Data likeData = buildTreeNodeData(gridDef, grid, true, treeMap, bGInstance);
		dataAdapter.getDataset().getAxisList()[0].getDimensionLabelsList()[0].setData(likeData);
	    }

	    if ( NSeries > 0 )
	    {
		Data likeData = buildTreeNodeData(gridDef, grid, false, treeMap, bGInstance);
		dataAdapter.getDataset().getAxisList()[1].getDimensionLabelsList()[0].setData(likeData);
	    }

	    boolean sPos = CVOMUtils.isSizePositionStyle(instance);
	    boolean pieWithSlice = CVOMUtils.isPieWithDepth(instance.getGraphicId());

	    // Pie charts with depth take only the first two numeric summaries, into measure slots 0
	    // and 1. This matches PIE_SLICE_LIMIT in configureInstanceDataset.
	    int pieIndex = 0;
	    for ( int z = 0; z < NSummary; z++ )
	    {
		if ( isNumericSummaryAt(gridDef, z) )
		{
		    Data data = buildDataForCardinality(grid, gridDef, dataAdapter.getDataset().getCardinality(), z, bGInstance);
		    if ( sPos )
		    {
			// These slots follow the value group order set up in createDatasetDescriptor.
			if ( z < 2 )
			{
			    dataAdapter.getDataset().getValueGroupList()[z].getMeasureValuesList()[0].setData(data);
			}
			else
			{
			    dataAdapter.getDataset().getValueGroupList()[2].getMeasureValuesList()[z - 2].setData(data);
			}
		    }

		    else if ( pieWithSlice )
		    {
			if ( pieIndex < 2 && isNumericSummaryAt(gridDef, z))
			{
			    dataAdapter.getDataset().getValueGroupList()[0].getMeasureValuesList()[pieIndex].setData(data);
			    pieIndex++;
			}

		    }
		    else
		    {
			dataAdapter.getDataset().getValueGroupList()[0].getMeasureValuesList()[z].setData(data);
		    }
		}
	    }
	}
    }

    /**
     * Configures the dataset of the instance for the grid and fills the grid's values into it.
     * @param instance The instance to wrap the grid with
     * @param grid a valuegrid with data for this instance
     * @param gridDef the definition for a valuegrid
     * @param treeMap substitution map for strings within the grid.
     * @return a data adapter holding the grid data.
     */
    public static DataAdapter feedGridData(GraphicInstance instance, IValueGrid grid, ValueGridDefinition gridDef, Map<String, String> treeMap)
    {

	// The dataset must be configured first, because everything below reads the descriptor and
	// adapter back from the instance.
	configureInstanceDataset(instance, grid, gridDef, treeMap);
	// now lets fill the data into the instance
	DataDescriptor dataDesc = instance.getDataDescriptor();
	DataAdapter dataAdapter = instance.getDataAdapter();
	boolean bgInstance = CVOMUtils.isBGInstance(instance);

	ValueGridType gridType = gridDef.getGridType();
	// Non-BG instances, and BG instances on group grids, are filled through the mapping records;
	// other BG instances use fillInstanceData.
	if ( !bgInstance || gridType == ValueGridType.group)
	{
	    // A fresh adapter is built from the descriptor and returned. This branch does not store it
	    // on the instance.
	    dataAdapter = dataDesc.createDataAdapter();
	    DatasetAdapter dataAdapterDS = dataAdapter.getDataset();

	    boolean isTreeFilled = false;
	    List conditionals = gridDef.getVisualizationDimensionMapRecords();
	    Iterator conditionalsIter = conditionals.iterator();
	    while ( conditionalsIter.hasNext() )
	    {

		VisualizationDataMapper.VisualizationDimensionMapRecord conditionalRecord = (VisualizationDataMapper.VisualizationDimensionMapRecord) conditionalsIter.next();

		if ( VisualizationObject.Provider.fromGraphicID(instance.getGraphicId()) == VisualizationObject.Provider.HierarchicalGraphics
		    && grid instanceof IValueGridEx )
		{
		    setupAxisTree((IValueGridEx) grid, gridDef, dataDesc, dataAdapterDS, conditionalRecord);
		    // Once any dimension is filled as an axis tree, the one-dimensional measure arrays
		    // below get one extra trailing entry.
		    isTreeFilled = true;
		}
		else
		{
		    DataContainerAdapter adapter = findContainerAdapter(dataAdapterDS, dataDesc, conditionalRecord.getDataContainer());

		    boolean isRow = isRowDimension(conditionalRecord);
		    String[] strs = buildLabelStrings(gridDef, grid, conditionalRecord.getDataContainer(), isRow, treeMap);
		    adapter.setData(new StringLabelData(strs));
		}
	    }

	    List mappingRecords = gridDef.getVisualizationMeasureMapRecords();
	    Iterator mappingIter = mappingRecords.iterator();
	    while ( mappingIter.hasNext() )
	    {
		VisualizationDataMapper.VisualizationMeasureMapRecord mappingRecord = (VisualizationDataMapper.VisualizationMeasureMapRecord) mappingIter.next();
		int measureIndex = mappingRecord.getIndex();
		MeasureValues series = mappingRecord.getMeasureValues();

		DataContainerAdapter adapter = findContainerAdapter(dataAdapterDS, dataDesc, series);

		// Cardinality is read from the descriptor's own adapter, not from the one built above.
		int cardinality = dataDesc.getDataAdapter().getDataset().getCardinality();
		LayoutMode layout = determineLayout(gridDef, dataDesc.getDatasetDescriptor());
		Data data = buildMeasureData(grid, gridDef, mappingRecord.getValueGridMeasure(), measureIndex, layout, cardinality, isTreeFilled);
		adapter.setData(data);
		String measureTitle = VisualizationDataMapper.getName(series.getClientInfoHolder());
		// The summary key is tried before the plain title, so measures that share a display name
		// can still be substituted separately.
		measureTitle = applySubstitution(measureTitle, buildSummaryKey(gridDef, measureIndex), treeMap);
		adapter.setTitle(measureTitle);
	    }
	}
	else
	{
	    // fill in data
	    int NGroups = 0, NSeries = 0, NSummary = 0;
	    if ( gridType == ValueGridType.detail )
	    {
		DetailValueGridDefinition detailGridDef = (DetailValueGridDefinition)gridDef;
		NGroups = detailGridDef.getNGroupOptions();
		if ( CVOMUtils.isSupportSeries(instance.getGraphicId()))
		{
		    NSeries = detailGridDef.getNSeriesOptions();
		}

		NSummary = detailGridDef.getNSummaryFields();
	    }
	    else if ( gridType == ValueGridType.crossTab )
	    {
		CrossTabValueGridDefinition cross = (CrossTabValueGridDefinition) gridDef;
		CrossTabObject crossTab = cross.getCrossTab();

		NGroups = crossTab.getNRowGroups();

		if ( CVOMUtils.isSupportSeries(instance.getGraphicId()))
		{
		    NSeries = crossTab.getNColumnGroups();
		}
		GridObjectDefinition gridObjDef = crossTab.getDefinition();
		// Crosstab summaries are all counted here, numeric or not, while fillInstanceData checks
		// each one before placing it.
		NSummary = gridObjDef.getNSummaries();
	    }

	    // Only BG instances reach this branch. The treemap flag, not the BG flag, is passed on and
	    // decides the BG-style handling: an "All" root label and full-length arrays.
	    if ( bgInstance )
		fillInstanceData(grid, gridDef, treeMap, instance, NGroups, NSeries, NSummary, isTreeMapInstance(instance));
	}

	return dataAdapter;
    }

    /**
     * Convenience function to determine if a graphic instance should be treemap data organized or not.
     * @param instance the instance to check
     * @return true if the instance is a TreeMap and false otherwise
     */
    private static boolean isTreeMapInstance(GraphicInstance instance)
    {
	if ( CVOMUtils.isTreeMap(instance.getGraphicId()) )
	{
	    return true;
	}
	return false;
    }

    /**
     * Takes in an array of string values and computes an ordering in which equal values are placed next to each other.
     * @param theArray the array to be sorted
     * @return the mapping according to which the array was sorted [relative to the original array]
     */
    private static int[] computeSortOrder(String[] theArray)
    {
	assert(theArray != null) || theArray.length > 0;

	// Orders the indexes so that equal strings sit next to each other, with groups in order of
	// first appearance. For ["a","b","a","c","b"] the result is [0,2,1,4,3], which reads
	// a,a,b,b,c.
	ArrayList mappingValues = new ArrayList();
	HashMap nodeIndexMap = new HashMap();
	int mappingIndex = 0;

	// Handle base case:
	mappingValues.add(Integer.valueOf(mappingIndex++));
	// Element 0 is read without a length check, so an empty array fails here. fillSortedColumnData
	// returns early when there are no columns for that reason.
	nodeIndexMap.put(theArray[0], Integer.valueOf(0));
	for ( int i = 1; i < theArray.length; i++ )
	{
	    if ( nodeIndexMap.containsKey(theArray[i]) )
	    {
		// The map holds the position, within mappingValues, of the first occurrence of each value.
		// A later duplicate is inserted directly after that first occurrence, so within a group
		// the later indexes appear in reverse: ["a","a","a"] gives [0,2,1].
		int positionOfValue = ((Integer)nodeIndexMap.get(theArray[i])).intValue();
		mappingValues.add(positionOfValue + 1, Integer.valueOf(i));
		// Increment the HashMap entries above this mappingIndex
		Iterator nodeIndexIter = nodeIndexMap.keySet().iterator();
		while ( nodeIndexIter.hasNext() )
		{
		    String currentKey = (String)nodeIndexIter.next();
		    int exsitingPosition = ((Integer)nodeIndexMap.get(currentKey)).intValue();
		    if ( exsitingPosition > positionOfValue )
		    {
			nodeIndexMap.put(currentKey, Integer.valueOf(exsitingPosition + 1));
		    }
		}
		continue;
	    }
	    // Every pass adds exactly one entry, so a value seen for the first time sits at position
	    // i. Storing i as its position is therefore correct.
	    mappingValues.add(Integer.valueOf(i));
	    nodeIndexMap.put(theArray[i], Integer.valueOf(i));
	}

	int []results = new int[theArray.length];
	for ( int i = 0; i < mappingValues.size(); i++ )
	{
	    results[i] = ((Integer)mappingValues.get(i)).intValue();
	}
	return results;
    }

    /**
     * Builds an axis tree for the dimension of the record from the context nodes of the grid and attaches it to the axis adapter.
     * @param grid The actual enhanced value grid for data.
     * @param gridDef Currently connected grid definition
     * @param dataDescriptor Current data descriptor for the instance
     * @param adapter dataset adapter holding the axis adapters
     * @param record current record for finding mapping data
     */
    private static void setupAxisTree(IValueGridEx grid, ValueGridDefinition gridDef, DataDescriptor dataDescriptor, DatasetAdapter adapter, VisualizationDataMapper.VisualizationDimensionMapRecord record)
    {
	DimensionLabels dimLabels = record.getDimensionLabels();
	try
	{
	    AnalysisAxisAdapter axisAdapter = findAxisAdapter(adapter, dataDescriptor, dimLabels);

	    IAxisTree iAxis = buildAxisTree(record, gridDef, grid);
	    DimDataBuilder builder = createDimDataBuilder(record, grid, dataDescriptor, axisAdapter, iAxis);
	    axisAdapter.setAxisTree(iAxis, builder);
	}
	catch ( CrystalException e )
	{
	    // A failed tree is logged and the axis is left without one; the other dimension records
	    // are still processed.
	    LOG.error("Unable to create an axis tree for dimension '" + dimLabels.getId() + "' in feed '" + record.getFeedDefID() + "'." + e);
	}
    }

    private static DimDataBuilder createDimDataBuilder(VisualizationDataMapper.VisualizationDimensionMapRecord record, IValueGridEx grid, DataDescriptor dataDescriptor, AnalysisAxisAdapter axisAdapter, IAxisTree iAxis) throws CrystalException
    {
	IValueGridContextNode rootIContextNode = rootContextFor(record, grid);
	int nTensorDimensions = 1 + rootIContextNode.getNDescendantsEx();
	DimensionLabels dimensionLabels = record.getDimensionLabels();
	AnalysisAxis tensorAxis = findAxis(dataDescriptor, dimensionLabels);
	DimDataBuilder builder = new DimDataBuilder(iAxis, nTensorDimensions, tensorAxis, axisAdapter);
	return builder;
    }

    /**
     * Generates a summary identifier used as substitution key for the measure title, so that two measure values with
     * the same display name can still be told apart. Eg. sum(Orders.Sales_Amount) needs to show up
     * differently than count(orders.sales_amount).
     *
     * Format:
     * | Operation | Summarized Field | Operation specific field or parameter |
     * @param def the grid definition holding the summary fields
     * @param index index of the summary field
     * @return the key, or null if the index is out of range
     */
    private static String buildSummaryKey(ValueGridDefinition def, int index)
    {
	String key = "|";
	// An out-of-range index gives a null key, which makes applySubstitution skip the key lookup
	// and match on the title alone.
	if ( index >= def.getNSummaryFields() )
	    return null;

	SummaryFieldDefinition sumDef = def.getNthSummaryField(index);
	// A summary slot without a definition still yields a key with the same number of separators.
	if ( sumDef == null )
	    return "||||";

	// The key has the form "|<operation value>|<full form of summarized field>|<second field or
	// parameter>|". Any part that is missing stays empty, so an operation without extras ends in
	// "||".
	StringBuilder subKey = new StringBuilder("|");
	// Summary Operation
	SummaryOperation sumOp = sumDef.getSummaryOperation();
	subKey.append(sumOp.value());
	subKey.append("|");

	// Summarized Field
	FieldDefinition summarizedField = sumDef.getSummarizedField();
	if ( summarizedField != null )
	    subKey.append(summarizedField.getFullForm());
	subKey.append("|");

	// OP specific conditional
	switch ( sumOp.value() )
	{
		// operations with a second summarized field
		case 10 :
		case 11 :
		case 12 :
		{
		    FieldDefinition secondSummarizedField = sumDef.getSecondSummarizedField();

		    if ( secondSummarizedField != null )
			subKey.append(secondSummarizedField.getFullForm());

		    break;
		}
		// operations with a parameter
		case 14 :
		case 15 :
		case 16 :
		case 18 :
		{
		    subKey.append(sumDef.getSummaryOperationParameter());
		    break;
		}
		default :
		    break;
	}
	subKey.append("|");

	return subKey.toString();
    }

    /**
     * Looks up and returns the group option for the specific DataContainer dc. If options
     * are not found it returns null.
     * @param gridDef ValueGridDefinition context to lookup.
     * @param dc Data Container we are interested in finding.
     * @return the group option for the specific DataContainer dc. If options
     * are not found it returns null.
     */
    private static IGroupOptions groupOptionsFor(ValueGridDefinition gridDef, DataContainer dc)
    {
	int optionsIndex = gridDef.getOptionsIndex(dc);
	// An index outside 0..getNGroupOptions()-1, including "not found", gives null, and formatting
	// then falls back to the defaults.
	if ( (optionsIndex < 0) || (optionsIndex >= gridDef.getNGroupOptions()) )
	    return null;
	return gridDef.getNthGroupOptions(optionsIndex);
    }

    /**
     * Looks up the axis adapter associated with the {@link com.torvevia.visualization.dataexchange.definition.DimensionLabels}.
     * @param dsa a {@link DatasetAdapter} to search
     * @param dataDescriptor Data descriptor to get the dataset descriptor for the adapter.
     * @param dl the actual Dimension label for the adapter
     * @return {@link AnalysisAxisAdapter} for the passed in params.
     */
    private static AnalysisAxisAdapter findAxisAdapter(DatasetAdapter dsa, DataDescriptor dataDescriptor, DimensionLabels dl)
    {
	int axisIndex = dataDescriptor.getDatasetDescriptor().getAxisIndex(dl);
	// Descriptor and adapter axis lists are taken to be in the same order, so an index from one is
	// used on the other.
	return dsa.getAxisList()[axisIndex];
    }

    private static AnalysisAxis findAxis(DataDescriptor dataDescriptor, DimensionLabels dl)
    {
	DatasetDescriptor ds = dataDescriptor.getDatasetDescriptor();
	int axisIndex = ds.getAxisIndex(dl);
	return ds.getAxisList()[axisIndex];
    }

    /**
     * Given the passed in data container it looks it up and returns the data container adapter for the specific container item.
     * @param dsa adapter to lookup the containers in
     * @param dataDescriptor descriptor to get the tree from to lookup the right container
     * @param dc data container to find
     * @return specific data container adapter for the container class.
     */
    private static DataContainerAdapter findContainerAdapter(DatasetAdapter dsa, DataDescriptor dataDescriptor, DataContainer dc)
    {
	DatasetDescriptor ds = dataDescriptor.getDatasetDescriptor();
	if ( dc instanceof DimensionLabels )
	{
	    DimensionLabels dl = (DimensionLabels)dc;
	    AnalysisAxisAdapter aa = findAxisAdapter(dsa, dataDescriptor, dl);
	    AnalysisAxis axis = findAxis(dataDescriptor, dl);
	    int dlIndex = axis.getDimensionLabelsIndex(dl);
	    return aa.getDimensionLabelsList()[dlIndex];
	}
	else if ( dc instanceof MeasureValues )
	{
	    MeasureValues mv = (MeasureValues)dc;
	    int index = findValueGroupIndex(ds, mv);
	    int mvIndex = ds.getValueGroupList()[index].getMeasureValuesIndex(mv);
	    return dsa.getValueGroupList()[index].getMeasureValuesList()[mvIndex];
	}
	else
	{
	    // Containers other than dimension labels and measure values have no adapter here.
	    return null;
	}
	}

    /**
     * Locates the index of the values group which holds MeasureValues with the same uid as mv.  If not found then returns
     * a -1
     * @param ds data set content looking in
     * @param mv measure values to lookup in the data set
     * @return index !eq -1, or a -1.
     */
    private static int findValueGroupIndex(DatasetDescriptor ds, MeasureValues mv)
    {
	Iterator gIter = ds.getValueGroupIterator();
	int index = 0;
	while ( gIter.hasNext() )
	{
	    MeasureValuesGroup mvg = (MeasureValuesGroup)gIter.next();
	    int mvIndex = mvg.getMeasureValuesIndex(mv);
	    if ( mvIndex != -1 )
	    {
		// A group matches only when the measure is present and its uid equals the one searched
		// for. Otherwise the search moves on, ending in -1.
		if ( mvg.getMeasureValuesList()[mvIndex].getClientInfoHolder().getProperty(UID_KEY).equals(mv.getClientInfoHolder().getProperty(UID_KEY)) )
		    return index;
	    }
	    index++;
	}
	return -1;
    }

    /*
     * Begin TreeData definition methods
     */

    /**
     * Builds an entire tree structure for a dimensional label from the context nodes of the grid.
     * @param conditional the dimensional mapping record for the current connected container
     * @param gridDef the value grid definition describing the current mapping
     * @param gridEx the actual grid content with the extended manipulation extensions
     */
    private static IAxisTree buildAxisTree(VisualizationDataMapper.VisualizationDimensionMapRecord conditional, ValueGridDefinition gridDef, IValueGridEx gridEx) throws CrystalException
    {

	// A dummy root with index -1 anchors the tree, so a suppressed root context node can leave its
	// children at the top level.
	NodeImpl rootNode = new NodeImpl(-1, null, -1, "Dummy Root", (Properties)null, 0);
	IValueGridContextNode rootContextNode = rootContextFor(conditional, gridEx);
	// This must match the count in createDimDataBuilder: 1 plus the number of descendants, e.g. 4
	// for a root with three descendants.
	int nTensorDimensions = 1 + rootContextNode.getNDescendantsEx();
	ArrayList leaveNodes = new ArrayList();
	leaveNodes.add(rootNode);
	AxisTreeImpl aTree = new AxisTreeImpl(leaveNodes, nTensorDimensions, rootNode);
	NodeImpl currentBase = rootNode;

	// The root context node only gets its own node when it is not suppressed.
	if ( !rootContextNode.isSuppressed() )
	{
	    NodeImpl item = createTreeNode(rootContextNode, gridDef, gridEx, conditional);
	    aTree.insertEdge(rootNode, item);
	    currentBase = item;
	}

	// Now that we have the base level let's build off the existing structure..
	addChildNodes(currentBase, rootContextNode, aTree, gridDef, gridEx, conditional);
	return aTree;
    }

    /**
     * Uses the axis dimension to find the root of the value grid context node.
     * @param conditional the dimensional mapping record for the current connected container
     * @param gridEx the actual grid content with the extended manipulation extensions
     * @return The root of the value grid context node.
     */
    private static IValueGridContextNode rootContextFor(VisualizationDataMapper.VisualizationDimensionMapRecord conditional, IValueGridEx gridEx)
    {
	// Row dimensions start from the row root context and all others from the column root context.
	return isRowDimension(conditional) ? gridEx.getRowRootContext() : gridEx.getColumnRootContext();
    }

    private static boolean isRowDimension(VisualizationDataMapper.VisualizationDimensionMapRecord conditional)
    {
	return conditional.getValueGridDimension() == VisualizationDataMapper.ValueGridDimension.ROW;
    }

    /**
     * Creates a specific node based upon the current context.
     * @param node to build the label for.
     * @param gridDef the value grid definition describing the current mapping
     * @param gridEx the actual grid content with the extended manipulation extensions
     * @param conditional the dimensional mapping record for the current connected container
     * @return a newly constructed Node to be inserted to the axis.
     */
    private static NodeImpl createTreeNode(IContextNode node, ValueGridDefinition gridDef, IValueGridEx gridEx, VisualizationDataMapper.VisualizationDimensionMapRecord conditional) throws CrystalException
    {
	String nodeValue = nodeValue(node, gridDef, conditional.getDimensionLabels());
	int nodeIndex = nodeIndex(node, gridEx, conditional);
	return new NodeImpl(nodeIndex, DataType.STRING, 0, nodeValue, (Properties)null, 0);
    }

    private static String nodeValue(IContextNode node, ValueGridDefinition gridDef, DimensionLabels dimensionLabels)
    {
	try
	{
	    return formatContainerValue(node.fetchRawNodeNameValue(), gridDef, dimensionLabels);
	}
	catch ( CrystalException e )
	{
	    LOG.error("Unable to retrieve node value for context node", e);
	    // An unreadable node is labelled empty instead of aborting the whole tree.
	    return "";
	}
    }

    private static int nodeIndex(IContextNode node, IValueGridEx gridEx, VisualizationDataMapper.VisualizationDimensionMapRecord conditional) throws CrystalException
    {
	GroupPath groupPath = node.fetchGroupPath();
	int index;
	if ( isRowDimension(conditional) )
	{
	    // The node's group path locates its position in the grid's rows or columns.
	    index = gridEx.getRowIndex(groupPath);
	}
	else
	{
	    index = gridEx.getColumnIndex(groupPath);
	}
	return index;
    }

    /**
     * Recursively inserts nodes into the aTree for all children of the context node.
     * @param currentBase actual base for the nodes to be placed
     * @param node node of the source tree whose children are added
     * @param aTree tree to add to
     * @param gridDef Required to query for formatting.
     * @param gridEx The main value grid.
     * @param conditional dimensional mapping link to pass along for node creation.
     * @throws CrystalException if things go poorly.
     */
    private static void addChildNodes(NodeImpl currentBase, IContextNode node, AxisTreeImpl aTree, ValueGridDefinition gridDef, IValueGridEx gridEx, VisualizationDataMapper.VisualizationDimensionMapRecord conditional) throws CrystalException
    {
	int nChildren = node.getNChildrenEx();
	for ( int i = 0; i < nChildren; i++ )
	{
	    IContextNode currentChild = node.getNthChildNodeEx(i);
	    NodeImpl nodeImpl = createTreeNode(currentChild, gridDef, gridEx, conditional);

	    aTree.insertEdge(currentBase, nodeImpl);

	    // Depth-first, so recursion depth equals the depth of the context tree.
	    addChildNodes(nodeImpl, currentChild, aTree, gridDef, gridEx, conditional);
	}
    }

    /**
     * Extracts the group option at the index for a given grid definition.
     * @param gridDef Value grid definition where the group and series options are stored
     * @param index index for the group option.
     * @param isGroup should I search the group options or the series options for the grid definition.
     * @return the group/series options.
     */
    private static IGroupOptions groupOptionsAt(ValueGridDefinition gridDef, int index, boolean isGroup)
    {
	if ( gridDef instanceof CrossTabValueGridDefinition )
	{
	    CrossTabValueGridDefinition crossTab = (CrossTabValueGridDefinition)gridDef;
	    if ( isGroup )
		return (crossTab.getCrossTab().getNthRowGroupOptions(index));
	    else
		return (crossTab.getCrossTab().getNthColumnGroupOptions(index));
	}
	else if ( gridDef instanceof DetailValueGridDefinition )
	{
	    DetailValueGridDefinition detail = (DetailValueGridDefinition)gridDef;
	    if ( isGroup )
		return (detail.getNthGroupOptions(index));
	    else
		return (detail.getNthSeriesOptions(index));
	}
	else
	{
	    assert (false) : "programming error, wrong valueGridDefinition";
	}
	return null;
    }

    /**
     * Wraps the data as a tree structure for the "setData" method.
     * @param isGroup used to determine what set of options to use when substituting values
     * @param theBase the base which to construct the tree from.
     * @param gridDef Original definition of the grid.
     * @param grid the original value grid data
     * @param itemList an array list which collects every created node
     * @param treeMap substitution map for strings within the grid.
     * @param bGInstance if the root node is labeled "All"
     * @return the tree represented by TreeNode
     */
    private static TreeNode buildLabelTree(boolean isGroup, GroupPath theBase, ValueGridDefinition gridDef, IValueGrid grid, ArrayList<TreeNode> itemList, Map<String, String> treeMap, boolean bGInstance)
    {
	String groupL;
	// The level-0 root is "All" for BG trees and empty otherwise. That empty value is what ends
	// the ancestor walks in addAncestors and findMatchingNodes.
	if ( theBase.getGroupLevel() == 0 )
	{
	    if ( bGInstance )
		groupL = applySubstitution(ALL_LABEL, null, treeMap);
	    else
		groupL = "";
	}
	else
	{
	    int groupIndex = isGroup ? grid.getRowIndex(theBase) : grid.getColumnIndex(theBase);
	    // A node at level n is formatted with the options at index n - 1, so level 1 uses the
	    // first group or series options.
	    groupL = formatGroupLabel(grid, groupIndex, isGroup, gridDef, groupOptionsAt(gridDef, theBase.getGroupLevel() - 1, isGroup));
	}

	String origValue = groupL;
	groupL = applySubstitution(groupL, null, treeMap);

	// The unsubstituted label is kept under ORG_VALUE_KEY, because region contexts report it next
	// to the substituted one.
	TreeNode base = new TreeNode(new String(groupL), null, ORG_VALUE_KEY, origValue);
	// Nodes are added in pre-order: each parent comes before its children.
	if ( null != itemList )
	    itemList.add(base);

	GroupPath childPath = theBase.getChildGroupPath(0);
	// Children are visited from the first child path through successive siblings until a path does
	// not exist in the grid.
	while ( childPath != null && grid.exists(childPath, isGroup) )
	{
	    TreeNode child = buildLabelTree(isGroup, childPath, gridDef, grid, itemList, treeMap, bGInstance);
	    base.addChild(child);

	    childPath = childPath.getNextSiblingGroupPath();
	}

	return base;
    }

    /**
     * Convenience wrapper to create tree data for the method setData. For non BG instances only the leaf nodes are returned.
     * @param gridDef Original definition for the grid
     * @param grid Grid to build the data structure from
     * @param isGroup defines if it looks for the group or series options when I need to lookup a value to substitute.
     * @param treeMap substitution map for strings within the grid.
     * @param bGInstance the current instance type; eg. BG or CVOM based
     * @return The TreeNode[] to be sent to a setData method
     */
    private static Data buildTreeNodeData(ValueGridDefinition gridDef, IValueGrid grid, boolean isGroup, Map<String, String> treeMap, boolean bGInstance)
    {

	GroupPath gpRoot = new GroupPath (0);
	ArrayList<TreeNode> labels = new ArrayList ();
	buildLabelTree(isGroup, gpRoot, gridDef, grid, labels, treeMap, bGInstance);

	if ( !bGInstance )
	// keep only the leaf nodes
	{
	    // Non-BG data keeps leaves only: root→{A→{a1,a2},B} gives [a1,a2,B]. A root with no
	    // children is itself the only leaf.
	    ArrayList leaveNodes = new ArrayList();
	    Iterator iterNode = labels.iterator();
	    while ( iterNode.hasNext() )
	    {
		TreeNode iAdd = (TreeNode)iterNode.next();
		if ( iAdd.getChildren() == null || iAdd.getChildren().length == 0 )
		    leaveNodes.add(iAdd);
	    }

	    return new TreeNodeArray(DataType.STRING, leaveNodes);
	}

	return new TreeNodeArray(DataType.STRING, labels);
    }


    /*
     * Begin data grid 2 dataSet methods
     */

    /**
     * Wraps the data as a tuple structure for the "setData" method.
     * @param gridDef the grid definition to be used for retrieving string substitution for labels
     * @param grid Grid container of the actual content.
     * @param dc current data container to be built
     * @param isRow is the container currently associated with an axis that is doing rows or columns.
     * @param treeMap substitution map for strings within the grid.
     * @return a StringLabelData representing the grid content.
     */
    private static Data buildLabelData(ValueGridDefinition gridDef, IValueGrid grid, DataContainer dc, boolean isRow, Map<String, String> treeMap)
    {
	String[] strLabels = buildLabelStrings(gridDef, grid, dc, isRow, treeMap);
	return new StringLabelData(strLabels);
    }

    /**
     * Creates an array of strings which represent the string backing values for a categorical axis
     * @param gridDef Grid definition where the formatting options are found
     * @param grid the grid which contains the contents
     * @param dc dataContainer to use to extract the right values from the specific container.
     * @param isRow is the axis made of rows or columns.
     * @param treeMap substitution map for strings within the grid.
     * @return String[] representing the values of the axis
     */
    private static String[] buildLabelStrings(ValueGridDefinition gridDef, IValueGrid grid, DataContainer dc, boolean isRow, Map<String, String> treeMap)
    {
	// One label per row or column, totals and higher levels included, so the index lines up with
	// grid positions.
	int count = isRow ? grid.getNRows() : grid.getNColumns();
	String[] strLabels = new String[count];
	for ( int i = 0; i < count; i++ )
	{
	    strLabels[i] = applySubstitution(formatContainerLabel(grid, i, isRow, gridDef, dc), null, treeMap);
	}
	return strLabels;
    }

    /**
     * Builds the substituted labels of the rows or columns at the deepest group level.
     * @param gridDef Grid definition where the group options are found
     * @param grid the grid which contains the contents
     * @param isRow is the container an axis of row or columns
     * @param treeMap substitution map for strings within the grid.
     * @param index index of the group options used for formatting
     * @param bGInstance flag for if the instance is BG (true) or CVOM (false)
     * @return the labels
     */
    private static String[] buildLevelLabels(ValueGridDefinition gridDef, IValueGrid grid, boolean isRow, Map<String, String> treeMap, int index, boolean bGInstance)
    {
	String groupL;
	// Labels are written in grid order and packed to the front. Only entries at the deepest group
	// level are written.
	String[] strLabels = new String[countLevelGroups(grid, gridDef, !bGInstance, isRow)];
	int count = isRow ? grid.getNRows() : grid.getNColumns();
	int properLevel = groupOptionCount(gridDef, isRow);
	int currentIndex = 0;
	for ( int i = 0; i < count; i++ )
	{
	    int curLevel;
	    if ( isRow )
		curLevel = grid.getRowGroupPath(i).getGroupLevel();
	    else
		curLevel = grid.getColumnGroupPath(i).getGroupLevel();

	    if ( curLevel == properLevel )
	    {
		groupL = formatGroupLabel(grid, i, isRow, gridDef, groupOptionsAt(gridDef, index, isRow));

		strLabels[currentIndex++] = applySubstitution(groupL, null, treeMap);
	    }
	}
	return strLabels;
    }

    /**
     * This method first checks the key in the passed Map (this will support series lookup for tree nodes). The formatted value is then used to perform a lookup
     * to see if there is also a substitution name defined in the map. If there is a value in the map that value is used, otherwise we use the formatted value we originally derived from
     * the value grid.
     * @param formattedValue the value formatted for displayed the grid
     * @param key if the formattedvalue has a key that maps to the Map (can be null)
     * @param treeMap substitution map for strings within the grid.
     * @return either the main formattedValue or a third value which is then used as the axis label in VOM
     */
    private static String applySubstitution(String formattedValue, String key, Map<String, String> treeMap)
    {

	// if there is no substitution string then the we can simply return the formatted value for this string
	if ( treeMap == null )
	    return formattedValue;

	// a key may replace the formatted string before the lookup
	if ( key != null )
	{
	    // The key lookup can replace the formatted value, and the result is then looked up again.
	    // With {key→"Sales", "Sales"→"Revenue"}, the answer is "Revenue".
	    String groupVal = treeMap.get(key);
	    if ( groupVal != null )
		formattedValue = groupVal;
	}

	String tmp = treeMap.get(formattedValue);
	if ( tmp != null )
	    return tmp;

	return formattedValue;
    }

    /**
     * Wrapper for obtaining the associated value of a row or column formatted with the given group options.
     * @param grid the grid to extract from
     * @param index the index for lookup
     * @param isRow are we currently doing rows or columns
     * @param gridDef the definition needed for formatting support.
     * @param options the group options used for formatting, can be null
     * @return the string representation, or an empty string if there is no value.
     */
    private static String formatGroupLabel(IValueGrid grid, int index, boolean isRow, ValueGridDefinition gridDef, IGroupOptions options)
    {
	CrystalValue cv = (CrystalValue)grid.fetchAssociatedValue(grid.getGroupPath(index, isRow), isRow);
	if ( cv == null )
	    return "";
	return formatGroupValue(cv, gridDef, options);
    }

    /**
     * Wrapper for obtaining a value for which it will be formatted.
     * @param grid the grid to extract from
     * @param index the index for lookup
     * @param isRow are we currently doing rows or columns
     * @param gridDef the definition containing the group/series options needed for formatting support.
     * @param dc data label we are looking up a value for
     * @return the string representation as expected.
     */
    private static String formatContainerLabel(IValueGrid grid, int index, boolean isRow, ValueGridDefinition gridDef, DataContainer dc)
    {
	CrystalValue cv = (CrystalValue)grid.fetchAssociatedValue(grid.getGroupPath(index, isRow), isRow);
	return formatContainerValue(cv, gridDef, dc);
    }

    /**
     * See the sibling called {@link #formatContainerLabel(IValueGrid, int, boolean, ValueGridDefinition, DataContainer) formatContainerLabel}
     * for further details...  Convenience method to return the label for an already extracted value.
     * @param cv the value to be formatted
     * @param gridDef definition needed for allocating of group/series options
     * @param dc the data container.
     * @return a string representation of the format if it can find one, otherwise return an empty string.
     */
    private static String formatContainerValue(CrystalValue cv, ValueGridDefinition gridDef, DataContainer dc)
    {
	if ( cv == null )
	    return "";
	IGroupOptions options = groupOptionsFor(gridDef, dc);
	return formatGroupValue(cv, gridDef, options);
    }

    /**
     * An extension of the sibling methods {@link #formatContainerLabel(IValueGrid, int, boolean, ValueGridDefinition, DataContainer) formatContainerLabel} method and
     * {@link #formatContainerValue(CrystalValue, ValueGridDefinition, DataContainer) formatContainerValue}.
     * @param cv the value to be formatted
     * @param gridDef definition needed for formatting
     * @param options group options used to format the value, can be null
     * @return the string representation of the format in grid.
     */
    private static String formatGroupValue(CrystalValue cv, ValueGridDefinition gridDef, IGroupOptions options)
    {
	// Group options format the value as a group name in the report's locale, with long years
	// forced. String results are returned as they are.
	if ( options != null )
	{
	    Locale locale = options.getReportDefinition().getLocale();
	    FieldProperties fp = SystemFieldProperties.getInstance(locale, options.getConditionField().getBaseValueType(), new FieldProperties());

	    DateFieldProperties dateFp = fp.getDateFieldProperties();
	    if ( dateFp != null )
	    {
		dateFp.setYearType(YearType.longYear);
	    }
	    cv = FormattedFieldValue.FormatGroupNameFieldValue(cv, options, true, fp, locale);
	}
	if ( cv instanceof StringValue )
	    return ((StringValue)cv).getString();
	// No groups defined by user so just convert to their default string value
	Locale locale = gridDef.getLocale();
	FieldProperties fp = SystemFieldProperties.getInstance(locale, cv.getValueType(), new FieldProperties());

	DateFieldProperties dateFp = fp.getDateFieldProperties();
	if ( dateFp != null )
	{
	    dateFp.setYearType(YearType.longYear);
	}
	FormattedFieldValue ffv = FormattedFieldValue.formatValue(cv, cv.getValueType(), fp, locale, false);
	if ( ffv != null )
	    return ffv.getWholeString();
	assert (false) : "Need to handle this case properly";
	// A value that cannot be formatted yields an empty label.
	return "";
    }

    /**
     * Convenience wrapper for fetching a value and performing the necessary {@link #toDouble(CrystalValue, ValueType, int) conversions}, assuming that there is no default for a null number.
     * @param grid the grid to access
     * @param row in the row
     * @param col in this column
     * @param measure for this measure
     * @return the value in the grid for the row/col/measure.
     */
    private static double cellNumber(IValueGrid grid, int row, int col, int measure)
    {
	CrystalValue cv = (CrystalValue)grid.fetchCellValue(row, col, measure);
	return toDouble(cv, null, -1);
    }

    /**
     * Convenience wrapper that fetches the associated value of a row or column and converts it to a number.
     * @param grid the grid to access
     * @param index index, either a column or a row depending on the state of the boolean isRow
     * @param isRow is the index a column or a row
     * @param baseType type used to determine the default for values that cannot be converted directly.
     * @return the content in the grid, or a number conversion based on the default.
     */
    private static double associatedNumber(IValueGrid grid, int index, boolean isRow, ValueType baseType)
    {
	CrystalValue cv = (CrystalValue)grid.fetchAssociatedValue(grid.getGroupPath(index, isRow), isRow);
	return toDouble(cv, baseType, index);
    }

    /**
     * Determines the default number for a value: NaN for date/time types, 0 for numeric types, and the index for strings
     * or when there is no base type.
     * @param baseType value type used to determine the default. It can be null.
     * @param index index returned as the default for strings or without base type
     * @return The default to be set, does not perform the assignment
     */
    private static double defaultNumber(ValueType baseType, int index)
    {
	if ( baseType == null )
	    return (double)index;

	// Date and time are checked before numeric, so a type that reports both gets NaN.
	if ( baseType.isDateOrTime() )
	{
	    return NAN_VALUE;
	}
	else if ( baseType.isNumeric() )
	{
	    return 0.0;
	}
	else if ( baseType == ValueType.string )
	{
	    return (double)index;
	}
	return NAN_VALUE;
    }

    /**
     * convenience wrapper to extract the ValueType of the first condition field in the ValueGridDefinition
     * @param gridDef to extract the value definition from.
     * @return the baseValueType object or null if there is none set
     */
    private static ValueType baseValueTypeOf(ValueGridDefinition gridDef)
    {

	FieldDefinition fd = null;
	if ( gridDef.getNConditionFields() > 0 )
	    fd = gridDef.getNthConditionField(0);
	if ( fd != null )
	    return fd.getBaseValueType();
	return null;
    }

    /**
     * Does the actual conversion, and manages the default if the value cannot be converted directly.
     * @param cv object to convert
     * @param baseType base type
     * @param index index used for the default value
     * @return actual value, or 1.7E308 for a null or special value
     */
    private static double toDouble(CrystalValue cv, ValueType baseType, int index)
    {

	// Null and special values map to 1.7E308. This is the same number given as both bounds of
	// every MeasureValues built in createDatasetDescriptor.
	if ( cv == null || cv instanceof SpecialCrystalValue )
	{
	    return 1.7E308;
	}
	switch ( cv.getValueType().value() )
	{
	    // The value type decides the conversion, as the casts below show: booleans become 1 or 0,
	    // numbers and currency pass through, and dates and times use their 1900-based number. Any
	    // other type becomes 0.
	    case 11 :
		// cellNumber passes no base type and index -1, so a cell of this type becomes -1.0.
		// associatedNumber passes the row or column index, so such a category at position 3
		// becomes 3.0 when the type is a string or unknown.
		return defaultNumber(baseType, index);
	    case 8 :
	    {
		BooleanValue bv = (BooleanValue)cv;
		return bv.getBoolean() ? 1.0d : 0.0d;
	    }

	    case 6 :
	    {
		return ((NumberValue)cv).getDouble();
	    }

	    case 7 :
	    {
		return ((CurrencyValue)cv).getDouble();
	    }

	    case 9 :
	    {
		DateValue dv = (DateValue)cv;
		return DateValue.To1900Format(dv);
	    }
	    case 10 :
	    {
		TimeValue dv = (TimeValue)cv;
		return TimeValue.To1900Format(dv);
	    }
	    case 15 :
	    {
		DateTimeValue dv = (DateTimeValue)cv;
		return DateTimeValue.To1900Format(dv);
	    }
	    default :
	    {
		return 0.0d;
	    }
	}

    }

    /**
     * Counts the rows or columns, or only those at the deepest group level.
     * @param grid the content that contains the paths
     * @param gridDef the grid definition holding the group options
     * @param byLevel if only the rows or columns at the deepest group level are counted
     * @param isRow count rows or columns
     * @return the total number of groups as defined.
     */
    private static int countLevelGroups(IValueGrid grid, ValueGridDefinition gridDef, boolean byLevel, boolean isRow)
    {
	// Without byLevel every row or column counts, totals included; with it only the deepest group
	// level counts.
	if ( !byLevel )
	    return (isRow ? grid.getNRows() : grid.getNColumns());

	int count = isRow ? grid.getNRows() : grid.getNColumns();
	int groupCount = 0, properLevel = groupOptionCount(gridDef, isRow);
	for ( int i = 0; i < count; i++ )
	{
	    int curLevel;
	    if ( isRow )
		curLevel = grid.getRowGroupPath(i).getGroupLevel();
	    else
		curLevel = grid.getColumnGroupPath(i).getGroupLevel();

	    if ( curLevel == properLevel )
		groupCount++;
	}
	return groupCount;
    }

    /**
     * Wraps the data as a cardinality 1 or 2 structure for the "setData" method.
     * @param grid the grid containing the data
     * @param gridDef the definition for the grid
     * @param cardinality cardinality required for the instance.
     * @param index the index value of the measure
     * @param bGInstance flag for if the instance is BG (true) or CVOM (false)
     * @return the Data as a set of 1D or 2D data
     */
    private static Data buildDataForCardinality(IValueGrid grid, ValueGridDefinition gridDef, int cardinality, int index, boolean bGInstance)
    {
	int nRows = countLevelGroups(grid, gridDef, !bGInstance, true);
	int nColumns = countLevelGroups(grid, gridDef, !bGInstance, false);
	double [][]threeDData;
	int currentRow = 0;
	int currentCol = 0;
	if ( cardinality == 2 )
	{
	    // The matrix is indexed [column][row]. Non-BG instances keep only rows and columns at the
	    // deepest group level, so a grid with two group options keeps the rows whose group path
	    // level is 2.
	    threeDData = new double[nColumns][nRows];
	    int rowLevel = groupOptionCount(gridDef, true);
	    int columnLevel = groupOptionCount(gridDef, false);
	    for ( int row = 0; row < grid.getNRows(); row++ )
	    {
		if ( bGInstance || grid.getRowGroupPath(row).getGroupLevel() == rowLevel)
		{
		    currentCol = 0;
		    for ( int col = 0; col < grid.getNColumns(); col++ )
		    {
			if ( bGInstance || grid.getColumnGroupPath(col).getGroupLevel() == columnLevel)
			{
			    threeDData[currentCol++][currentRow] = cellNumber(grid, row, col, index);
			}
		    }
		    currentRow++;
		}
	    }

	    DoubleValueData dvd = new DoubleValueData(threeDData);
	    return dvd;
	}
	else if ( cardinality == 1 )
	{
	    Data data;
	    if ( isNumericSummaryAt(gridDef, index) )
	    {
		// With row group options the values run down the rows of column 0; without them they run
		// across the columns of row 0.
		data = buildDoubleData(grid, index, hasGroupOptions(gridDef), 0, gridDef, bGInstance);
	    }
	    else
	    {
		data = buildStringData(grid, index, hasGroupOptions(gridDef), 0, gridDef, bGInstance);
	    }
	    return data;
	}
	// Cardinalities other than 1 and 2 produce no data.
	return null;
    }

    /**
     * Extracts the count of grouped options for a value grid
     * @param gridDef grid to count groups from
     * @param row count the row groups (true) or the series/column groups (false)
     * @return total number of sub level groups.
     */
    private static int groupOptionCount(ValueGridDefinition gridDef, boolean row)
    {
	if ( gridDef instanceof DetailValueGridDefinition )
	{
	    DetailValueGridDefinition detailGridDef = (DetailValueGridDefinition)gridDef;
	    if ( row )
		return detailGridDef.getNGroupOptions();
	    else
		return detailGridDef.getNSeriesOptions();
	}
	else if ( gridDef instanceof CrossTabValueGridDefinition )
	{
	    CrossTabValueGridDefinition cross = (CrossTabValueGridDefinition)gridDef;
	    CrossTabObject crossTab = cross.getCrossTab();
	    if ( row )
		return crossTab.getNRowGroups();
	    else
		return crossTab.getNColumnGroups();
	}
	assert (false) : "programming error: only detailvalueGridDefinition and crossTabValueGridDefinition is valid";
	return 0;
    }

    /**
     * Convenience wrapper for figuring out if a grid has row group options or not.
     * @param gridDef the grid definition
     * @return if there are levels represented in the grid.
     */
    private static boolean hasGroupOptions(ValueGridDefinition gridDef)
    {
	if ( gridDef instanceof DetailValueGridDefinition )
	{
	    DetailValueGridDefinition detailGridDef = (DetailValueGridDefinition)gridDef;
	    return detailGridDef.getNGroupOptions() > 0;
	}
	else if ( gridDef instanceof CrossTabValueGridDefinition )
	{
	    CrossTabValueGridDefinition cross = (CrossTabValueGridDefinition)gridDef;
	    CrossTabObject crossTab = cross.getCrossTab();
	    return crossTab.getNRowGroups() > 0;
	}
	assert (false) : "programming error: only detailvalueGridDefinition and crossTabValueGridDefinition is valid";
	// After the assertion, unknown grid definitions are treated as having group options.
	return true;
    }

    /**
     * An extension for the Double based data return for the base {@link #buildDataForCardinality(IValueGrid, ValueGridDefinition, int, int, boolean) class method}.
     * @param grid the grid to access
     * @param index index of the summary field
     * @param isGroup is this a row data or columns
     * @param compLevel the fixed column (for row data) or row (for column data)
     * @param gridDef the definition for the grid
     * @param bGInstance flag for if the instance is BG (true) or CVOM (false)
     * @return the Data as a set of 1D Double data array
     */
    private static Data buildDoubleData(IValueGrid grid, int index, boolean isGroup, int compLevel, ValueGridDefinition gridDef, boolean bGInstance)
    {
	double[] dataValues = buildDoubleArray(grid, index, isGroup, compLevel, gridDef, bGInstance);
	return new DoubleValueData(dataValues);
    }

    private static double[] buildDoubleArray(IValueGrid grid, int index, boolean isGroup, int compLevel, ValueGridDefinition gridDef, boolean bGInstance)
    {
	// if isGroup == true, then compLevel tells you which column to look at
	// if isGroup == false, then compLevel tells you which row to look at
	// index is the summary to read
	int count;
	if ( isGroup )
	    count = grid.getNRows();
	else
	    count = grid.getNColumns();

	int properLevel = groupOptionCount(gridDef, isGroup);
	double[] dataValues = new double[count];
	int currentRow = 0;
	for ( int i = 0; i < count; i++ )
	{
	    if ( bGInstance )
	    {
		dataValues[i] = cellNumber(grid, (isGroup ? i : compLevel), (isGroup ? compLevel : i), index);
	    }
	    else
	    {
		int curLevel;
		if ( isGroup )
		    curLevel = grid.getRowGroupPath(i).getGroupLevel();
		else
		    curLevel = grid.getColumnGroupPath(i).getGroupLevel();

		// Non-BG instances keep only deepest-level entries, packed to the front, and the array is
		// trimmed to that count below. BG instances keep one entry per row or column.
		if ( curLevel == properLevel )
		    dataValues[currentRow++] = cellNumber(grid, (isGroup ? i : compLevel), (isGroup ? compLevel : i), index);
	    }
	}

	if ( !bGInstance )
	{
	    double[] dataSubArray = new double[currentRow];
	    System.arraycopy(dataValues, 0, dataSubArray, 0, currentRow);
	    return dataSubArray;
	}

	return dataValues;
    }

    /**
     * An extension for the String based data return for the base {@link #buildDataForCardinality(IValueGrid, ValueGridDefinition, int, int, boolean) class method}.
     * @param grid the grid to access
     * @param index index of the summary field.
     * @param isGroup is this a row data or columns
     * @param compLevel the fixed column (for row data) or row (for column data)
     * @param gridDef the definition for the grid
     * @param bGInstance flag for if the instance is BG (true) or CVOM (false)
     * @return the Data as a set of 1D String data array
     */
    private static Data buildStringData(IValueGrid grid, int index, boolean isGroup, int compLevel, ValueGridDefinition gridDef, boolean bGInstance)
    {
	// if isGroup == true, then compLevel tells you which column to look at
	// if isGroup == false, then compLevel tells you which row to look at
	// index is the summary to read
	int count;
	if ( isGroup )
	    count = grid.getNRows();
	else
	    count = grid.getNColumns();
	String[] dataValues = new String[count];
	int properLevel = groupOptionCount(gridDef, isGroup);
	int currentRow = 0;
	for ( int i = 0; i < count; i++ )
	{
	    CrystalValue data;
	    data = (CrystalValue)grid.fetchCellValue((isGroup ? i : compLevel), (isGroup ? compLevel : i), index);
	    if ( bGInstance )
		dataValues[i] = CrystalValue.CrystalValueToString(data);
	    else
	    {
		int curLevel;
		if ( isGroup )
		    curLevel = grid.getRowGroupPath(i).getGroupLevel();
		else
		    curLevel = grid.getColumnGroupPath(i).getGroupLevel();

		// Same level filtering and packing as buildDoubleArray.
		if ( curLevel == properLevel )
		    dataValues[currentRow++] = CrystalValue.CrystalValueToString(data);
	    }
	}
	if ( !bGInstance )
	{
	    String[] dataSubArray = new String[currentRow];
	    System.arraycopy(dataValues, 0, dataSubArray, 0, currentRow);
	    return new StringLabelData(dataSubArray);
	}

	return new StringLabelData(dataValues);
    }


    /**
     * Generates a measure value from the grid and extracts the correct values based upon the layout and the measure specified.
     * Cardinality 2 data is a matrix over rows and columns; cardinality 1 data is a list over rows or columns.
     *
     * @throws RuntimeException if the layout is invalid for cardinality 2
     * @throws CrystalIllegalArgumentException if the measure is not supported for cardinality 2
     */
    private static Data buildMeasureData(IValueGrid grid, ValueGridDefinition gridDef, VisualizationDataMapper.ValueGridMeasure measure, int index, LayoutMode layout, int cardinality, boolean isTreeFill)
    {
	int nRows = grid.getNRows();
	int nColumns = grid.getNColumns();
	ValueType baseType = baseValueTypeOf(gridDef);
	if ( cardinality == 2 )
	{
	    double[][] threeDData;
	    // ROW_COLUMN builds a [rows][columns] matrix and COLUMN_ROW a [columns][rows] matrix.
	    if ( layout == LayoutMode.ROW_COLUMN )
	    {
		threeDData = new double[nRows][nColumns];
	    }
	    else if ( layout == LayoutMode.COLUMN_ROW )
	    {
		threeDData = new double[nColumns][nRows];
	    }
	    else
	    {
		throw new RuntimeException("Invalid row column info for cardinality 2 measures data");
	    }

	    for ( int row = 0; row < nRows; row++ )
	    {
		for ( int col = 0; col < nColumns; col++ )
		{
		    // COL_VALUE repeats the associated value of the column (ROW_COLUMN) or of the row
		    // (COLUMN_ROW) in every cell of that line.
		    if ( measure == VisualizationDataMapper.ValueGridMeasure.COL_VALUE )
		    {
			if ( layout == LayoutMode.ROW_COLUMN )
			{
			    threeDData[row][col] = associatedNumber(grid, col, false, baseType);
			}
			else if ( layout == LayoutMode.COLUMN_ROW )
			{
			    threeDData[col][row] = associatedNumber(grid, row, true, baseType);
			}
		    }
		    else if ( measure == VisualizationDataMapper.ValueGridMeasure.VALUE )
		    {
			if ( layout == LayoutMode.ROW_COLUMN )
			{
			    threeDData[row][col] = cellNumber(grid, row, col, index);
			}
			else if ( layout == LayoutMode.COLUMN_ROW )
			{
			    threeDData[col][row] = cellNumber(grid, row, col, index);
			}
		    }
		    else
		    {
			throw new CrystalIllegalArgumentException("JRC00005029", "Unsupported ValueGridMeasure");
		    }
		}
	    }
	    return new DoubleValueData(threeDData);
	}
	else if ( cardinality == 1 )
	{
	    boolean isRow = layout == LayoutMode.ROW;
	    Data data;
	    // For one dimension: COL_VALUE gives associated numbers, a numeric VALUE gives cell
	    // numbers, a non-numeric VALUE gives strings, and any other measure gives an array of
	    // zeros.
	    if ( measure == VisualizationDataMapper.ValueGridMeasure.COL_VALUE )
	    {
		data = buildMeasureDoubles(grid, baseType, isRow, isTreeFill);
	    }
	    else if ( measure == VisualizationDataMapper.ValueGridMeasure.VALUE && isNumericSummary(gridDef, index) )
	    {
		data = buildSummaryDoubles(grid, index, isRow, isTreeFill);
	    }
	    else if ( measure == VisualizationDataMapper.ValueGridMeasure.VALUE )
	    {
		int total = countWithTotal(grid, isRow, isTreeFill);
		data = buildSummaryStrings(grid, total, index, isRow, isTreeFill);
	    }
	    else
	    {
		int total = countWithTotal(grid, isRow, isTreeFill);
		double[] defaults = new double[total];
		data = new DoubleValueData(defaults);
	    }
	    return data;
	}

	// Cardinalities other than 1 and 2 produce no data.
	return null;
    }

    /**
     * Figures out which layout mode we should use for the dimension mapping.
     * @param gridDef the Value Grid definition containing the mapping records
     * @param ds the dataset descriptor for working out row/col dimensions
     * @return the appropriate layout mode.
     */
    private static LayoutMode determineLayout(ValueGridDefinition gridDef, DatasetDescriptor ds)
    {
	LayoutMode layout = LayoutMode.NONE;

	List conditionals = gridDef.getVisualizationDimensionMapRecords();
	int cCount = conditionals.size();
	// Zero records, or more than two, are rejected with an exception rather than given a layout.
	if ( cCount < 1 || cCount > 2 )
	    throw new CrystalIllegalArgumentException("JRC00005030", "Must have either one or two axis dimensions : actual = " + cCount);

	VisualizationDataMapper.VisualizationDimensionMapRecord rowFirst = (VisualizationDataMapper.VisualizationDimensionMapRecord) conditionals.get(0);
	boolean isRowFirst = isRowDimension(rowFirst);
	if ( cCount == 1 )
	{
	    layout = isRowFirst ? LayoutMode.ROW : LayoutMode.COLUMN;
	}
	else if ( cCount == 2 )
	{
	    // With two dimension records, the outer index of the matrix always ends up as the grid
	    // dimension mapped to the second axis. Rows on axis 0 and columns on axis 1 give
	    // COLUMN_ROW, a [columns][rows] matrix. An axis index other than 0 or 1 leaves NONE, which
	    // buildMeasureData rejects for cardinality 2.
	    int dim = ds.getAxisIndex(rowFirst.getDimensionLabels());
	    if ( dim == 0 )
	    {
		if ( !isRowFirst )
		{
		    layout = LayoutMode.ROW_COLUMN;
		}
		else
		{
		    layout = LayoutMode.COLUMN_ROW;
		}
	    }
	    else if ( dim == 1 )
	    {
		if ( isRowFirst )
		    layout = LayoutMode.ROW_COLUMN;
		else
		    layout = LayoutMode.COLUMN_ROW;
	    }
	}

	return layout;
    }

    /**
     * Converts the associated values of the grid columns into numbers.
     * @param grid the grid providing the values
     * @param baseType type used to determine the default if the value cannot be converted directly.
     * @param isRow is the category a row value or column value
     * @param bGInstance if an extra trailing NaN entry is added
     */
    private static Data buildMeasureDoubles(IValueGrid grid, ValueType baseType, boolean isRow, boolean bGInstance)
    {

	int count = countWithTotal(grid, isRow, bGInstance);
	int limit = bGInstance ? count - 1 : count;
	double[] summaryDoubles = new double[count];
	for ( int i = 0; i < limit; i++ )
	{
	    summaryDoubles[i] = associatedNumber(grid, i, false, baseType);
	}
	if ( bGInstance )
	    summaryDoubles[summaryDoubles.length - 1] = Double.NaN;
	return new DoubleValueData(summaryDoubles);
    }

    private static int countWithTotal(IValueGrid grid, boolean isRow, boolean bGInstance)
    {
	// The extra slot for BG-style data is filled by the builders with NaN or an empty string. For
	// 5 columns that makes 6 entries, the last one NaN.
	int count = isRow ? grid.getNRows() : grid.getNColumns();
	return bGInstance ? count + 1 : count;
    }

    /**
     * Determines whether the summary field at the index has a numeric value type.
     * @param gridDef the grid definition for the measure
     * @param summaryIndex index of the summary field.
     * @return true if it is numeric and false otherwise
     */
    private static boolean isNumericSummary(ValueGridDefinition gridDef, int summaryIndex)
    {
	SummaryFieldDefinition summaryDef = gridDef.getNthSummaryField(summaryIndex);
	return summaryDef.getBaseValueType().isNumeric();
    }

    /**
     * Wrapper API for handling situations where there are measure fields with perhaps summaries in a cross tab.
     * @param gridDef the grid definition for the measure
     * @param index index of the summary field.
     */
    private static boolean isNumericSummaryAt(ValueGridDefinition gridDef, int index)
    {
	boolean isNumeric = true;
	// For crosstabs beyond index 0 the summary is read from the crosstab's own definition. Index 0
	// and detail grids use the grid definition's summary list.
	if ( gridDef instanceof CrossTabValueGridDefinition && index > 0 )
	{
	    CrossTabValueGridDefinition ctvgd = (CrossTabValueGridDefinition)gridDef;
	    CrossTabObject cro = ctvgd.getCrossTab();
	    GridObjectDefinition god = cro.getDefinition();
	    SummaryFieldDefinition sfd = (SummaryFieldDefinition)god.getNthSummaryField(index);
	    isNumeric = sfd.getBaseValueType().isNumeric();
	}
	else
	{
	    isNumeric = isNumericSummary(gridDef, index);
	}

	return isNumeric;
    }

    /**
     * Convenience wrapper for reading the numeric values of a summary along the first row or column.
     * @param grid the grid to be accessed for the data
     * @param summaryIndex the index of the measure in the grid to get content from.
     * @param isRow is the series in a row value
     * @param bGInstance if an extra trailing NaN entry is added
     * @return the constructed doubleValueData content from the grid.
     */
    private static Data buildSummaryDoubles(IValueGrid grid, int summaryIndex, boolean isRow, boolean bGInstance)
    {
	int count = countWithTotal(grid, isRow, bGInstance);
	int limit = bGInstance ? count - 1 : count;
	double[] summaryDoubles = new double[count];
	for ( int i = 0; i < limit; i++ )
	{
	    if ( isRow )
		summaryDoubles[i] = cellNumber(grid, i, 0, summaryIndex);
	    else
		summaryDoubles[i] = cellNumber(grid, 0, i, summaryIndex);
	}
	if ( bGInstance )
	    summaryDoubles[summaryDoubles.length - 1] = Double.NaN;
	return new DoubleValueData(summaryDoubles);
    }

    /**
     * Convenience wrapper for reading the string values of a summary along the first row or column.
     * @param grid the grid to be accessed for the data
     * @param total the number of entries
     * @param summaryIndex the index of the measure in the grid to get content from.
     * @param isRow is the series in a row value
     * @param bGInstance if an extra trailing empty entry is added
     * @return the constructed StringLabelData content from the grid.
     */
    private static Data buildSummaryStrings(IValueGrid grid, int total, int summaryIndex, boolean isRow, boolean bGInstance)
    {
	CrystalValue cv;
	int limit = bGInstance ? total - 1 : total;
	String[] summaryStrings = new String[total];
	for ( int i = 0; i < limit; i++ )
	{
	    if ( isRow )
	    {
		cv = (CrystalValue)grid.fetchCellValue(i, 0, summaryIndex);
		summaryStrings[i] = CrystalValue.CrystalValueToString(cv);
	    }
	    else
	    {
		cv = (CrystalValue)grid.fetchCellValue(0, i, summaryIndex);
		summaryStrings[i] = CrystalValue.CrystalValueToString(cv);
	    }
	}
	if ( bGInstance )
	    summaryStrings[summaryStrings.length - 1] = "";
	return new StringLabelData(summaryStrings);
    }

    /*
     * End dataGrid 2 dataSet methods
     */

    /**
     * Query instance to discover whether a given output type is available or not.
     * @param gi the graphic instance
     * @param wantItem the output type looked for
     * @return true when available, false otherwise.
     */
    public static boolean isAvailableOutputType(GraphicInstance gi, int wantItem)
    {
	RenderFormat[] formats = gi.getAvailableFormat();
	if ( formats == null )
	{
	    return false;
	}
	// A null format list means no output type is available.
	for ( int idx = 0, l = formats.length; idx < l; idx++ )
	{
	    if ( formats[idx].getOutputType() == wantItem )
	    {
		return true;
	    }
	}
	return false;
    }

    /**
     * Configures the size properties of the instance and returns its render engine.
     * @param vo object for container from which dimensional information can be extracted from
     * @param gi from which the graphic is returned.
     * @param da a data adapter to set on the instance
     * @param twipSize size of the view we plan to render it as
     * @param useRequestedFormat if the supplied requestedRenderFormat is used
     * @param requestedRenderFormat what format are we looking for here.
     * @param requestDPI expected dpi resolution
     * @param isClientRequest if this is coming from a binding or client request
     * @return a render engine specific to the graphical representation.
     */
    public static RenderEngine getRenderEngine(VisualizationObject vo, GraphicInstance gi, DataAdapter da, TwipSize twipSize, boolean useRequestedFormat, int requestedRenderFormat, int requestDPI, boolean isClientRequest)
    {
	// The adapter is set before any property, so the graph is built from this data.
	gi.setDataAdapter(da);

	final Dimension pxSize = twipSize.getSampleSize(requestDPI);
	final VisualizationObject.Provider provider = vo.getProvider();

	switch ( provider )
	{
	    case PFJ :
		{
		    CVOMUtils.setProperty(gi, "root", "Dimensions/size/pxheight", Integer.valueOf(pxSize.height));
		    CVOMUtils.setProperty(gi, "root", "Dimensions/size/pxwidth", Integer.valueOf(pxSize.width));

		    CVOMUtils.setProperty(gi, "root", "twipheight", Integer.valueOf(twipSize.getHeight()));
		    CVOMUtils.setProperty(gi, "root", "twipwidth", Integer.valueOf(twipSize.getWidth()));

		}
		break;
	    case BusinessGraphics :
		{
		    CVOMUtils.setProperty(gi, "root", "Dimensions/dpi", Integer.valueOf(requestDPI));
		    CVOMUtils.setProperty(gi, "root", "Dimensions/size/pxheight", Integer.valueOf(pxSize.height));
		    CVOMUtils.setProperty(gi, "root", "Dimensions/size/pxwidth", Integer.valueOf(pxSize.width));
		    // White is set first and replaced by the adornment colour when one exists. Alpha is
		    // written inverted, so a fully opaque colour (alpha 255) is stored as 0.
		    CVOMUtils.setColorProperty(gi, "root", "General/background-color", 255, 255, 255, 255);
 		    Color bgc = vo.getAdornment().getBackgroundColour();
 		    if ( bgc != null )
	            {
 			CVOMUtils.setColorProperty(gi, "root", "General/background-color", bgc.getRed(), bgc.getGreen(), bgc.getBlue(), 255 - bgc.getAlpha());
	            }

 		    // Business graphics always use format 4 for a client request, whatever
 		    // useRequestedFormat and requestedRenderFormat say.
 		    return gi.makeGraph(4, true);
		}

	    case HierarchicalGraphics :
		{
		    CVOMUtils.setProperty(gi, "root", "twipheight", Integer.valueOf(twipSize.getHeight()));
		    CVOMUtils.setProperty(gi, "root", "twipwidth", Integer.valueOf(twipSize.getWidth()));
		    break;
		}
	    default :
		{
		    // With assertions off, an unknown provider still falls through to makeGraph with no
		    // size set.
		    assert (false);
		}
	}

	if ( useRequestedFormat )
	{
	    return gi.makeGraph(requestedRenderFormat, isClientRequest);
	}
	else
	{
	    return gi.makeGraph(isClientRequest);
	}
    }

    /**
     * Generates the visualization regions for the regions of the graphic map.
     * @param vo used for discovering the right view construction.
     * @param graphicMap the actual map of regions
     * @param valueGrid source information where the regions information is being generated from.
     * @return a list of VisualizationRegion
     */
    public static List<VisualizationRegion> generateVisualizationRegions(VisualizationObject vo, IGraphicMap graphicMap, IValueGrid valueGrid)
    {
	List<VisualizationRegion> vr = new ArrayList<VisualizationRegion>();

	if ( graphicMap == null )
	    return vr;

	VisuGraphicMap vgm = (VisuGraphicMap) graphicMap;

	Set<String> backdropRegionIds = new HashSet<String>();
	// Only above MAX_REGIONS are the series, data text, feeler line, group label, slice value and
	// plot area regions set aside and skipped below. For 15000 regions with 4000 of those, 11000
	// remain and are processed.
	if ( graphicMap.size() > MAX_REGIONS ) // Have to compute backdrop region ids.
	{
	    Iterator iter = vgm.iterator();
	    while ( iter.hasNext() )
	    {
		IRegion iRegion = (IRegion) iter.next();
		String id = iRegion.getId();
		if ( isVisualizationRegionKey(id) )
		{
		    backdropRegionIds.add(id);
		}
	    }

	    // If there are still way too many regions we just return empty region list
	    int totalSize = graphicMap.size();
	    // If the remainder still exceeds MAX_REGIONS, no regions are produced at all.
	    if ( (totalSize - backdropRegionIds.size()) > MAX_REGIONS )
	    {
		return vr;
	    }
	}

	boolean cvomInstance = CVOMUtils.isCVOMInstance(vo.getGraphicInstance());
	// CVOM instances resolve contexts from tree nodes and have their coordinates converted from
	// points, since the same flag is passed as pfjChart.
	boolean treeMapChart = cvomInstance;
	List<TreeNode> groupValues = new ArrayList<TreeNode>();
	List<TreeNode> seriesValues = new ArrayList<TreeNode>();

	// Shared across all regions of this call, so each dimension's labels are built only once.
	Map<DataContainer, String[]> dimension2Values = new HashMap<DataContainer, String[]>();

	if ( treeMapChart )
	{
	    collectTreeNodes(vo, groupValues, seriesValues);
	    addAncestors(groupValues);
	    if ( seriesValues.size() != 0 )
		addAncestors(seriesValues);

	    // For these instances the sub-regions of the first top-level region are processed first.
	    IRegion[] regions = vo.getGraphicInstance().getGraphic().getRegions()[0].getRegions();

	    for ( int idx = 0; idx < regions.length; idx++ )
	    {
		IRegion region = regions[idx];
		VisualizationRegion visulizationRegion = createRegion(vo, cvomInstance, treeMapChart, groupValues, seriesValues, region, valueGrid, dimension2Values);
		if ( visulizationRegion != null )
		{
		    vr.add(visulizationRegion);
		}
	    }
	}

	for ( final Iterator i = vgm.iterator(); i.hasNext(); )
	{
	    final IRegion region = (IRegion) i.next();
	    String id = region.getId();

	    // skip the data regions collected above
	    if ( backdropRegionIds != null && backdropRegionIds.contains(id) )
		continue;
	    VisualizationRegion visulizationRegion = createRegion(vo, cvomInstance, treeMapChart, groupValues, seriesValues, region, valueGrid, dimension2Values);
	    if ( visulizationRegion != null )
	    {
		vr.add(visulizationRegion);
	    }
	}
	return vr;

    }

    private static boolean isVisualizationRegionKey(String id)
    {
	return id.startsWith("root/series") || id.startsWith("root/datatext") || id.startsWith("root/feelerline") || id.startsWith("root/grouplabel") || id.startsWith("root/slicevalue") || id.startsWith("root/plotarea");

    }

    /**
     * Generates the region content for the passed in params
     * @param vo used for discovering the right view construction.
     * @param pfjChart flag whether the region coordinates are converted from points to twips
     * @param treeMapChart if the contexts are resolved from tree nodes
     * @param groupValues group tree nodes used when treeMapChart is set
     * @param seriesValues series tree nodes used when treeMapChart is set
     * @param region current region to add
     * @param valueGrid source information where the regions information is being generated from.
     * @param dimension2Values used to store extracted values for the variety of dimensions
     * @return the formed visualization region.
     */
    private static VisualizationRegion createRegion(VisualizationObject vo, boolean pfjChart, boolean treeMapChart, List<TreeNode> groupValues, List<TreeNode> seriesValues, IRegion region, IValueGrid valueGrid, Map<DataContainer, String[]> dimension2Values)
    {
	Shape shape = buildShape(region.getRegionCoordinates(), pfjChart);
	// Regions without a usable shape, such as sectors, rings or missing coordinates, are dropped.
	if ( shape == null )
	    return null;
	// Build the shape, and get the context if available
	DataContext dc = region.getDataContext();
	List<VisualizationContext> vcList = null;
	if ( (null != dc) && (dc.getDimensionLabelsContexts().length > 0) )
	{
	    if ( treeMapChart )
	    {
		if ( groupValues.size() > 0 )
		{
		    vcList = contextsFromTreeNodes(vo, groupValues, seriesValues, dc);
		}
		else
		{
		    vcList = contextsFromDataContext(vo, dc);
		}
	    }
	    else
	    {
		vcList = contextsFromGrid(vo, dc, valueGrid, dimension2Values);
		// An out-of-range axis index from the grid drops the whole region.
		if ( vcList == null )
		    return null;
	    }
	    // An empty context list is passed on as null.
	    if ( vcList.size() == 0 )
	    {
		vcList = null;
	    }
	}

	int legendItemIndex = -1;
	String regionId;
	final RegionDef regionDef = region.getRegionDef();
	// Dynamic regions report their parent's id and their own index as legend item index.
	if ( regionDef.getType().equals(RegionDefType.DYNAMIC) )
	{
	    regionId = region.getParent().getId();
	    legendItemIndex = region.getIndex();
	    // Legend items without contexts or in a series-only legend, and data contexts that carry
	    // measures but no dimensions, take their contexts from the legend logic instead.
	    if ( (CVOMUtils.isLegendItem(regionDef.getId()) && (null == vcList || hasSeriesOnlyLegend(vo))) || (dc != null && dc.getDimensionLabelsContexts().length == 0 && dc.getMeasureValuesContexts().length > 0) )
	    {
		// handle legend regions differently
		if ( treeMapChart )

		{
		    vcList = getDataContextForCVOMLegendItem(vo, dc, legendItemIndex);
		}
		else
		{
		    vcList = getDataContextForLegendItem(vo, legendItemIndex);
		}
	    }
	}
	else
	{
	    regionId = region.getId();
	}
	return new VisualizationRegion(regionId, legendItemIndex, shape, vcList);
    }

    // Accepts groupValues and seriesValues (used as buckets to fill) which will contain
    // TreeNode objects taken from axis of the data adapter of treeMapChart
    private static void collectTreeNodes(VisualizationObject vo, List<TreeNode> groupValues, List<TreeNode> seriesValues)
    {
	GraphicInstance ri = vo.getGraphicInstance();
	DataAdapter da = ri.getDataAdapter();
	AnalysisAxisAdapter[] aaa = da.getDataset().getAxisList();
	TreeNode[] tna = null;
	// Axis 0 feeds the group list and every later axis the series list. Collection stops at the
	// first axis whose labels are not tree nodes, keeping what was gathered so far.
	for ( int j = 0; j < aaa.length; j++ )
	{
	    Data data = aaa[j].getDimensionLabelsList()[0].getData();
	    Object obj = data.getValues();
	    if ( obj == null )
		return;
	    if ( obj instanceof TreeNode[] )
		tna = (TreeNode[]) data.getValues();
	    else
		return;
	    for ( int i = 0; i < tna.length; i++ )
	    {
		if ( j == 0 )
		    groupValues.add(tna[i]);
		else
		    seriesValues.add(tna[i]);
	    }
	}
    }

    // Accepts a list of TreeNode values and adds the ancestors of each TreeNode to the list,
    // up to the first ancestor with an empty value.
    private static void addAncestors(List<TreeNode> list)
    {
	// Clone the list since it will change size.
	List<TreeNode> copy = new ArrayList<TreeNode>(list);

	for ( Iterator<TreeNode> iter = copy.iterator(); iter.hasNext(); )
	{
	    TreeNode tn = iter.next();
	    TreeNode parent = tn.getParent();
	    // The walk ends at the root or at an ancestor already listed, so shared ancestors are
	    // added once.
	    while ( parent != null && parent.getValue() != "" && !list.contains(parent) )
	    {
		list.add(parent);
		parent = parent.getParent();
	    }
	}
    }

    // Returns a List of TreeNode object, whose value and level match those in the DimensionLabelsContext object.
    // List also contains the ancestors of the matching TreeNode.
    private static List<TreeNode> findMatchingNodes(List<TreeNode> sourceList, DimensionLabelsContext context)
    {
	TreeNode tempNode;
	TreeNode ancestor;
	List<TreeNode> targetList = new ArrayList<TreeNode>();
	String targetValue = (String) context.getValue();
	if ( targetValue == null )
	{
	    return targetList;
	}
	// Null, empty and "All" values match no node.
	if ( targetValue.equalsIgnoreCase("") || targetValue.equalsIgnoreCase(ALL_LABEL) )
	{
	    return targetList;
	}

	// look for the node that matches the context's value.
	for ( Iterator<TreeNode> iter = sourceList.iterator(); iter.hasNext(); )
	{
	    tempNode = iter.next();
	    if ( (String) tempNode.getValue() == targetValue )
	    {
		// Both value and level must match. Only the first such node is used, followed by its
		// ancestors up to the root.
		if ( tempNode.getLevel() == context.getLevel() )
		{
		    targetList.add(tempNode);

		    // Also return ancestors.
		    ancestor = tempNode.getParent();
		    while ( ancestor != null && !((String) ancestor.getValue()).equalsIgnoreCase("") )
		    {
			targetList.add(ancestor);
			ancestor = ancestor.getParent();
		    }
		    break;
		}
	    }
	}
	return targetList;
    }

    // Searches list to see if it contains a TreeNode whose value matches the value of the context.
    private static boolean containsValue(List<TreeNode> sourceList, DimensionLabelsContext context)
    {
	TreeNode tempNode;
	String targetValue = (String) context.getValue();
	if ( targetValue == null )
	{
	    return false;
	}
	// "All" counts as present in any list.
	if ( targetValue.equalsIgnoreCase(ALL_LABEL) )
	{
	    return true;
	}

	for ( Iterator<TreeNode> iter = sourceList.iterator(); iter.hasNext(); )
	{
	    tempNode = iter.next();
	    if ( (String) tempNode.getValue() == targetValue )
	    {
		return true;
	    }
	}
	return false;
    }

    private static int toTwips(boolean inPoints, int v)
    {
	// A twip is 1/20 of a point, so 10 points correspond to 200 twips.
	if ( inPoints )
	    return Twip.PointsToTwips(v);
	else
	    return v;
    }

    /**
     * Returns the Shape of the hotspot from the region coordinates.  The inPoints flag tells whether the coordinates are in points
     * and have to be converted to twips.
     * @param regionInfo values
     * @param inPoints flag if the values are in points
     * @return values converted to the right format
     */
    private static Shape buildShape(RegionCoordinates[] regionInfo, boolean inPoints)
    {
	if ( regionInfo == null )
	    return null;
	if ( regionInfo.length == 1 )
	{
	    return buildSingleShape(regionInfo[0], inPoints);
	}
	else
	{
	    GeneralPath path = null;
	    path = new GeneralPath();
	    // All parts are combined into one path. Rectangles are given as left, top, right, bottom,
	    // and polygons as x,y pairs; other shapes add nothing.
	    for ( RegionCoordinates rr : regionInfo )
	    {
		final int coord[] = rr.getCoordinates();
		if ( rr.getShape() == RegionShape.RECTANGLE )
		{
		    int l = toTwips(inPoints, coord[0]);
		    int t = toTwips(inPoints, coord[1]);
		    int r = toTwips(inPoints, coord[2]);
		    int b = toTwips(inPoints, coord[3]);
		    path.moveTo(l, t);
		    path.lineTo(l, b);
		    path.lineTo(r, b);
		    path.lineTo(r, t);
		    path.closePath();
		}
		else if ( rr.getShape() == RegionShape.POLYGON )
		{
		    // An odd coordinate count drops the last value, so 7 numbers give 3 points.
		    int numPoints = coord.length / 2;
		    if ( numPoints > 0 )
		    {
			path.moveTo(toTwips(inPoints, coord[0]), toTwips(inPoints, coord[1]));
			for ( int i = 1; i < numPoints; i++ )
			{
			    int x = toTwips(inPoints, coord[i * 2]);
			    int y = toTwips(inPoints, coord[i * 2 + 1]);
			    path.lineTo(x, y);
			}
			path.closePath();
		    }
		}
	    }
	    return path;
	}
    }

    private static Shape buildSingleShape(RegionCoordinates region, boolean inPoints)
    {
	final int[] coord = region.getCoordinates();
	//check the shape of this region
	if ( region.getShape() == RegionShape.RECTANGLE )
	{
	    // Coordinates are left, top, right, bottom; width and height are converted as differences.
	    return new Rectangle(toTwips(inPoints, coord[0]), toTwips(inPoints, coord[1]), toTwips(inPoints, coord[2] - coord[0]), toTwips(inPoints, coord[3] - coord[1]));
	}
	else if ( region.getShape() == RegionShape.POLYGON )
	{
	    Polygon ans = new Polygon();
	    int numPoints = coord.length / 2;
	    for ( int i = 0; i < numPoints; i++ )
	    {
		ans.addPoint(toTwips(inPoints, coord[i * 2]), toTwips(inPoints, coord[i * 2 + 1]));
	    }
	    return ans;
	}
	else if ( region.getShape() == RegionShape.SECTOR )
	{
	    // sectors are not supported
	    return null;
	}
	else if ( region.getShape() == RegionShape.RING )
	{
	    // rings are not supported
	    return null;
	}
	else if ( region.getShape() == RegionShape.CIRCLE )
	{
	    //approx a circle with a polygon with 72 vertices
	    GeneralPath ans = new GeneralPath();
	    // 72 vertices place one point every 5 degrees around centre (x, y) with radius r.
	    int numPoints = 72;
	    int x = toTwips(inPoints, coord[0]);
	    int y = toTwips(inPoints, coord[1]);
	    int r = toTwips(inPoints, coord[2]);
	    ans.moveTo(x + r, y);
	    for ( int i = 1; i < numPoints; i++ )
	    {
		double arg = 2 * Math.PI / numPoints * i;
		ans.lineTo((float) (x + r * Math.cos(arg)), (float) (y + r * Math.sin(arg)));
	    }
	    ans.closePath();
	    return ans;
	}
	else
	{
	    assert (false);
	    return null;
	}
    }

    private static List<VisualizationContext> contextsFromDataContext(VisualizationObject vo, DataContext dc)
    {
	List<VisualizationContext> vcList = new ArrayList<VisualizationContext>();
	ValueGridDefinition gridDef = vo.getGridDefinition();

	// Only detail grids with a for-each-record field produce contexts here, one per label that has
	// a value.
	if ( !(gridDef instanceof DetailValueGridDefinition) )
	{
	    return vcList;
	}
	DimensionLabelsContext childLabelContext;
	DimensionLabelsContext[] childLabelsContexts = dc.getDimensionLabelsContexts();
	for ( int j = 0; j < childLabelsContexts.length; j++ )
	{

	    childLabelContext = childLabelsContexts[j];
	    FieldDefinition forEachRecordFieldDef = ((DetailValueGridDefinition) gridDef).getForEachRecordField();

	    if ( forEachRecordFieldDef != null && (null != childLabelContext.getValue()) )
	    {
		VisualizationContext visuContext = new VisualizationContext(forEachRecordFieldDef.getFormulaForm(), (String) childLabelContext.getValue(), resolveAxisIndex(vo, dc));
		vcList.add(visuContext);
	    }
	}

	return vcList;
    }

    private static List<VisualizationContext> contextsFromTreeNodes(VisualizationObject vo, List<TreeNode> groupValues, List<TreeNode> seriesValues, DataContext dataContext)
    {
	DimensionLabelsContext tempContext = null;
	List<TreeNode> matchingNodes;
	FieldDefinition conditionField;
	List<VisualizationContext> vcList = new ArrayList<VisualizationContext>();
	ValueGridDefinition gridDef = vo.getGridDefinition();

	// for each label context in the DataContext, associate it with the appropriate
	// condition field in the grid definition.

	DimensionLabelsContext[] childLabelsContexts = dataContext.getDimensionLabelsContexts();
	for ( int i = 0; i < childLabelsContexts.length; i++ )
	{
	    tempContext = childLabelsContexts[ i ];
	    matchingNodes = findMatchingNodes(groupValues, tempContext);

	    if ( matchingNodes.size() == 0 )
	    {
		matchingNodes = findMatchingNodes(seriesValues, tempContext);
	    }

	    for ( Iterator<TreeNode> iter = matchingNodes.iterator(); iter.hasNext(); )
	    {
		TreeNode tn = iter.next();
		// Node level n maps to options index n - 1, and level-0 nodes are skipped. A value found
		// among group values uses group options, otherwise series options.
		int tempLevel = tn.getLevel() - 1;
		conditionField = null;
		if ( tempLevel >= 0 )
		{
		    if ( containsValue(groupValues, tempContext) )
		    {
			conditionField = gridDef.getNthGroupOptions(tempLevel).getConditionField();
		    }
		    else if ( containsValue(seriesValues, tempContext) )
		    {
			conditionField = gridDef.getNthSeriesOptions(tempLevel).getConditionField();
		    }
		    else
		    {
			continue;
		    }
		    if ( conditionField != null )
		    {
			// The context carries both the substituted label and the original one kept under
			// ORG_VALUE_KEY.
			VisualizationContext vc = new VisualizationContext(conditionField.getFormulaForm(), (String) tn.getValue(), tn.getClientInfo().getProperty(ORG_VALUE_KEY), resolveAxisIndex(vo, dataContext));
			vcList.add(vc);
		    }
		}
		else
		{
		    continue;
		}
	    }
	}
	return vcList;
    }

    /**
     * Returns the identified context for the legend item.
     * @param vo VisualizationObject from which to extract the grid definition.
     * @param dataContext the data context of the legend item
     * @param index index of the legend item
     * @return the right context for the legend item passed in, or null
     */
    public static List<VisualizationContext> getDataContextForCVOMLegendItem(VisualizationObject vo, DataContext dataContext, int index)
    {
	if ( (dataContext == null) || dataContext.getMeasureValuesContexts().length == 0 )
	    return null;

	List<VisualizationContext> vcList = new ArrayList<VisualizationContext>();
	// Only a measure context whose value has reached its maximum yields a legend context.
	if ( dataContext.getMeasureValuesContexts()[0].getValue() < dataContext.getMeasureValuesContexts()[0].getMaxValue() )
	{
	    return null;
	}

	Map info = dataContext.getMeasureValuesContexts()[0].getMeasureValues().getClientInfo().getProperties();
	ValueGridDefinition gridDefinition = vo.getGridDefinition();
	// The uid stored by createDatasetDescriptor is parsed back into the summary index.
	SummaryFieldDefinition summaryDefinition = gridDefinition.getNthSummaryField(Integer.valueOf((String) info.get(UID_KEY)));
	final boolean noOp = (SummaryOperation.noOperation == summaryDefinition.getSummaryOperation());
	final boolean isGroup = ValueGridType.group == gridDefinition.getGridType();
	final String key = noOp ? summaryDefinition.getChartExpertForm(noOp) : summaryDefinition.getFormulaForm();
	String field = key;
	if ( isGroup ) // take the title of the measure container as field name if this is a group list.
	{
	    // For group grids, the field shown is the title of the first measure container's adapter.
	    VisualizationDataMapper.VisualizationMeasureMapRecord vmmr = (VisualizationDataMapper.VisualizationMeasureMapRecord)gridDefinition.getVisualizationMeasureMapRecords().get(0);
	    GraphicInstance i = vo.getGraphicInstance();
	    DataAdapter da = i.getDataAdapter();
	    DataContainerAdapter dca = da.getDataContainerAdapterById(vmmr.getDataContainer().getId());
	    field = dca.getTitle();
	}

	VisualizationContext vContext = new VisualizationContext(key, isGroup ? field : (String) info.get(SUB_MEASURE_FIELD_KEY),
	    isGroup ? key : (String) info.get(ORG_MEASURE_FIELD_KEY), index);

	vcList.add(vContext);
	return vcList;

    }

    /**
     * Does an initial examination of the legend.
     * @param vo source information where the regions information is being generated from.
     * @return a flag if the current legend contains only series as part of the information.
     */
    private static boolean hasSeriesOnlyLegend(VisualizationObject vo)
    {
	GraphicInstance gi = vo.getGraphicInstance();
	boolean series = true;
	boolean grouped = false;

	String seriesFeedDefId = CVOMUtils.getDimensionFeedDefID(gi, CVOMUtils.AxisType.Series);
	VisualizationDataMapper.VisualizationDimensionMapRecord vsr = vo.getGridDefinition().getVisualizationDimensionMapRecord(seriesFeedDefId, 0);
	series = vsr != null;

	String groupFeedDefID = CVOMUtils.getDimensionFeedDefID(gi, CVOMUtils.AxisType.Group);
	VisualizationDataMapper.VisualizationDimensionMapRecord vgr = vo.getGridDefinition().getVisualizationDimensionMapRecord(groupFeedDefID, 0);
	grouped = vgr != null;

	// Handle color mode
	String colorMode = resolveColorMode(gi);
	// An explicit colormode property overrides the default derived from the graphic id.
	if ( gi.getRegion("root").hasProperty("colormode") )
	    colorMode = ((VisuState) gi.getPropertyValue("root", "colormode")).getId();

	// A legend is series-only when a series is mapped, no group is mapped, and the colour mode is
	// not "series".
	if ( !grouped && series && !colorMode.equalsIgnoreCase("series") )
	    return true;
	return false;

    }

    /**
     * Returns the identified context for the legend item.  For a series only legend the summary index is taken from the
     * lower 16 bits of the index, otherwise from the upper 16 bits.
     * @param vo VisualizationObject from which to extract the grid definition.
     * @param index gleaned from the data context which we are interested in extracting.
     * @return the right context for the legend item passed in, or null.
     */
    public static List<VisualizationContext> getDataContextForLegendItem(VisualizationObject vo, int index)
    {
	boolean seriesOnly = hasSeriesOnlyLegend(vo);

	// Outside a series-only legend, indexes below 32767 have no summary in the high part and yield
	// no context.
	if ( index < 32767 && !seriesOnly)
	    return null;

	// The legend index packs two 16-bit parts. For 131077 (0x00020005) a series-only legend uses
	// the low part, 5, and any other legend uses the high part, 2.
	int legendItemIndex = seriesOnly ? index & 0xffff : (index >> 16);

	ValueGridDefinition gridDef = vo.getGridDefinition();
	if ( legendItemIndex >= gridDef.getNSummaryFields() )
	    return null;

	SummaryFieldDefinition sd;

	String graphicId = vo.getGraphicInstance().getGraphicId();
	// PFJ bubble and scatter charts with fewer than two group options always report summary 1,
	// whatever the packed index held.
	if ((CVOMUtils.isPFJBubble(graphicId) || CVOMUtils.isPFJScatter(graphicId)) && gridDef.getNGroupOptions() < 2)
		legendItemIndex = 1;

	sd = gridDef.getNthSummaryField(legendItemIndex);
	boolean groupValue = gridDef.getDimensionGroupingType() == ValueGridDefinition.GridDimensionGroupingType.FOR_EACH_RECORD;

	if ( null != sd )
	{
		if ( gridDef instanceof  DetailValueGridDefinition)
			    groupValue = groupValue || ((DetailValueGridDefinition) gridDef).getNthEvaluateOncePerGroupFlag(legendItemIndex);
	    // use the shortest form to display the summary operation.
	    final String chartExpForm = groupValue ?  sd.getChartExpertForm( true) : sd.getShortestForm();

	    // get all the context for this grid label.
	    List<VisualizationContext> labelContexts = new ArrayList<VisualizationContext>();
	    Map subs = vo.getVisualizationDefinition().getLabelSubstitutionMap();
	    String field = chartExpForm;

	    if ( subs != null && subs.keySet().contains(chartExpForm) )
		field = (String) subs.get(chartExpForm);
	    final boolean noOp = (SummaryOperation.noOperation == sd.getSummaryOperation());
	    VisualizationContext vContext = new VisualizationContext(noOp ? sd.getChartExpertForm( noOp) : sd.getFormulaForm(), field,
		chartExpForm, legendItemIndex);
	    labelContexts.add(vContext);
	    return labelContexts;
	}

	return null;
    }

    /**
     * Builds the visualization contexts of a data context from the labels of the value grid.
     * @param vo the VisualizationObject holding the grid definition.
     * @param dataContext the data context of the region
     * @param valueGrid the grid with the labels
     * @param dimension2Values cache of the label strings per dimension
     * @return the contexts, or null if an axis index is out of range
     */
    private static List<VisualizationContext> contextsFromGrid(VisualizationObject vo, DataContext dataContext, IValueGrid valueGrid, Map<DataContainer, String[]> dimension2Values)
    {
	List<VisualizationContext> vcList = new ArrayList<VisualizationContext>();
	ValueGridDefinition gridDef = vo.getGridDefinition();

	for ( int j = 0; j < dataContext.getDimensionLabelsContexts().length; j++ )
	{
	    DimensionLabelsContext childLabelContext = dataContext.getDimensionLabelsContexts()[j];
	    DimensionLabels dimensionAssociated = childLabelContext.getDimensionLabels();

	    String[] strings = dimension2Values.containsKey(dimensionAssociated) ? dimension2Values.get(dimensionAssociated) : buildLabelStrings(gridDef, valueGrid, dimensionAssociated, isRowDimension(gridDef.getVisualizationDimensionMapRecord(dimensionAssociated)), null);
	    if ( !dimension2Values.containsKey(dimensionAssociated) )
	    {
		dimension2Values.put(dimensionAssociated, strings);
	    }

	    int itemIndex = 0;
	    boolean confusedValues = gridDef.getDimensionGroupingType() == ValueGridDefinition.GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD;

	    if ( confusedValues )
	    {
		// Only on-change grouping uses the dimension's options index; other groupings read the
		// first axis index and the first condition field.
		itemIndex = gridDef.getOptionsIndex(dimensionAssociated);
	    }

	    int axesCount = dataContext.getAxisIndexes().length;
	    // fall back to the first axis index when the item index is out of range
	    int axis = dataContext.getAxisIndexes()[ (itemIndex >= 0) && (strings.length > itemIndex) && (axesCount > itemIndex) ? itemIndex : 0];

	    // not visualized.
	    if ( axis >= strings.length || axis < 0 )
		return null;
	    // Dimensions outside the group options add no context but do not drop the region.
	    if ( itemIndex < 0 || itemIndex >= gridDef.getNGroupOptions() )
		continue;

	    FieldDefinition conditionField = gridDef.getNthConditionField(itemIndex);
	    if ( conditionField != null && null != childLabelContext.getValue() )
	    {
		final String field = strings[axis];
		VisualizationContext vContext = new VisualizationContext(conditionField.getFormulaForm(), (String) childLabelContext.getValue(), field, axis);
		vcList.add(vContext);
	    }
	}
	return vcList;
    }

    /**
     * Resolves the axis from which information comes from.  Will return -3 when it can not determine the origin.
     * @param vo visualization object in order to dereference the DataContext
     * @param dataContext the elements information that is required to convert the actual objects.
     * @return the axis index where the presented information is coming from.
     */
    private static int resolveAxisIndex(VisualizationObject vo, DataContext dataContext)
    {
	GraphicInstance gi = vo.getGraphicInstance();
	String colorMode = resolveColorMode(gi);
	boolean groupValue = false, seriesValue = false;

	if ( gi.getRegion("root").hasProperty("colormode") )
	    colorMode = ((VisuState) gi.getPropertyValue("root", "colormode")).getId();
	// Height colour mode has no dimension of origin, so it reports -3.
	if ( "height".equals(colorMode) )
	    return -3;

	VisualizationDataMapper.VisualizationDimensionMapRecord savedRecord = null;
	String seriesFeedDefID = CVOMUtils.getDimensionFeedDefID(gi, CVOMUtils.AxisType.Series);
	savedRecord = vo.getGridDefinition().getVisualizationDimensionMapRecord(seriesFeedDefID, 0);

	seriesValue = savedRecord != null;
	String groupFeedDefID = CVOMUtils.getDimensionFeedDefID(gi, CVOMUtils.AxisType.Group);
	groupValue = vo.getGridDefinition().getVisualizationDimensionMapRecord(groupFeedDefID, 0) != null;

	if ( "auto".equals(colorMode) )
	    colorMode = resolveAutoMode(gi, savedRecord);

	int dimensionAssociated;
	// With both group and series mapped, the series value is the second axis index; otherwise it
	// is the first.
	int index = groupValue && seriesValue ? 1 : 0;
	if ( "group".equals(colorMode) )
	{
	    dimensionAssociated = groupValue ? dataContext.getAxisIndexes()[0] : 0;
	}
	else
	{
	    dimensionAssociated = seriesValue ? dataContext.getAxisIndexes()[index] : 0;
	}
	// Negative axis indexes are reported as -3.
	dimensionAssociated = dimensionAssociated >= 0 ? dimensionAssociated : -3;
	return dimensionAssociated;
    }

    /**
     * Resolves the default color mode of the instance: "series" for proportional graphics, otherwise "group".
     *
     * @param gi instance to read
     * @return a color resolvable name to switch on.
     */
    private static String resolveColorMode(GraphicInstance gi)
    {

	if ( gi.getGraphicId().endsWith("proportional") )
	{
	    return "series";
	}
	return "group";
    }

    /**
     * Only called when the color origin is in auto mode, returns group or series based upon the number of series values.
     *
     * @param gi          the graphic instance for querying the information.
     * @param savedRecord mapping record of bound series values in visualisation object.
     * @return resolved string value of "group" or "series" based upon inputs.
     */
    private static String resolveAutoMode(GraphicInstance gi, VisualizationDataMapper.VisualizationDimensionMapRecord savedRecord)
    {
	assert (false);
	if ( savedRecord == null )
	{
	    return "group";
	}

	AnalysisAxisAdapter axisAdapter = findAxisAdapter(gi.getDataAdapter().getDataset(), gi.getDataDescriptor(), savedRecord.getDimensionLabels());

	Data data = axisAdapter.getDimensionLabelsList()[0].getData();
	int nSeries = data.getValuesCount(1);
	// More than one series value resolves to series colouring.
	return nSeries > 1 ? "series" : "group";
    }

    /**
     * Determines whether the series dimension is mapped to the columns of the value grid.
     *
     * @param vo visualization definition.
     * @return true for swap, false otherwise.
     */
    public static boolean calcSwapped(VisualizationDefinition vo)
    {
	GraphicInstance gi = vo.getGraphicInstance();
	VisualizationDataMapper.VisualizationDimensionMapRecord savedRecord = null;

	String seriesFeedDefID = CVOMUtils.getDimensionFeedDefID(gi, CVOMUtils.AxisType.Series);
	savedRecord = vo.getGridDefinition().getVisualizationDimensionMapRecord(seriesFeedDefID, 0);
	// Swapped only when the series dimension is mapped to grid columns.
	if ( savedRecord != null && savedRecord.getValueGridDimension() == VisualizationDataMapper.ValueGridDimension.COLUMN )
	    return true;

	return false;
    }

    /**
     * Encodes a list of colored data points as a base64 string.
     */
    static class ColorListEncoder
    {
	private class ColorEntry
	{
	    int x, y;
	    Color color;
	    int index;

	    public ColorEntry(int x, int y, Color color, int index)
	    {
		this.x = x;
		this.y = y;
		this.color = color;
		this.index = index;
	    }
	}

	/**
	 * A linked list keeps the entries in the order they were added, and they are encoded in that
	 * order.
	 */
	List<ColorEntry> entries = new LinkedList<ColorEntry>();

	public void add(int dataLabel, int seriesLabel, Color c, int index, boolean swapped)
	{
	    // Swapping exchanges which label becomes x and which becomes y.
	    int x = swapped ? seriesLabel : dataLabel;
	    int y = swapped ? dataLabel : seriesLabel;
	    entries.add(new ColorEntry(x, y, c, index));
	}

	public VisuString encode()
	{
	    String base64Data = null;
	    // An empty list encodes as an empty string.
	    if ( entries.size() > 0 )
	    {
		// Each entry takes 16 bytes: x and y as big-endian ints, the colour as alpha, red, green,
		// blue, then the index. Three entries make 48 bytes before encoding.
		byte[] data = new byte[entries.size() * 16];
		int i = 0;
		for ( ColorEntry entry : entries )
		{
		    i = writeInt(data, i, entry.x);
		    i = writeInt(data, i, entry.y);
		    i = writeColor(data, i, entry.color);
		    i = writeInt(data, i, entry.index);
		}
		base64Data = Base64.EncodeBinaryData(data);
	    }
	    VisuString colorList = new VisuString(base64Data == null ? "" : base64Data);
	    return colorList;
	}
    }

    /**
     * Writes the color values to the byte array
     * @param array the array to write to
     * @param start location to start writing at
     * @param c the color to write
     * @return the end location
     */
    private static int writeColor(byte[] array, int start, Color c)
    {
	// Byte order is alpha, red, green, blue.
	array[start++] = (byte)(c.getAlpha() & 0xFF);
	array[start++] = (byte)(c.getRed() & 0xFF);
	array[start++] = (byte)(c.getGreen() & 0xFF);
	array[start++] = (byte)(c.getBlue() & 0xFF);
	return start;
    }

    /**
     * Writes the int to the byte array.
     * @param array the array to write to
     * @param start location to start writing at
     * @param i the int to write
     * @return the end location.
     */
    private static int writeInt(byte[] array, int start, int i)
    {
	// Big-endian: 258 is written as 00 00 01 02.
	array[start++] = (byte)((i >> 24) & 0xFF);
	array[start++] = (byte)((i >> 16) & 0xFF);
	array[start++] = (byte)((i >> 8) & 0xFF);
	array[start++] = (byte)(i & 0xFF);
	return start;
    }

    public static void setOriginalColors(GraphicInstance gi, List<Color> list)
    {
	String base64Data = null;
	int size = list.size();
	if ( size > 0 )
	{
	    // Four bytes per colour, in list order; an empty list stores an empty string.
	    byte[] data = new byte[size * 4];
	    int i = 0;
	    for ( int x = 0; x < size; x++ )
	    {
		i = writeColor(data, i, list.get(x));
	    }
	    base64Data = Base64.EncodeBinaryData(data);
	}
	VisuString colorList = new VisuString(base64Data == null ? "" : base64Data);
	gi.getRegion("root/highlights").setPropertyValue("originalcolors", colorList);
    }

}
