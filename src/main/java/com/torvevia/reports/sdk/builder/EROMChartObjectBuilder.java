/*
 * Converts a visualization object from the report definition model into an SDK chart object. build
 * registers the graphics factory once per class load, copies the common report-object properties
 * and builds a chart definition. The definition is a crosstab one or a standard one, chosen by the
 * grid definition type. build then sets the group index and area kind from the containing section,
 * stores a cloned graphic instance, derives the chart style from it, and adds highlights and label
 * aliases. Chart definitions fill data fields first, then groups and series, then patch percentage
 * summaries, because each later step reads what the earlier one stored. All lookups go through the
 * inherited jrcReportDocument and fetchReportInfoContext.
 */
package com.torvevia.reports.sdk.builder;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.internal.ChartStyleConverter;
import com.torvevia.reports.visualization.CVOMServer;
import com.torvevia.visualization.pfjgraphics.PFJDriverUtils;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.collection.IntegerPairArray;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.CVOMUtils;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.reports.reportdefinition.CrossTabDefinition;
import com.dranetor.reports.reportdefinition.CrossTabGroupCondition;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.CrossTabValueGridDefinition;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.GroupValueGridDefinition;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.StandardValueGridDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.VisualizationDefinition;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.sdk.occa.report.data.ConstantValue;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IConstantValue;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartGroupType;
import com.dranetor.sdk.occa.report.definition.ChartHighlights;
import com.dranetor.sdk.occa.report.definition.ChartLabelItem;
import com.dranetor.sdk.occa.report.definition.ChartLabelItems;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.CrossTabChartDefinition;
import com.dranetor.sdk.occa.report.definition.CrossTabChartOrientation;
import com.dranetor.sdk.occa.report.definition.HighlightingRangeCondition;
import com.dranetor.sdk.occa.report.definition.IChartDefinition;
import com.dranetor.sdk.occa.report.definition.IChartHighlightingItem;
import com.dranetor.sdk.occa.report.definition.IChartObject;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;
import com.dranetor.sdk.occa.report.definition.visualization.VisualizationClient;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds a chart object for each build call; every helper reads the inherited document and field
 * lookup context rather than state of its own.
 */
public class EROMChartObjectBuilder extends EROMBuilderBase
{
	/**
	 * Private constructor; instances are created through the static factory method
	 * {@link #newBuilder(ReportDocument)}.
	 * @param rptDoc Report Document for the builders
	 */
	private EROMChartObjectBuilder(ReportDocument rptDoc)
	{
		super(rptDoc);
	}

	/**
	 * Flag to record initialization of the CVOM APIs
	 */
	private static boolean hasInitializedCVOM = false;

	/**
	 * Static factory method to get a builder instance
	 * @param rptDoc Report Document for the Builder
	 * @return new builder instance
	 */
	static EROMChartObjectBuilder newBuilder(ReportDocument rptDoc)
	{
		return new EROMChartObjectBuilder(rptDoc);
	}
	
	/**
	 * The chart definition is stored before highlights are built, because buildHighlights resolves
	 * highlight fields against that definition's groups, series and data fields.
	 */
	IChartObject build(VisualizationObject vcObj)
	{
		initializeCVOM();

		ChartObject cObj = new ChartObject();

		EROMReportObjectBuilder.buildReportObject(vcObj, cObj);

		cObj.setChartDefinition(buildChartDefinition(vcObj));

		// fetch the chart group, and section information
		Section s = vcObj.getSection();
		int chartGroupValue = -1; // if its a report based chart then the value needs to be set to -1
		// Section group levels count from 1 and the chart index counts from 0, so a chart in a
		// level-2 group header gets index 1.
		if ((s != null) && (s.getArea().isGroupArea()))
		{
			// set the chart group level
			chartGroupValue = s.getGroupLevel() - 1;
		}
		cObj.setChartGroupIndex(chartGroupValue);
		// getAreaSectionKind throws for a null section, so build needs the visualization object to
		// sit in a section.
		cObj.setChartReportArea(getAreaSectionKind(s));		
		
		// The wrapped and cloned instance is stored first because the chart style conversion on
		// the next line reads its graphic.
		cObj.setGraphicInstance(new GraphicInstance(vcObj.getGraphicInstance()).clone());
	    // we populate IChartStyle for the customer based on the IGraphicInstance populated above 
	    ChartStyleConverter.updateChartStyleFromEROMGraphic(cObj.getChartStyle(), cObj.getGraphicInstance().getGraphic());		
	    cObj.updateSyncedChartStyle(); // need to update synced style properties in ChartStyle
        // Highlights are built from the visualization definition and matched against the chart
        // definition set above.
        cObj.setHighlights(buildHighlights(cObj, vcObj.getVisualizationDefinition().getHighlights()));

        // A null substitution map leaves the label alias items null.
        cObj.setLabelAliasItems(buildLabelAlias(vcObj.getVisualizationDefinition().getLabelSubstitutionMap()));
		
		return cObj;
	} // build(VisualizationObject)

