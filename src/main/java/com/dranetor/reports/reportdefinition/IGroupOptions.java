/*
 * Report-side view of how a group is formed, named and sorted. It adds the condition and its
 * field, default and current sort directions, and the group name field, format and formula to the
 * data model's group options. It also adds sort order and top-N formulas, hierarchy fields and
 * value ranges. The extends clause names the data model interface in full because it shares this
 * interface's simple name.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.SortDirection;
import com.torvevia.reports.dpom.GroupingType;
import com.torvevia.reports.dpom.processingplan.ValueRangeList;
import com.dranetor.sdk.occa.report.data.GroupOptionsConditionFormulas;
import com.dranetor.sdk.occa.report.data.IHierarchicalOptions;

/**
 * How a group is formed and sorted.
 */
public interface IGroupOptions extends com.torvevia.reports.dpom.IGroupOptions
{
    int getCondition();

    FieldDefinition getConditionField();

    SortDirection getDefaultDirection();

    SortDirection getDirection();

    int getExternalHierarchyMissingNodeBehaviour();

    AreaPair.GroupAreaPair getGroupAreaPair();

    int getGroupCondition();

    String getGroupIdentifier();

    FieldDefinition getGroupNameField();

    GroupNameFormat getGroupNameFormat();

    FormulaFieldDefinition getGroupNameFormula();

    FormulaFieldDefinition getGroupSortOrderFormula();

    GroupingType getGroupingType();

    FieldDefinition getInstanceIDField();

    String getNotSpecifiedName();

    FieldDefinition getParentIDField();

    IReportDefinition getReportDefinition();

    boolean getShowLastDateInPeriod();

    ITopNGroupInfo getTopNInfo();

    FormulaFieldDefinition getTopNValueFormula();

    ValueRangeList getValueRanges();

    boolean isGroupedHierarchically();

    void setMasterCopy(boolean flag);

    /**
     * Condition formulas and hierarchical options are set from SDK data types rather than this
     * package's own.
     */
    void setConditionFormulas(GroupOptionsConditionFormulas groupOptionsConditionFormulas);

    void setHierarchicalOptions(IHierarchicalOptions iHierarchicalOptions);


}
