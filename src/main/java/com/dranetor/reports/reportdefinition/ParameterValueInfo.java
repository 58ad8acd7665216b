package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.IPromptValue.IPromptValueList;

public class ParameterValueInfo
{
    private ParameterValueFilterInfo filterInfo;
    private ValueType fullValueType;
    private int groupNum;
    private IPromptValue.IPromptValueList initialValues;
    private int showOnPanel;
    private boolean allowMultipleValues;
    private boolean disallowEditing;
    private boolean mutuallyExclusiveGroup;
    private boolean optional;
    private boolean partOfGroup;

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

    ParameterValueFilterInfo getFilterInfo()
    {
        return this.filterInfo;
    }

    ValueType getFullValueType()
    {
        return this.fullValueType;
    }

    int getGroupNum()
    {
        return this.groupNum;
    }

    IPromptValue.IPromptValueList getInitialValues()
    {
        return this.initialValues;
    }

    int getShowOnPanel()
    {
        return this.showOnPanel;
    }

    boolean isAllowMultipleValues()
    {
        return this.allowMultipleValues;
    }

    boolean isDisallowEditing()
    {
        return this.disallowEditing;
    }

    boolean isMutuallyExclusiveGroup()
    {
        return this.mutuallyExclusiveGroup;
    }

    boolean isOptional()
    {
        return this.optional;
    }

    boolean isPartOfGroup()
    {
        return this.partOfGroup;
    }

    boolean useDiscreteValues()
    {
        // TODO: behaviour
        return false;
    }

    boolean useRanges()
    {
        // TODO: behaviour
        return false;
    }
}