	/**
	 * A null map returns null and an empty map returns an empty collection; each entry becomes one
	 * item holding the key and its mapped text, in the map's key iteration order.
	 */
	private ChartLabelItems buildLabelAlias(Map<String, String> labelSubstitutionMap)
	{
		if (labelSubstitutionMap == null)
			return null;
		
		ChartLabelItems chartLabelItems= new ChartLabelItems();
		for (String key : labelSubstitutionMap.keySet())
		{
			ChartLabelItem chartLabelItem = new ChartLabelItem(key, labelSubstitutionMap.get(key));
			chartLabelItems.add(chartLabelItem);
		}
			
		return chartLabelItems;
	}

	/**
	 * A null list gives null and an empty list gives empty highlights; otherwise the field map is
	 * built once and reused for every item, together with the chart's group type for the detail
	 * fallback.
	 */
	private ChartHighlights buildHighlights(IChartObject chartObj, List<ChartHighlightingItem> highlightingItems)
    {
        if (highlightingItems == null)
        {
            return null;
        }
        
        ChartHighlights chartHighlights = new ChartHighlights();
        if (highlightingItems.size() > 0)
        {
            // get all chart fields on IChartObject to be able to match the fieldSupplyingValue
            // in IChartHighlightingItem
            Map<String, IField> chartFields = buildChartFields(chartObj);
            for (ChartHighlightingItem highlightingItem : highlightingItems)
            {
                chartHighlights.add(buildChartHighlightingItem(chartFields, highlightingItem, chartObj.getChartDefinition().getGroupType()));
            }
        }
        return chartHighlights;
    }
	
	/**
	 * Keys are upper-cased formula forms, so lookups ignore case; groups go in first, then series,
	 * then data fields, so a later entry with the same key replaces an earlier one.
	 */
	private Map<String, IField> buildChartFields(IChartObject chartObj)
    {
	    Map<String, IField> chartFields = new HashMap<String, IField>();
	    // add groups
	    Iterator groupsIterator = chartObj.getChartDefinition().getGroups().iterator();
	    while (groupsIterator.hasNext())
	    {
	        IGroup group = (IGroup) groupsIterator.next();
	        IField conditionField = group.getConditionField();
	        chartFields.put(conditionField.getFormulaForm().toUpperCase(), conditionField);
	    }
	    
	    //add series
	    Iterator seriesIterator = chartObj.getChartDefinition().getSeries().iterator();
        while (seriesIterator.hasNext())
        {
            IGroup series = (IGroup) seriesIterator.next();
            IField conditionField = series.getConditionField();
            chartFields.put(conditionField.getFormulaForm().toUpperCase(), conditionField);
        }
        
	    // add data fields
        Fields dataFields = chartObj.getChartDefinition().getDataFields();
	    for (int i = 0; i < dataFields.size(); i++)
	    {
	        IField dataField = (IField) dataFields.get(i);
	        chartFields.put(dataField.getFormulaForm().toUpperCase(), dataField);
	    }
	    return chartFields;
    }

    /**
     * The left endpoint is read and converted without a null check, so every highlighting item
     * needs one; the right endpoint stays null when the item has none.
     */
    private IChartHighlightingItem buildChartHighlightingItem(Map<String, IField> chartFields, ChartHighlightingItem highlightingItem, ChartGroupType groupType)
    {
        IField field = fetchChartField(chartFields, highlightingItem.getFieldSupplyingValueDefinition(), groupType);
        Color color = JRCToEROMTypeUtility.convertToEROMColor(highlightingItem.getChartColor());
        HighlightingRangeCondition rangeCondition = JRCToEROMTypeUtility.convertToHighlightingRangeCondition(highlightingItem.getRangeCondition());
        
        CrystalValue crystalValue = highlightingItem.getLeftEndpoint();
        IConstantValue leftEndPoint = new ConstantValue();
        // Conversion uses the document's external time zone, so date-time endpoints use the same
        // zone as the rest of the report.
        leftEndPoint.setValue(JRCToEROMTypeUtility.convertDiscreteCrystalValue(crystalValue, crystalValue.getValueType(), jrcReportDocument.getExternalTimeZone()));
        
        IConstantValue rightEndPoint = null;
        crystalValue = highlightingItem.getRightEndpoint();
        if (crystalValue != null)
        {
            rightEndPoint = new ConstantValue();
            rightEndPoint.setValue(JRCToEROMTypeUtility.convertDiscreteCrystalValue(crystalValue, crystalValue.getValueType(), jrcReportDocument.getExternalTimeZone()));
        }
        
        com.dranetor.sdk.occa.report.definition.ChartHighlightingItem eromChartHighlightingItem = new com.dranetor.sdk.occa.report.definition.ChartHighlightingItem();
        // The stored reference is the formula form of the field that fetchChartField resolved, so
        // the item refers to the chart's own field.
        eromChartHighlightingItem.setFieldSupplyingValue(field.getFormulaForm());
        eromChartHighlightingItem.setChartColor(color);
        eromChartHighlightingItem.setRangeCondition(rangeCondition);
        eromChartHighlightingItem.setLeftEndpoint(leftEndPoint);
        eromChartHighlightingItem.setRightEndpoint(rightEndPoint);
        return eromChartHighlightingItem;
    }
    
