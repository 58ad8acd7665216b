/*
 * A report's parameter field, extending IField with everything a prompt needs. It holds four value
 * lists: default, initial, preset and current. It sets the rules for entry: multiple values,
 * nulls, custom values, hierarchy values, a range kind, minimum and maximum values, and an edit
 * mask. It also controls how defaults are shown and sorted. It lists the names of parameters it
 * directly depends on, and carries list-of-values and range information for prompting. Of the
 * getters, only getIsMemberField, getLOVInfo, getInitialValuesFunction, getEditMask,
 * getMinimumValue, getMaximumValue, getBrowseField, getDefaultValueDisplayType,
 * getDefaultValueSortMethod, getDefaultValueSortOrder, getDefaultValues, getIsLinkedParameter and
 * getReportName have no matching setter here.
 */
package com.dranetor.sdk.occa.report.data;

import com.torvevia.prompting.objectmodel.common.IPromptInfo;

import com.torvevia.lov.ILOVInfo;

import java.util.List;
import java.util.Locale;

public interface IParameterField extends IField
{

    public boolean getAllowCustomCurrentValues();

    public boolean getAllowMultiValue();

    public boolean getAllowNullValue();

    public IField getBrowseField();

    public Values getCurrentValues();

    /**
     * Whether default values show their description alone or together with the value.
     */
    public ParameterDefaultValueDisplayType getDefaultValueDisplayType();

    /**
     * Whether default values sort on the value or on the description.
     */
    public ParameterSortMethod getDefaultValueSortMethod();

    public ParameterSortOrder getDefaultValueSortOrder();

    public Values getDefaultValues();

    public String getDescription();

    public List<String> getDirectPrerequisiteParameterNames();

    public String getEditMask();

    public Values getInitialValues();

    public ParameterInitialValuesFunction getInitialValuesFunction();

    public boolean getIsAllowHierarchyValues();

    public boolean getIsKeepLastValueSelected();

    public boolean getIsLinkedParameter();

    /**
     * Derived rather than set; ParameterField computes it from the value type.
     */
    public boolean getIsMemberField();

    public boolean getIsOptionalPrompt();

    public boolean getIsPrerequisiteInfoAvailable();

    public boolean getIsPromptToUser();

    public ILOVInfo getLOVInfo();


    public IValue getMaximumValue();

    public IValue getMinimumValue();

    public String getName();

    /**
     * Where the parameter comes from: the report, a stored procedure, a query or a connection.
     */
    public ParameterFieldType getParameterType();

    public Values getPresetValues();

    public IPromptInfo.IRangeInfo getRangeInfo();

    public String getReportName();

    /**
     * Redeclares IField's getType; in ParameterField the result also decides getIsMemberField.
     */
    public FieldValueType getType();

    public ParameterValueRangeKind getValueRangeKind();

    public void setAllowCustomCurrentValues(boolean value);

    public void setAllowHierarchyValues(boolean value);

    public void setAllowMultiValue(boolean value);

    public void setAllowNullValue(boolean value);

    public void setCurrentValues(Values value);

    public void setDescription(String value);

    public void setDirectPrerequisiteParameterNames(List<String> value);

    public void setInitialValues(Values value);

    public void setIsOptionalPrompt(boolean value);

    public void setIsPrerequisiteInfoAvailable(boolean value);

    public void setKeepLastValueSelected(boolean value);

    public void setName(String value);

    public void setParameterType(ParameterFieldType value);

    public void setPresetValues(Values value);

    public void setPromptToUser(boolean value);

    public void setRangeInfo(IPromptInfo.IRangeInfo value);

    public void setType(FieldValueType value);

    public void setValueRangeKind(ParameterValueRangeKind value);
}
