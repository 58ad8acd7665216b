/*
 * Holds how one group of a report is formed and sorted: its condition field and condition, its
 * sort directions, its naming and ordering formulas, its hierarchy fields, its top N information
 * and its value ranges. Setters fill the fields one by one. getDPOMObject then turns the condition
 * field, the sort order formula, the top N information and the ranges' rule on unspecified values
 * into the data processing plan's own group options. The parent ID field serves as the secondary
 * condition only while the grouping type is a parent field hierarchy. updateValueRangeList reads
 * the direction, so it belongs after setDirection.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.collection.IntegerPairArray;
import com.dranetor.reports.common.enums.SortDirection;
import com.torvevia.reports.dpom.GroupingType;
import com.torvevia.reports.dpom.processingplan.ValueRangeList;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.priterio.sdk.enums.UnspecifiedValuesType;
import com.dranetor.reports.reportdefinition.AreaPair.GroupAreaPair;
import com.dranetor.sdk.occa.report.data.GroupOptionsConditionFormulas;
import com.dranetor.sdk.occa.report.data.IHierarchicalOptions;

/**
 * How a group is formed and sorted.
 */
public class GroupOptions implements IGroupOptions
{
    /**
     * Made empty at construction, so the getter gives a list even before any pair is added.
     */
    IntegerPairArray crosstabDirectionIndexPairs = new IntegerPairArray();
    FieldDefinition conditionField;
    SortDirection defaultDirection;
    SortDirection direction;
    int externalHierarchyMissingNodeBehaviour;
    AreaPair.GroupAreaPair groupAreaPair;
    /**
     * Shared by setCondition, getCondition and getGroupCondition, which all read or write this one
     * number.
     */
    int groupCondition;
    String groupIdentifier;
    FieldDefinition groupNameField;
    GroupNameFormat groupNameFormat;
    FormulaFieldDefinition groupNameFormula;
    FormulaFieldDefinition groupSortOrderFormula;
    GroupingType groupingType;
    FieldDefinition instanceIDField;
    String notSpecifiedName;
    FieldDefinition parentIDField;
    IReportDefinition reportDefinition;
    boolean showLastDateInPeriod;
    /**
     * Must stay a TopNGroupInfo, because setTopNValueFormula casts it to that class; any other
     * ITopNGroupInfo here would make that cast throw ClassCastException.
     */
    ITopNGroupInfo topNInfo = new TopNGroupInfo();
    FormulaFieldDefinition topNValueFormula;
    ValueRangeList valueRanges;
    FormulaFieldDefinition groupOrderFormula;