    /**
     * Resolves a highlight field in three steps: by its own formula form, then for a summary by
     * the field it summarizes, then for forAllRecords or forEachRecord charts through the report
     * info context; otherwise null is returned.
     */
    private IField fetchChartField(Map<String, IField> chartFields, FieldDefinition fd, ChartGroupType groupType)
    {
        IField f = chartFields.get(fd.getFormulaForm().toUpperCase());
        
        // if field is summary field but its not there in series, 
        // fetch the summarized field from chart fields
        if ((f == null) && (fd instanceof SummaryFieldDefinition))
        {
            // For example, a highlight on a sum of {T.Amount} with no matching data field is
            // looked up as {T.AMOUNT}.
            f = chartFields.get(((SummaryFieldDefinition) fd).getSummarizedField().getFormulaForm().toUpperCase());
        }
        
        // for detail value grid, use reportinfocontext to fetch the field
        // as highlighting fields are not stored in chart definition for
        // details
        if ((f == null) && ((ChartGroupType.forAllRecords.equals(groupType)) || (ChartGroupType.forEachRecord.equals(groupType))))
        {
            f = fetchReportInfoContext.fetchField(fd);
        }
        return f;
    }

    /**
     * Crosstab grids get a crosstab definition; any other grid definition goes to the standard
     * builder.
     */
    IChartDefinition buildChartDefinition(VisualizationObject vcObj) 
	{
		IChartDefinition chartDef;
		if (vcObj.getGridDefinition() instanceof CrossTabValueGridDefinition)
			chartDef = buildCrossTabChartDefinition(vcObj);
		else
			chartDef = buildStandardChartDefinition(vcObj);
	
		return chartDef;
	}

