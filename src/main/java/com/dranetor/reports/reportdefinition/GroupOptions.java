package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.collection.IntegerPairArray;
import com.dranetor.reports.common.enums.SortDirection;
import com.jalrolor.sdk.occa.report.data.SortDirection;
import com.torvevia.reports.dpom.GroupingType;
import com.torvevia.reports.dpom.processingplan.ValueRangeList;
import com.dranetor.reports.reportdefinition.AreaPair.GroupAreaPair;

/**
 * How a group is formed and sorted.
 */
public class GroupOptions implements IGroupOptions
{
    private IntegerPairArray crosstabDirectionIndexPairs;
    private int condition;
    private FieldDefinition conditionField;
    private SortDirection defaultDirection;
    private SortDirection direction;
    private int externalHierarchyMissingNodeBehaviour;
    private AreaPair.GroupAreaPair groupAreaPair;
    private int groupCondition;
    private String groupIdentifier;
    private FieldDefinition groupNameField;
    private GroupNameFormat groupNameFormat;
    private FormulaFieldDefinition groupNameFormula;
    private FormulaFieldDefinition groupSortOrderFormula;
    private GroupingType groupingType;
    private FieldDefinition instanceIDField;
    private String notSpecifiedName;
    private FieldDefinition parentIDField;
    private IReportDefinition reportDefinition;
    private boolean showLastDateInPeriod;
    private ITopNGroupInfo topNInfo;
    private FormulaFieldDefinition topNValueFormula;
    private ValueRangeList valueRanges;
    private boolean groupedHierarchically;
    private FormulaFieldDefinition groupOrderFormula;

    GroupOptions(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    IntegerPairArray getCrosstabDirectionIndexPairs()
    {
        return this.crosstabDirectionIndexPairs;
    }

    void setCondition(int condition)
    {
        this.condition = condition;
    }

    void setConditionField(FieldDefinition conditionFieldDef)
    {
        this.conditionField = conditionFieldDef;
    }

    void setGroupNameField(GroupNameFieldDefinition groupNameFieldDef)
    {
        this.groupNameField = groupNameFieldDef;
    }

    void setGroupNameFormula(FormulaFieldDefinition formulaFieldDefinition)
    {
        this.groupNameFormula = formulaFieldDefinition;
    }

    void setGroupOrderFormula(FormulaFieldDefinition formulaFieldDefinition)
    {
        this.groupOrderFormula = formulaFieldDefinition;
    }

    void setGroupSortOrderFormula(ConditionalGroupSortFormulaFieldDefinition groupSortOrderFormula)
    {
        this.groupSortOrderFormula = groupSortOrderFormula;
    }

    void setGroupingType(GroupingType groupingType)
    {
        this.groupingType = groupingType;
    }

    void setInstanceIDField(FieldDefinition recursiveInstanceIDFieldDef)
    {
        this.instanceIDField = recursiveInstanceIDFieldDef;
    }

    void setParentIDField(FieldDefinition recursiveParentIDFieldDef)
    {
        this.parentIDField = recursiveParentIDFieldDef;
    }

    void setTopNValueFormula(ConditionalGroupSortFormulaFieldDefinition topNValueFormula)
    {
        this.topNValueFormula = topNValueFormula;
    }

    void updateValueRangeList()
    {
        // TODO: behaviour
    }

    public int getCondition()
    {
        return this.condition;
    }

    public FieldDefinition getConditionField()
    {
        return this.conditionField;
    }

    public SortDirection getDefaultDirection()
    {
        return this.defaultDirection;
    }

    public SortDirection getDirection()
    {
        return this.direction;
    }

    public int getExternalHierarchyMissingNodeBehaviour()
    {
        return this.externalHierarchyMissingNodeBehaviour;
    }

    public AreaPair.GroupAreaPair getGroupAreaPair()
    {
        return this.groupAreaPair;
    }

    public int getGroupCondition()
    {
        return this.groupCondition;
    }

    public String getGroupIdentifier()
    {
        return this.groupIdentifier;
    }

    public FieldDefinition getGroupNameField()
    {
        return this.groupNameField;
    }

    public GroupNameFormat getGroupNameFormat()
    {
        return this.groupNameFormat;
    }

    public FormulaFieldDefinition getGroupNameFormula()
    {
        return this.groupNameFormula;
    }

    public FormulaFieldDefinition getGroupSortOrderFormula()
    {
        return this.groupSortOrderFormula;
    }

    public GroupingType getGroupingType()
    {
        return this.groupingType;
    }

    public FieldDefinition getInstanceIDField()
    {
        return this.instanceIDField;
    }

    public String getNotSpecifiedName()
    {
        return this.notSpecifiedName;
    }

    public FieldDefinition getParentIDField()
    {
        return this.parentIDField;
    }

    public IReportDefinition getReportDefinition()
    {
        return this.reportDefinition;
    }

    public boolean getShowLastDateInPeriod()
    {
        return this.showLastDateInPeriod;
    }

    public ITopNGroupInfo getTopNInfo()
    {
        return this.topNInfo;
    }

    public FormulaFieldDefinition getTopNValueFormula()
    {
        return this.topNValueFormula;
    }

    public ValueRangeList getValueRanges()
    {
        return this.valueRanges;
    }

    public boolean isGroupedHierarchically()
    {
        return this.groupedHierarchically;
    }

    private SortDirection defaultDirection;
    private SortDirection direction;
    private int externalHierarchyMissingNodeBehaviour;
    private GroupAreaPair groupAreaPair;
    private String groupIdentifier;
    private String notSpecifiedName;
    private boolean showLastDateInPeriod;
    private boolean suppressOthersGroup;
    private boolean suppressRowColumnLabels;
    private boolean suppressRowColumnTotals;
    private ValueRangeList valueRanges;

    void setDefaultDirection(SortDirection direction)
    {
        this.defaultDirection = direction;
    }

    void setDirection(SortDirection direction)
    {
        this.direction = direction;
    }

    void setExternalHierarchyMissingNodeBehaviour(int index)
    {
        this.externalHierarchyMissingNodeBehaviour = index;
    }

    void setGroupAreaPair(GroupAreaPair groupAreaPair)
    {
        this.groupAreaPair = groupAreaPair;
    }

    void setGroupIdentifier(String text)
    {
        this.groupIdentifier = text;
    }

    void setNotSpecifiedName(String text)
    {
        this.notSpecifiedName = text;
    }

    void setShowLastDateInPeriod(boolean flag)
    {
        this.showLastDateInPeriod = flag;
    }

    void setSuppressOthersGroup(boolean flag)
    {
        this.suppressOthersGroup = flag;
    }

    void setSuppressRowColumnLabels(boolean flag)
    {
        this.suppressRowColumnLabels = flag;
    }

    void setSuppressRowColumnTotals(boolean flag)
    {
        this.suppressRowColumnTotals = flag;
    }

    void setValueRanges(ValueRangeList valueRangeList)
    {
        this.valueRanges = valueRangeList;
    }
}
