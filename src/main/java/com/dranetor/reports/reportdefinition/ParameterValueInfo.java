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
    int showOnPanel;
    boolean allowMultipleValues;
    boolean disallowEditing;
    boolean mutuallyExclusiveGroup;
    boolean optional;
    boolean partOfGroup;

    static ParameterValueInfo Create(boolean optional, ParameterFieldDefinition.ShowOnViewerPanelType showOnViewerPanel, boolean partOfGroup, int groupNumber, boolean mutuallyExclusiveGroup, ParameterValueFilterInfo parameterValueFilterInfo, IPromptValueList initialValues)
    {
        // TODO: behaviour
        return null;
    }

    static ParameterValueInfo Create(boolean disallowEditing, boolean flag, boolean discreteValues, boolean rangeValues, boolean optional, ParameterFieldDefinition.ShowOnViewerPanelType showOnViewerPanel, ParameterValueFilterInfo parameterValueFilterInfo, IPromptValueList initialValues)
    {
        // TODO: behaviour
        return null;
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
        return ParameterFieldDefinition.ShowOnViewerPanelType.fromValue(this.showOnPanel);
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
        // TODO: behaviour
        return false;
    }

    public boolean useRanges()
    {
        // TODO: behaviour
        return false;
    }
}