	private IChartDefinition buildStandardChartDefinition(VisualizationObject vcObj)
	{
		IChartDefinition cd = new ChartDefinition();

		ValueGridDefinition vgd = vcObj.getGridDefinition();

		ChartType orientation =  ChartType.detail;
		// Grid type 0 maps to detail, 1 to group and 2 to crossTab; any other value keeps the
		// detail default.
		switch(vgd.getGridType().value())
		{
			case 0:
				orientation = ChartType.detail;
				break;
			
			case 1:
				orientation = ChartType.group;
				break;
				
			case 2:
				orientation = ChartType.crossTab;
				break;
			
			default:
				break;
		}
		cd.setChartType(orientation);


		
		// Grids that are not standard grids get only a chart type, with no group type, data fields
		// or groups.
		if (!(vgd instanceof StandardValueGridDefinition))
		{
			return cd;
		}
		
		StandardValueGridDefinition svgd = (StandardValueGridDefinition) vgd;
		
		if (vgd instanceof DetailValueGridDefinition)
		{
			DetailValueGridDefinition cvdd = (DetailValueGridDefinition) vgd;

			boolean calcOnEachRec = cvdd.getCalculateValueForAllRecords();
			boolean calcGrpChange = cvdd.getCalculateValueOnChangeOfRecord();
			// Neither flag gives onChangeOfGroup, the all-records flag gives forAllRecords even if
			// the change-of-record flag is also set, and the change-of-record flag alone gives
			// forEachRecord.
			boolean calcChange    = !calcOnEachRec && !calcGrpChange;

			if (calcChange)
				cd.setGroupType(ChartGroupType.onChangeOfGroup);
			else if (calcOnEachRec)
				cd.setGroupType(ChartGroupType.forAllRecords);
			else
				cd.setGroupType(ChartGroupType.forEachRecord);

			// The label field is set whenever the change-of-record flag is on and a field is
			// given, including when forAllRecords was chosen above.
			if (calcGrpChange && cvdd.getForEachRecordField() != null)
				cd.setLabelField(fetchReportInfoContext.fetchField(cvdd.getForEachRecordField()));

		}
		else
		{ 
			// Group grids always chart on change of group.
			cd.setGroupType(ChartGroupType.onChangeOfGroup);
		}
		
		EROMSummaryFieldBuilder sdb = EROMSummaryFieldBuilder.newBuilder(jrcReportDocument);
		sdb.setFetchReportInfoContext(fetchReportInfoContext);

		int cField = svgd.getNSummaryFields();
		
		Fields dataFields = new Fields();
		// Marks which data fields were built as new summaries; only those are later passed to the
		// percentage second-group update.
		boolean[] builtAsSummary = new boolean[cField];

		for (int i = 0; i < cField; i += 1)
		{
			SummaryFieldDefinition sfd = svgd.getNthSummaryField(i);
			boolean reusedOnChangeOfGroup = false;

			if ((svgd instanceof DetailValueGridDefinition))
			{
				DetailValueGridDefinition cvg = (DetailValueGridDefinition) svgd;
				// In a detail grid, a field evaluated once per group, or any field while the grid
				// calculates on change of record, is taken as its summarized field from the
				// context. For example, a sum of {T.Amount} becomes the plain field {T.Amount}.
				if (cvg.getNthEvaluateOncePerGroupFlag(i) || cvg.getCalculateValueOnChangeOfRecord())
					reusedOnChangeOfGroup = true;
			}

			IField f;
			if (reusedOnChangeOfGroup)
			{
				f = fetchReportInfoContext.fetchField(sfd.getSummarizedField());
			}
			else
			{
				f = sdb.build(sfd);
				
				// for percentages, the second group is tied to the summary once groups exist
				builtAsSummary[i] = true;
			}
			// Data field i always corresponds to summary field i; the second loop below relies on
			// this.
			dataFields.add(f);
		}
		cd.setDataFields(dataFields);
		
		// assign the groups (and corresponding sorts)...
		
		convertChartGroups(cd, vcObj);
		// Runs after groups exist because the percentage update needs group 0 and series 0.
		for (int i = 0; i < cField; i += 1)
			if (builtAsSummary[i])
				updateSecondPercentSummaryGroup(svgd, svgd.getNthSummaryField(i), cd, (IField) dataFields.get(i));
		// The sort fix-up needs both a group and a series, matching the condition inside
		// updateSecondPercentSummaryGroup.
		if ((cd.getGroups().size() > 0) && (cd.getSeries().size() > 0))
		{
			fixupGroupSortPercentageSummaries(vcObj, cd);
		}
		return cd;
	}

	/**
	 * Applies only to detail grids; finds the grid option index fed by the group axis and by the
	 * series axis, and fixes each separately. An index other than 0 or 1, such as a missing feed,
	 * is ignored by the callee.
	 */
	private void fixupGroupSortPercentageSummaries(VisualizationObject vcObj, IChartDefinition cd)
	{
		ValueGridDefinition val = vcObj.getGridDefinition();
		if (!(val instanceof DetailValueGridDefinition))
			return;

		DetailValueGridDefinition dvgd = (DetailValueGridDefinition) val;
		VisualizationDefinition visDef = vcObj.getVisualizationDefinition();
		int grpOptionsIdx = dvgd.getOptionsIndex(CVOMUtils.getDimensionFeedDefID(visDef.getGraphicInstance(), CVOMUtils.AxisType.Group));
		int seriesOptionsIdx = dvgd.getOptionsIndex(CVOMUtils.getDimensionFeedDefID(visDef.getGraphicInstance(), CVOMUtils.AxisType.Series));
		
		fixupIndividualGroupSortPercentageSummaries(grpOptionsIdx, dvgd, cd);
		fixupIndividualGroupSortPercentageSummaries(seriesOptionsIdx, dvgd, cd);
	}

		
	/**
	 * Option index 0 uses the first group's sort fields and 1 uses the second group's; the i-th
	 * sort field definition is paired with the i-th sort of group 0 or series 0 respectively.
	 */
	private void fixupIndividualGroupSortPercentageSummaries(int grpOptionsIdx, DetailValueGridDefinition dvgd, IChartDefinition cd)
	{
		int cCDGroupSortFields = 0;
		List fieldSortDefinitions	= new ArrayList();

		switch(grpOptionsIdx)
		{
			case 0:
				cCDGroupSortFields = dvgd.getNGroupSortFieldsforPFJ();
				break;

			case 1:
				cCDGroupSortFields = dvgd.getNSecondGroupSortFieldsForPFJ();
				break;

			default:
				return;
		}

		for (int i = 0; i < cCDGroupSortFields; i += 1)
			fieldSortDefinitions.add(dvgd.getNthGroupSortField(grpOptionsIdx, i));


		// if there are no sort fields from CD, bail!
		if (cCDGroupSortFields <= 0)
			return;

		// the group at index 'grpOptionsIdx', should have 'cCDGroupSortFields + 1' sort fields (the last one
		// being the actual group field itself), so ensure that.

		
		Sorts snames = null;
		
		if (grpOptionsIdx == 0)
		{
			if (cd.getGroups().size() == 0 || null == cd.getGroups().getGroup(0))
				return;
			
			snames = cd.getGroups().getGroup(0).getSorts();
		}
		else if (grpOptionsIdx == 1)
		{
			if (cd.getSeries().size() == 0 || null == cd.getSeries().getGroup(0))
				return;
			
			snames = cd.getSeries().getGroup(0).getSorts();
		}


		// The sorts were built in getGridCondition with the extra sort fields first and the group
		// field last, so 2 sort fields give 3 sorts.
		assert(snames.size() == (cCDGroupSortFields + 1));

		// Each sort on a percentage summary gets its second group set like a data field would.
		for (int i = 0; i < cCDGroupSortFields; i += 1)
			updateSecondPercentSummaryGroup(dvgd, ((SortField) fieldSortDefinitions.get(i)).getField(), cd, snames.getSort(i).getSortField());
	}

