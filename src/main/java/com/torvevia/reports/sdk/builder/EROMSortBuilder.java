/*
 * Converts the sort settings of a report definition into SDK Sorts, for record-level sorting and
 * for group-level sorting. Record sorts map each record sort field to a Sort whose field comes
 * either from the shared fetchReportInfoContext or from a freshly built formula or database field.
 * Group sorts go through buildGroupSort, which yields a TopNSort when the group has TopN info and
 * its sort field is a summary or running total, and a plain Sort on the group's condition field
 * otherwise. Interactive sort control names come from the definition's interactive sort manager,
 * and for groups they need the group's index among the report's group area pairs.
 */
package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.GroupOptions;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ITopNGroupInfo;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.sdk.occa.report.data.IDataConditionFormula;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.data.Sort;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.TopNConditionFormulas;
import com.dranetor.sdk.occa.report.data.TopNSort;

import java.util.List;

public class EROMSortBuilder extends EROMBuilderBase {
	public static EROMSortBuilder newBuilder(ReportDocument aJRCReportDocument) {
		return new EROMSortBuilder(aJRCReportDocument);
	}

	private EROMSortBuilder(ReportDocument aJRCReportDocument) {
		super(aJRCReportDocument);
	}

	/**
	 * Returns one sort per group sort field at the given level, then one more built with no sort
	 * field, which takes buildGroupSort's plain-Sort branch and sorts on the group's condition
	 * field; the flag passed as true makes every one of them look up interactive control names.
	 */
	Sorts buildGroupSortsOnSelectedLevel(int aGroupingLevel) {
		IReportDefinition aJRCReportDefn = jrcReportDocument
				.getReportDefinition();
		List aSortFieldList = aJRCReportDefn.findGroupsSortFields(aGroupingLevel);
		AreaPair aGroupAreaPair = aJRCReportDefn.getAreaPairFromGroupingLevel(aGroupingLevel);
		// The cast assumes the level maps to a group area pair; any other AreaPair throws
		// ClassCastException.
		GroupOptions aGrOptions = ((AreaPair.GroupAreaPair) aGroupAreaPair)
				.getGroupOptions();
		Sorts aSorts = new Sorts();
		boolean interactive = true;
		for (SortField aSortField : (List<SortField>) aSortFieldList) {
			aSorts.add(buildGroupSort(aGrOptions, aSortField, null, interactive));
		}
		aSorts.add(buildGroupSort(aGrOptions, null, null, interactive));
		return aSorts;
	}

	/**
	 * When isAddToReportContext is true each field is fetched through fetchReportInfoContext;
	 * otherwise it is built directly, formula and SQL expression fields by the formula builder and
	 * every other field as a database field.
	 */
	public Sorts buildRecordSorts(boolean isAddToReportContext) {
		IField aIDataDefnElement = null;
		Sorts aSorts = new Sorts();
		IReportDefinition aJRCReportDefn = jrcReportDocument
				.getReportDefinition();
		List aRecordSortList = aJRCReportDefn.getRecordSortFields();

		for (SortField aSortField : (List<SortField>) aRecordSortList) {
			ISort aISort = new Sort();
			SortDirection aJRCSortDirection = aSortField.getSortDirection();
			aISort.setDirection(JRCToEROMTypeUtility
					.convertToSortDirection(aJRCSortDirection));
			FieldDefinition aJRCDataDefn = aSortField.getField();

			if (isAddToReportContext) {
				aIDataDefnElement = fetchReportInfoContext.fetchField(aJRCDataDefn);
			} else {
				EROMDatabaseFieldBuilder aEROMDatabaseFieldBuilder = EROMDatabaseFieldBuilder
						.newBuilder(jrcReportDocument);

				if (aJRCDataDefn.isFormulaField()
						|| aJRCDataDefn.isSQLExpressionField()) {
					aIDataDefnElement = EROMFormulaFieldBuilder.newBuilder(
							jrcReportDocument).buildFormulaField(aJRCDataDefn);
				} else {
					aIDataDefnElement = aEROMDatabaseFieldBuilder
							.buildIDBField(((DatabaseFieldDefinition) aJRCDataDefn)
									.getDatabaseField());
				}
			}

			aISort.setSortField(aIDataDefnElement);
			// false and -1 ask the manager for record-level control objects rather than ones tied
			// to a group level.
			aISort.setInteractiveControlObjectNames(aJRCReportDefn
					.getInteractiveSortManager().getISortControlObjects(
							aSortField.getField(), false, -1));
			aSorts.add(aISort);
		}

		return aSorts;
	}