    /**
     * Only the report definition is set here. The other fields start at null, zero or false,
     * except the index pairs and the top N information, which are made at their declarations.
     */
    GroupOptions(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    public IntegerPairArray getCrosstabDirectionIndexPairs()
    {
        return this.crosstabDirectionIndexPairs;
    }

    public void setCondition(int condition)
    {
        this.groupCondition = condition;
    }

    public void setConditionField(FieldDefinition conditionFieldDef)
    {
        this.conditionField = conditionFieldDef;
    }

    /**
     * The parameter must be a group name field, although the field itself can hold any field
     * definition, and getGroupNameField returns it as one.
     */
    public void setGroupNameField(GroupNameFieldDefinition groupNameFieldDef)
    {
        this.groupNameField = groupNameFieldDef;
    }

    public void setGroupNameFormula(FormulaFieldDefinition formulaFieldDefinition)
    {
        this.groupNameFormula = formulaFieldDefinition;
    }

    public void setGroupOrderFormula(FormulaFieldDefinition formulaFieldDefinition)
    {
        this.groupOrderFormula = formulaFieldDefinition;
    }

    public void setGroupSortOrderFormula(FormulaFieldDefinition groupSortOrderFormula)
    {
        this.groupSortOrderFormula = groupSortOrderFormula;
    }

    public void setGroupingType(GroupingType groupingType)
    {
        this.groupingType = groupingType;
    }

    public void setInstanceIDField(FieldDefinition recursiveInstanceIDFieldDef)
    {
        this.instanceIDField = recursiveInstanceIDFieldDef;
    }

    public void setParentIDField(FieldDefinition recursiveParentIDFieldDef)
    {
        this.parentIDField = recursiveParentIDFieldDef;
    }

    /** The formula is kept with the group's top N information, where the data engine reads it. */
    public void setTopNValueFormula(FormulaFieldDefinition topNValueFormula)
    {
        // This copy serves getTopNValueFormula and the cast line keeps the top N information in
        // step with it. Setting the field directly would leave the two copies out of step.
        this.topNValueFormula = topNValueFormula;
        ((TopNGroupInfo) this.topNInfo).topNValueFormula = topNValueFormula;
    }

    /**
     * The ranges are never built here. With direction specifiedOrder they stay as set; with any
     * other direction, or none, they are dropped.
     */
    public void updateValueRangeList()
    {
        // Only a group in specified order puts its values into named ranges; the ranges of any other
        // group are left out.
        if (this.direction != SortDirection.specifiedOrder)
        {
            // With no ranges, getDPOMObject passes false for discarding unspecified values.
            this.valueRanges = null;
        }
    }

    public int getCondition()
    {
        return this.groupCondition;
    }

    /**
     * The group's options in the data processing plan: its condition field, its sort order
     * formula, its top N information, and whether values that fall in no specified group are
     * discarded.
     */
    public com.torvevia.reports.dpom.processingplan.GroupOptions getDPOMObject(DPOMCollection dpom) throws DataProcessingException
    {
        // Each part is converted only where it is set; a missing condition field or sort order
        // formula goes to the plan as null.
        Field primaryConditionField = this.conditionField == null ? null : this.conditionField.getDPOMObject();
        FormulaFieldBase sortOrderFormula = this.groupSortOrderFormula == null ? null : this.groupSortOrderFormula.getDPOMObject();
        // True only when ranges exist and say to discard unspecified values. Ranges set to keep
        // those values, or no ranges at all, give false.
        boolean discardUnspecifiedValues = this.valueRanges != null && this.valueRanges.getUnspecifiedValues() == UnspecifiedValuesType.discardValues;
        // The top N information is passed as it is, without conversion, and this object goes along
        // with the converted parts.
        return new com.torvevia.reports.dpom.processingplan.GroupOptions(primaryConditionField, sortOrderFormula, this.topNInfo, discardUnspecifiedValues, this);
    }

    /**
     * Gives the same field as getConditionField; the name pairs it with
     * getSecondaryConditionField.
     */
    public FieldDefinition getPrimaryConditionField()
    {
        return this.conditionField;
    }

    /**
     * A hierarchical group is also conditioned on the parent ID field; other groups have no second
     * condition field.
     */
    public FieldDefinition getSecondaryConditionField()
    {
        // With grouping type parentFieldHierarchy this gives the parent ID field, which is still
        // null if it was never set. With any other grouping type, or none, it gives null.
        return this.isGroupedHierarchically() ? this.parentIDField : null;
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

    /**
     * Gives the same number as getCondition.
     */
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

    /**
     * A group is grouped hierarchically where its instances are arranged by their parent ID field.
     */
    public boolean isGroupedHierarchically()
    {
        // A null grouping type counts as not hierarchical.
        return this.groupingType == GroupingType.parentFieldHierarchy;
    }

    /**
     * These three flags, masterCopy, the condition formulas and the hierarchical options have
     * setters and no getters in this class.
     */
    boolean suppressOthersGroup;
    boolean suppressRowColumnLabels;
    boolean suppressRowColumnTotals;

    public void setDefaultDirection(SortDirection direction)
    {
        this.defaultDirection = direction;
    }

    public void setDirection(SortDirection direction)
    {
        this.direction = direction;
    }

    /**
     * The parameter is stored unchanged as the missing-node behaviour, with no range check.
     */
    public void setExternalHierarchyMissingNodeBehaviour(int index)
    {
        this.externalHierarchyMissingNodeBehaviour = index;
    }

    public void setGroupAreaPair(GroupAreaPair groupAreaPair)
    {
        this.groupAreaPair = groupAreaPair;
    }

    public void setGroupIdentifier(String groupIdentifier)
    {
        this.groupIdentifier = groupIdentifier;
    }

    public void setNotSpecifiedName(String notSpecifiedName)
    {
        this.notSpecifiedName = notSpecifiedName;
    }

    public void setShowLastDateInPeriod(boolean showLastDateInPeriod)
    {
        this.showLastDateInPeriod = showLastDateInPeriod;
    }

    public void setSuppressOthersGroup(boolean suppressOthersGroup)
    {
        this.suppressOthersGroup = suppressOthersGroup;
    }

    public void setSuppressRowColumnLabels(boolean suppressRowColumnLabels)
    {
        this.suppressRowColumnLabels = suppressRowColumnLabels;
    }

    public void setSuppressRowColumnTotals(boolean suppressRowColumnTotals)
    {
        this.suppressRowColumnTotals = suppressRowColumnTotals;
    }

    public void setValueRanges(ValueRangeList valueRangeList)
    {
        this.valueRanges = valueRangeList;
    }

    public void setGroupNameFormat(GroupNameFormat groupNameFormat)
    {
        this.groupNameFormat = groupNameFormat;
    }

    boolean masterCopy;

    public void setMasterCopy(boolean masterCopy)
    {
        this.masterCopy = masterCopy;
    }

    GroupOptionsConditionFormulas conditionFormulas;
    IHierarchicalOptions hierarchicalOptions;

    public void setConditionFormulas(GroupOptionsConditionFormulas groupOptionsConditionFormulas)
    {
        this.conditionFormulas = groupOptionsConditionFormulas;
    }

    public void setHierarchicalOptions(IHierarchicalOptions iHierarchicalOptions)
    {
        this.hierarchicalOptions = iHierarchicalOptions;
    }


}