	/**
	 * Acts only when the definition is a summary and the built field is an ISummaryField, the
	 * summary is a percentage, the grid is a detail grid, and both a group and a series exist.
	 */
	private void updateSecondPercentSummaryGroup(ValueGridDefinition vgd, FieldDefinition fd, IChartDefinition cd, IField field)
	{
		if ((!(fd instanceof SummaryFieldDefinition)) || (!(field instanceof ISummaryField)))
			return;

		SummaryFieldDefinition sfd			= (SummaryFieldDefinition) fd;
		ISummaryField	sumField		= (ISummaryField) field;

		// assign second group-by on summary, if percentage

		if (sfd.isPercentageSummary() && (vgd instanceof DetailValueGridDefinition))
		{
			int grpLvl = sfd.getSecondGroupLevelForPercentage();

			IGroup g0 = (cd.getGroups().size() > 0) ? cd.getGroups().getGroup(0) : null;
			IGroup g1 = (cd.getSeries().size() > 0) ? cd.getSeries().getGroup(0) : null;
			if (g0 != null && g1 != null)
			{
				// if its the second group level then add it.
				if (grpLvl == 1)
					sumField.setSecondGroupForPercentage(g0);
			}
		}
	}

	/**
	 * The orientation is noData unless the grid has at least one summary field and one group
	 * option; the summary index is -1 when there are no summaries.
	 */
	public static void syncCrossTabValueGridDefBaseInfo(CrossTabValueGridDefinition ctdd, CrossTabChartDefinition cd)
	{
		CrossTabChartOrientation chartOrientation = CrossTabChartOrientation.noData;

		if (ctdd.getNSummaryFields() > 0 && ctdd.getNGroupOptions() > 0)
			chartOrientation = JRCToEROMTypeUtility.convertToCrossTabChartOrientation(ctdd.getOrientation(), ctdd.isGroupSelected());

		cd.setChartOrientation(chartOrientation);
		cd.setSummaryFieldIndex((ctdd.getNSummaryFields() > 0) ? ctdd.getSummaryFieldID() : -1);
	}

	/**
	 * Fills in the crosstab name, orientation and summary index, then at most one data field from
	 * the grid's summary field, then groups. Groups come last because a row group can refer to
	 * data field 0.
	 */
	private IChartDefinition buildCrossTabChartDefinition(VisualizationObject vcObj)
	{
		CrossTabChartDefinition cd = new CrossTabChartDefinition();
		assert(cd.getChartType() == ChartType.crossTab);

		CrossTabValueGridDefinition ctdd = (CrossTabValueGridDefinition) vcObj.getGridDefinition();

		if (ctdd == null)
			return cd;
		
		cd.setCrossTabObjectName(ctdd.getCrossTab().getName());

		syncCrossTabValueGridDefBaseInfo(ctdd, cd);

		EROMSummaryFieldBuilder sdb = EROMSummaryFieldBuilder.newBuilder(jrcReportDocument);
		
		SummaryFieldDefinition sfd = (SummaryFieldDefinition) ctdd.getSummaryField();
		
		// Without a summary belonging to a crosstab object, data fields are not set here.
		if (sfd != null && sfd.getCrossTabObject() != null)
		{
			sdb.setFetchReportInfoContext(fetchReportInfoContext);

			Fields dataFields = new Fields();
			// A placeholder summary operation yields an empty data field list; otherwise the built
			// summary has its group cleared before it is added.
			if (sfd.getSummaryOperation() != SummaryOperation.placeHolderOperation)
			{
				IField f = sdb.build(sfd);
				if (f instanceof ISummaryField)
					((ISummaryField) f).setGroup(null);
				dataFields.add(f);
			}
			
			cd.setDataFields(dataFields);
		}
		
		convertChartGroups(cd, vcObj);
		
		return cd;
	}

