/*
 * Holds how a parameter takes its values: its filter, its initial prompt values, its viewer-panel
 * setting, and flags for optional, discrete, range, multiple-value and non-editable input, plus
 * group membership. Two static Create factories fill it. The first takes the group fields and
 * always marks values as discrete. The second takes the input flags and leaves the group fields at
 * their defaults. fullValueType is copied from the filter at creation, so a later change to the
 * filter's type does not update it.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.IPromptValue.IPromptValueList;

public class ParameterValueInfo
{
    ParameterValueFilterInfo filterInfo;
    ValueType fullValueType;
    int groupNum;
    IPromptValue.IPromptValueList initialValues;
    ParameterFieldDefinition.ShowOnViewerPanelType showOnPanel;
    boolean discreteValues;
    boolean rangeValues;
    boolean allowMultipleValues;
    boolean disallowEditing;
    boolean mutuallyExclusiveGroup;
    boolean optional;
    boolean partOfGroup;

    /**
     * Leaves allowMultipleValues, disallowEditing and rangeValues false, and discreteValues is set
     * true whatever the caller needs.
     */
    static ParameterValueInfo Create(boolean optional, ParameterFieldDefinition.ShowOnViewerPanelType showOnViewerPanel, boolean partOfGroup, int groupNumber, boolean mutuallyExclusiveGroup, ParameterValueFilterInfo parameterValueFilterInfo, IPromptValueList initialValues)
    {
        ParameterValueInfo info = new ParameterValueInfo();
        info.optional = optional;
        info.showOnPanel = showOnViewerPanel;
        info.partOfGroup = partOfGroup;
        info.groupNum = groupNumber;
        info.mutuallyExclusiveGroup = mutuallyExclusiveGroup;
        info.filterInfo = parameterValueFilterInfo;
        info.initialValues = initialValues;
        info.discreteValues = true;
        // A null filter gives a null value type rather than an exception.
        info.fullValueType = parameterValueFilterInfo == null ? null : parameterValueFilterInfo.getValueType();
        return info;
    }

    static ParameterValueInfo Create(boolean disallowEditing, boolean flag, boolean discreteValues, boolean rangeValues, boolean optional, ParameterFieldDefinition.ShowOnViewerPanelType showOnViewerPanel, ParameterValueFilterInfo parameterValueFilterInfo, IPromptValueList initialValues)
    {
        ParameterValueInfo info = new ParameterValueInfo();
        info.disallowEditing = disallowEditing;
        // flag sets allowMultipleValues. The group fields stay at their defaults: not in a group,
        // group number 0, not mutually exclusive.
        info.allowMultipleValues = flag;
        info.discreteValues = discreteValues;
        info.rangeValues = rangeValues;
        info.optional = optional;
        info.showOnPanel = showOnViewerPanel;
        info.filterInfo = parameterValueFilterInfo;
        info.initialValues = initialValues;
        info.fullValueType = parameterValueFilterInfo == null ? null : parameterValueFilterInfo.getValueType();
        return info;
    }

    public ParameterValueFilterInfo getFilterInfo()
    {
        return this.filterInfo;
    }

    ValueType getFullValueType()
    {
        return this.fullValueType;
    }

    public int getGroupNum()
    {
        return this.groupNum;
    }

    public IPromptValue.IPromptValueList getInitialValues()
    {
        return this.initialValues;
    }

    public ParameterFieldDefinition.ShowOnViewerPanelType getShowOnPanel()
    {
        return this.showOnPanel;
    }

    public boolean isAllowMultipleValues()
    {
        return this.allowMultipleValues;
    }

    public boolean isDisallowEditing()
    {
        return this.disallowEditing;
    }

    public boolean isMutuallyExclusiveGroup()
    {
        return this.mutuallyExclusiveGroup;
    }

    public boolean isOptional()
    {
        return this.optional;
    }

    public boolean isPartOfGroup()
    {
        return this.partOfGroup;
    }

    public boolean useDiscreteValues()
    {
        return this.discreteValues;
    }

    public boolean useRanges()
    {
        return this.rangeValues;
    }
}
