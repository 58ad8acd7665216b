package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.saveddata.saveddata.WorkingRecord;
import com.torvevia.reports.datainterface.fields.IField;
import com.dranetor.reports.reportdefinition.IGroupOptions;

/**
 * The options of a group of the processing plan: the field it groups on, the formula that may
 * decide its sort order, its top N information, and whether records whose value falls in no
 * specified group are discarded, and the report's options of the group it was made from.
 */
public class GroupOptions
{
    private final IField primaryConditionField;
    private final FormulaFieldBase groupSortOrderFormula;
    private final Object topNInfo;
    private final boolean discardUnspecifiedValues;
    private final IGroupOptions reportGroupOptions;

    public GroupOptions(IField primaryConditionField, FormulaFieldBase groupSortOrderFormula, Object topNInfo, boolean discardUnspecifiedValues)
    {
        this.primaryConditionField = primaryConditionField;
        this.groupSortOrderFormula = groupSortOrderFormula;
        this.topNInfo = topNInfo;
        this.discardUnspecifiedValues = discardUnspecifiedValues;
        this.reportGroupOptions = null;
    }

    /**
     * The options of the plan's group made from the report's group options, which tell the
     * totaller and the sort how the group is formed and ordered.
     */
    public GroupOptions(IField primaryConditionField, FormulaFieldBase groupSortOrderFormula, Object topNInfo, boolean discardUnspecifiedValues, IGroupOptions reportGroupOptions)
    {
        this.primaryConditionField = primaryConditionField;
        this.groupSortOrderFormula = groupSortOrderFormula;
        this.topNInfo = topNInfo;
        this.discardUnspecifiedValues = discardUnspecifiedValues;
        this.reportGroupOptions = reportGroupOptions;
    }

    /** The report's options of the group; null for a group that was not made from a report's. */
    public IGroupOptions getReportGroupOptions()
    {
        return reportGroupOptions;
    }

    public boolean canDiscardUnspecifiedValues()
    {
        return discardUnspecifiedValues;
    }

    public FormulaFieldBase getGroupSortOrderFormula()
    {
        return groupSortOrderFormula;
    }

    public IField getPrimaryConditionField()
    {
        return primaryConditionField;
    }

    public Object getTopNInfo()
    {
        return topNInfo;
    }

    /**
     * Plain stand-in: the specified groups that tell which values are unspecified are not kept
     * here, so every record is kept.
     */
    public boolean filterUnspecifiedValues(WorkingRecord workingRecord)
    {
        return true;
    }
}