	/**
	 * Both collections are cleared first, so repeated calls replace groups and series rather than
	 * append to them.
	 */
	private void convertChartGroups(IChartDefinition cd, VisualizationObject vcObj)
	{
		Groups grps = cd.getGroups();
		Groups series = cd.getSeries();
		grps.clear();
		series.clear();
		
		// Business Graphics charts take groups and series from the option counts; other providers
		// map them through dimension feeds.
		if(vcObj.getProvider() == VisualizationObject.Provider.BusinessGraphics)
		{
			convertBGChartGroups(cd, vcObj);
		}
		else
		{
			convertPFGChartGroups(cd, vcObj);
		}
	}

	/**
	 * Every group option becomes a chart group and every series option a series, in option order.
	 */
	private void convertBGChartGroups(IChartDefinition cd, VisualizationObject vcObj)
	{
		Groups groups = cd.getGroups();
		Groups seriesGrps = cd.getSeries();
		ValueGridDefinition vgd = vcObj.getVisualizationDefinition().getGridDefinition();

		for (int i = 0; i < vgd.getNGroupOptions(); i+=1)
			groups.add(getGridCondition(cd,vcObj, i, false));

		for (int i = 0; i < vgd.getNSeriesOptions(); i+=1)
			seriesGrps.add(getGridCondition(cd, vcObj, i, true));
	}

	/**
	 * Adds at most one group and one series: the option index is the one the graphic's group or
	 * series dimension feed maps to. A negative index leaves that axis empty; for example, a
	 * series feed on option 1 builds the series from ordinal 1.
	 */
	private void convertPFGChartGroups(IChartDefinition cd, VisualizationObject vcObj)
	{
		Groups groups = cd.getGroups();
		Groups series = cd.getSeries();
		groups.clear();
		series.clear();
		VisualizationDefinition vd = vcObj.getVisualizationDefinition();
		ValueGridDefinition vgd = vd.getGridDefinition();

		int ordinalInGrid = vgd.getOptionsIndex(CVOMUtils.getDimensionFeedDefID(vd.getGraphicInstance(), CVOMUtils.AxisType.Group));
		if (ordinalInGrid >= 0)
		{
			IGroup group = getGridCondition(cd, vcObj, ordinalInGrid, false); 
			
			//If the grid dimension feed is removed in vd, the group will be null.
			// Then the  chart group should be null. 
			if (group != null)
				groups.add(group);
		}

		ordinalInGrid = vgd.getOptionsIndex(CVOMUtils.getDimensionFeedDefID(vd.getGraphicInstance(), CVOMUtils.AxisType.Series));
		if (ordinalInGrid >= 0)
		{
			IGroup group = getGridCondition(cd, vcObj, ordinalInGrid, true); 
			if (group != null)
				series.add(group);
		}
	}

	/**
	 * Standard grids build the group from the report definition; crosstab grids pick a crosstab
	 * group; any other grid type yields null.
	 */
	private IGroup getGridCondition(IChartDefinition cd, VisualizationObject vcObj, int ordinalInGrid, boolean groupInSeries)
	{
		ValueGridDefinition vgd = vcObj.getGridDefinition();
		IGroup egc;
		IField field;

		if (vgd instanceof StandardValueGridDefinition)
		{
			// now that we actually have either the group | series, we can fixup the sort
			// names as well! Simply use the one from DV, and relate it to what's in 
			// the chart definition!

			egc = getGridCondition(vcObj, ordinalInGrid, groupInSeries);
			if ((egc != null) && (egc.getSorts() != null))
			{
				// Each sort on a summary is relinked to the first data field whose content it
				// matches, so sort and data field share one field object.
				for (ISort sortName : egc.getSorts())
				{
					field = sortName.getSortField();
					if (!(field instanceof ISummaryField))
						continue;

					ISummaryField sf = (ISummaryField) field;

					for (int i = 0; i < cd.getDataFields().size(); i+=1)
					{
						IField df = (IField) cd.getDataFields().get(i);
						if (!sf.hasContent(df))
							continue;
						sortName.setSortField(df);
						break;
					}
				}
			}

		}
		else if (vgd instanceof CrossTabValueGridDefinition)
		{
			EROMCrosstabObjectBuilder ctob = EROMCrosstabObjectBuilder.newBuilder(jrcReportDocument);
			ctob.setFetchReportInfoContext(fetchReportInfoContext);

			boolean grpSelect = groupInSeries;
			
			// For example, with groupInSeries false and feed 0 on the series axis, grpSelect
			// becomes true and the series-side crosstab group is used.
			String  feedID = vgd.getFeedDefID(0);
			if (feedID != null)
			{
				// a feed on the series axis swaps group and series
				grpSelect = PFJDriverUtils.getPFJAxisType(vcObj.getGraphicInstance(), feedID).isSeries() ? !groupInSeries : groupInSeries;
			}

			egc = getGridCondition(cd, (CrossTabValueGridDefinition) vgd, ctob, grpSelect);
		}
		else
		{
			assert false : "grid definition type not handled";
			return null;
		}

		return egc;
	}