	/**
	 * A non-null aISortField is used in the plain-Sort branch instead of a field built from the
	 * group condition; shouldSetFieldName decides whether interactive control names are looked up
	 * at the end.
	 */
	ISort buildGroupSort(IGroupOptions aJRCGroupOptions,
			SortField aJRCSortField, IField aISortField,
			boolean shouldSetFieldName) {

		ISort aISort = null;
		FieldDefinition aJRCFieldDeff = (aJRCSortField == null) ? null
				: aJRCSortField.getField();
		ITopNGroupInfo aJRCTopNGroupInfo = aJRCGroupOptions.getTopNInfo();

		boolean isSummaryOrRunningTotal = false;

		// Only summary and running-total fields qualify for TopN; a null sort field or null field
		// leaves the flag false and sends the call to the plain-Sort branch.
		if (aJRCSortField != null) {
			isSummaryOrRunningTotal = (aJRCSortField.getField() == null) ? false
					: (aJRCSortField.getField().isSummaryField() || aJRCSortField
							.getField().isRunningTotalField());
			assert isSummaryOrRunningTotal == false
					|| aISortField == null
					|| aISortField instanceof ISummaryFieldBase;
		}
		// Build theTopNSort

		if ((aJRCTopNGroupInfo != null) && isSummaryOrRunningTotal) {
			TopNSort aTopNSort = new TopNSort();
			aTopNSort
					.setSortField(getISortField(aJRCSortField.getField()));

			// For example, a default N of 5, no percentage, no formula and a descending sort field
			// yield topNOrder with 5 individual groups; a default percentage of 10.0 with
			// ascending order yields bottomNPercentage with percentage 10.0.
			if (isTopNOrderOrPercentage(aJRCTopNGroupInfo)) {
				// build the topNSort based on the defaultTopNValue
				aTopNSort.setDiscardOthers(aJRCTopNGroupInfo
						.getDiscardOtherGroups());
				aTopNSort.setNIndividualGroups(aJRCTopNGroupInfo
						.getDefaultTopNValue());
				aTopNSort.setWithTies(aJRCTopNGroupInfo.getWithTies());
				aTopNSort.setNotInTopBottomName(aJRCTopNGroupInfo
						.getNotInTopBottomNName());

				TopNConditionFormulas aTopNConditionForms = new TopNConditionFormulas();
				// Set the formula for the topn
				if (aJRCTopNGroupInfo.getTopNValueFormula() != null) {
					IDataConditionFormula aIDataConditionFormula = EROMFormulaFieldBuilder
							.buildDataConditionFormula(aJRCTopNGroupInfo
									.getTopNValueFormula());
					aTopNConditionForms
							.setFormula(
									com.dranetor.sdk.occa.report.data.TopNConditionFormulaType.topNCount,
									aIDataConditionFormula);
				}
				aTopNSort.setConditionFormulas(aTopNConditionForms);

				// A formula alone counts as percentage only when the info marks it as computing a
				// percentage; otherwise a formula-driven TopN stays count-based.
				boolean isPercentage = ((aJRCTopNGroupInfo
						.getDefaultTopPercentageValue() > 0.0) || (aJRCTopNGroupInfo
						.isTopNValueFormulaForPercentage() && (aJRCTopNGroupInfo
						.getTopNValueFormula() != null)));

				if (isPercentage) {
					boolean isAscendingOrder = (aJRCSortField
							.getSortDirection() == SortDirection.ascendingOrder);
					aTopNSort.setDirection(isAscendingOrder ? com.dranetor.sdk.occa.report.data.SortDirection.bottomNPercentage
							: com.dranetor.sdk.occa.report.data.SortDirection.topNPercentage);
					aTopNSort.setPercentageValue(aJRCTopNGroupInfo
							.getDefaultTopPercentageValue());
				} else {
					boolean isAscendingOrder = (aJRCSortField
							.getSortDirection() == SortDirection.ascendingOrder);
					aTopNSort.setDirection(isAscendingOrder ? com.dranetor.sdk.occa.report.data.SortDirection.bottomNOrder
							: com.dranetor.sdk.occa.report.data.SortDirection.topNOrder);
				}
			} else {
				// TopN info is present but sets no count, percentage or formula, so the sort
				// simply keeps the sort field's direction.
				aTopNSort.setDirection(JRCToEROMTypeUtility
						.convertToSortDirection(aJRCSortField
								.getSortDirection()));
			}

			aISort = aTopNSort;
		} else {
			Sort aSort = new Sort();
			aSort.setDirection(JRCToEROMTypeUtility
					.convertToSortDirection(aJRCGroupOptions
							.getDefaultDirection()));
			FieldDefinition aJRCCondnDeff = aJRCGroupOptions
					.getConditionField();

			// Use the supplied sort field if there is one,
			// else build the sort field from the group's condition field
			if ((aJRCCondnDeff != null) || (aISortField != null)) {
				aSort.setSortField(aISortField == null ? getISortField(aJRCCondnDeff)
						: aISortField);
				// The condition field replaces aJRCFieldDeff so the control lookup below uses the
				// group's own field; if only aISortField was supplied and the condition field is
				// null, this leaves it null and no control names are set.
				aJRCFieldDeff = aJRCCondnDeff;
			}
			aISort = aSort;
		}
		
		if(!shouldSetFieldName)
			return aISort;


		if ((aISort != null) && (aJRCFieldDeff != null)) {
			IReportDefinition aJRCReportDefn = jrcReportDocument.getReportDefinition();
			List aList = ReportHelper.getGroupAreaPairs(aJRCReportDefn);
			// The grouping level is the index of this group's area pair in the report's group
			// list, matched with equals; it stays -1 when nothing matches, and then no control
			// names are set.
			int tmpGroupingLevel = -1;
			for (int k = 0; k < aList.size(); ++k) {
				if (((AreaPair.GroupAreaPair) aList.get(k))
						.equals(aJRCGroupOptions.getGroupAreaPair())) {
					tmpGroupingLevel = k;
					break;
				}
			}
			if (tmpGroupingLevel >= 0) {
				aISort.setInteractiveControlObjectNames(aJRCReportDefn
						.getInteractiveSortManager()
						.getISortControlObjects(aJRCFieldDeff, true,
								tmpGroupingLevel));
			}
		return aISort;
	}

		return aISort;
	}