	/**
	 * With groupInSeries false, orientations 0 and 2 take row group 0 and 1 and 3 take column
	 * group 0. With it true and a group selected, 0 takes row group 1, 1 takes column group 1, 2
	 * takes column group 0 and 3 takes row group 0. Any other case, or too few groups, returns
	 * null.
	 */
	private IGroup getGridCondition(IChartDefinition cd, CrossTabValueGridDefinition ctvgd, EROMCrosstabObjectBuilder ctob, boolean groupInSeries)
	{
		CrossTabObject ct = ctvgd.getCrossTab();
		CrossTabDefinition ctd = (CrossTabDefinition) ct.getDefinition();

		// select the crosstab group, based on orientation and selected group
		GridGroup g = null;
		boolean isRowGroup = false;
		if (groupInSeries == false)
		{
			switch(ctvgd.getOrientation().value())
			{
				case 0:
				case 2:
					if (ct.getNRowGroups() > 0)
					{
						g = ct.getNthRowGroup(0);
						isRowGroup = true;
					}
					break;

				case 1:
				case 3:
					if (ct.getNColumnGroups() > 0)
						g = ct.getNthColumnGroup(0);
					break;

				default:
					break;
			}
		}
		else if (ctvgd.isGroupSelected())
		{
			switch(ctvgd.getOrientation().value())
			{
				case 0:
					if (ct.getNRowGroups() > 1)
					{
						g = ct.getNthRowGroup(1);
						isRowGroup = true;
					}
					break;

				case 1:
					if (ct.getNColumnGroups() > 1)
						g = ct.getNthColumnGroup(1);
					break;

				case 2:
					if (ct.getNColumnGroups() > 0)
						g = ct.getNthColumnGroup(0);
					break;

				case 3:
					if (ct.getNRowGroups() > 0)
					{
						g = ct.getNthRowGroup(0);
						isRowGroup = true;
					}
					break;

				default:
					break;
			}
		}
		if (g == null)
			return null;

		// a row group built over the charted summary uses the chart's data field
		IField field = null;
		if (isRowGroup)
		{
			SummaryFieldDefinition sfd = (SummaryFieldDefinition) ctvgd.getSummaryField();
			CrossTabGroupCondition gc	= (CrossTabGroupCondition) g.getGroupCondition();
			IntegerPairArray dgIndicies = gc.getGroupOptionsInterface().getCrosstabDirectionIndexPairs();
			int smIdx;

			// Each pair's second index is bounds-checked against the summary count before the
			// crosstab summary is compared with the grid's summary by identity; a match passes
			// data field 0, which buildCrossTabChartDefinition stored earlier.
			for (int i = 0; i < dgIndicies.size(); i+=1)
				if ((smIdx = dgIndicies.getSecond(i)) < ct.getNSummaries() && sfd == ct.getNthSummaryField(smIdx))
					field = (IField) cd.getDataFields().get(0);
		}

		return ctob.buildCrossTabGroup(ctd, g, null, field);
	}

	/**
	 * Group grids reuse a report group; detail grids build a new group whose sorts list the extra
	 * sort fields first and the group field last; any other grid returns null.
	 */
	private IGroup getGridCondition(VisualizationObject vcObj, int ordinalInGrid, boolean groupInSeries)
	{
		ValueGridDefinition vgd = vcObj.getGridDefinition();

		Sorts sorts = new Sorts();
		assert(ordinalInGrid >= 0);
			
		IGroup egc;

		if (!(vgd instanceof DetailValueGridDefinition))
			if (vgd instanceof GroupValueGridDefinition)
			{
				assert(vgd instanceof GroupValueGridDefinition);
				GroupValueGridDefinition cgvd	=	(GroupValueGridDefinition) vgd;
				// For example, containing group level 1 and ordinal 0 give report group level 2,
				// stored as group index 1; a result that is not a Group throws.
				int gl = 1 + ordinalInGrid + cgvd.getContainingGroupLevel();
				egc	= fetchReportInfoContext.fetchGroup(gl);
				
				if (!(egc instanceof Group))
					throw new GeneralException("JRC00001746", "", JRCAdapterResources.getFactory(), "CannotSetGroupIdx", Integer.valueOf(0));

				((Group)egc).setGroupIndex(gl-1);
			}
			else {			
                return null;
			}
		else
		{
			DetailValueGridDefinition cvgd	=	(DetailValueGridDefinition) vgd;

			EROMGroupBuilder eob	= EROMGroupBuilder.newBuilder(jrcReportDocument);
			EROMSortBuilder sortBuilder	= EROMSortBuilder.newBuilder(jrcReportDocument);

			eob.setFetchReportInfoContext(fetchReportInfoContext);
			sortBuilder.setFetchReportInfoContext(fetchReportInfoContext);
			
			// find actual option id, from the grid and ordinal in grid (from here)
			IGroupOptions go;
			boolean isBGInstance = CVOMUtils.isBGInstance(vcObj.getGraphicInstance());
			
			// Only Business Graphics series take series options; every other case reads group
			// options at this ordinal.
			if (isBGInstance && groupInSeries)
				go = cvgd.getNthSeriesOptions(ordinalInGrid);
			else
				go = cvgd.getNthGroupOptions(ordinalInGrid);

			int cSortFields = 0;

			// Numeric grouping is always false for the sorts built here.
			boolean isNumericGrouping = false;
			
			if(isBGInstance)
			{
				if (groupInSeries)
				{
					cSortFields = cvgd.getNthSecondGroupSortFields(ordinalInGrid).size();
					for (int i = 0; i < cSortFields; i += 1)
						sorts.add(sortBuilder.buildGroupSort(go, cvgd.getSecondGroupSortField(ordinalInGrid, i), null, isNumericGrouping));
				}
				else
				{
					cSortFields = cvgd.getNthGroupSortFields(ordinalInGrid).size();
					for (int i = 0; i < cSortFields; i += 1)
						sorts.add(sortBuilder.buildGroupSort(go, cvgd.getGroupSortField(ordinalInGrid, i), null, isNumericGrouping));
				}
			}
			else
			{
				// Without Business Graphics, only ordinals 0 and 1 have extra sort fields; any
				// other ordinal gets just the final group sort.
				if (ordinalInGrid == 0)
				{
					cSortFields = cvgd.getNGroupSortFieldsforPFJ();
					for (int i = 0; i < cSortFields; i += 1)
						sorts.add(sortBuilder.buildGroupSort(go, cvgd.getNthGroupSortFieldForPFJ(i), null, isNumericGrouping));
				}
				else if (ordinalInGrid == 1)
				{
					cSortFields = cvgd.getNSecondGroupSortFieldsForPFJ();
					for (int i = 0; i < cSortFields; i += 1)
						sorts.add(sortBuilder.buildGroupSort(go, cvgd.getNthSecondGroupSortFieldForPFJ(i), null, isNumericGrouping));
				}		
			}

			// finally, the last, actual group field
			sorts.add(sortBuilder.buildGroupSort(go, null, null, isNumericGrouping));

			// The sorts are set after building, so they replace whatever sorts the group builder
			// produced.
			egc = eob.build(go, new Group());
			egc.setSorts(sorts);
		}
		
		return egc;
	}
	
	/**
	 * Report, page and group sections split into header and footer kinds; detail has one kind. A
	 * null section or any other kind throws.
	 */
	private AreaSectionKind getAreaSectionKind(Section containingSection)
	{
		if (containingSection == null)
			throw new com.dranetor.reports.common.CrystalIllegalArgumentException("JRC00004642");
		
		AreaPairKind areaPairKind = containingSection.getSectionKind();
		boolean isHeader = containingSection.isHeaderSection();
		
		switch (areaPairKind)
		{
			case report:
				return isHeader ? AreaSectionKind.reportHeader : AreaSectionKind.reportFooter;
			
			case page:
				return isHeader ? AreaSectionKind.pageHeader : AreaSectionKind.pageFooter;
			
			case group:
				return isHeader ? AreaSectionKind.groupHeader : AreaSectionKind.groupFooter;
			
			case detail:
				return AreaSectionKind.detail;
			default:
				throw new CrystalIllegalArgumentException("JRC00004643");
		}
	}
	
	/**
	 * The static flag makes the factory registration happen only on the first build call after the
	 * class loads.
	 */
	private void initializeCVOM() {
		if (!hasInitializedCVOM) {
			VisualizationClient.setGraphicsInstanceFactory(CVOMServer.getGraphicsInstanceFactory());
			hasInitializedCVOM = true;
		}
	}
}