	/**
	 * True when any of a positive default count, a positive default percentage or a TopN value
	 * formula is present; count 0, percentage 0.0 and no formula gives false.
	 */
	public static boolean isTopNOrderOrPercentage(
			ITopNGroupInfo aJRCTopNGroupInfo) {
		return ((aJRCTopNGroupInfo.getDefaultTopNValue() > 0)
				|| (aJRCTopNGroupInfo.getDefaultTopPercentageValue() > 0) || (aJRCTopNGroupInfo
					.getTopNValueFormula() != null));
	}

	/**
	 * Summary field definitions are built by a summary builder given this builder's
	 * fetchReportInfoContext; every other definition is fetched from that context directly.
	 */
	private IField getISortField(FieldDefinition aJRCFieldDefinition) {
		IField rtValue = null;
		if (aJRCFieldDefinition instanceof SummaryFieldDefinition) {
			EROMSummaryFieldBuilder aEROMSummaryFieldBuilder = EROMSummaryFieldBuilder
					.newBuilder(jrcReportDocument);
			aEROMSummaryFieldBuilder.setFetchReportInfoContext(fetchReportInfoContext);
			rtValue = aEROMSummaryFieldBuilder
					.build((SummaryFieldDefinition) aJRCFieldDefinition);
		} else {
			rtValue = fetchReportInfoContext.fetchField(aJRCFieldDefinition);
		}
		return rtValue;
	}
}
