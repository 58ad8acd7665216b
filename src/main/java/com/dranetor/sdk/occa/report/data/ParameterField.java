package com.dranetor.sdk.occa.report.data;

import com.torvevia.prompting.objectmodel.common.IPromptInfo;


import java.util.Locale;

import java.util.List;

import com.torvevia.lov.ILOVInfo;

public class ParameterField extends Field implements IParameterField
{

    public ParameterField()
    {
        super(FieldKind.parameterField);
    }

    private boolean m_allowNullValue;
    private Values m_currentValues;
    private boolean m_isAutoCreated;
    private Object m_usage;
    private ILOVInfo m_lOVInfo;

    public boolean getAllowNullValue()
    {
        return m_allowNullValue;
    }


    public Values getCurrentValues()
    {
        return m_currentValues;
    }

    public boolean getIsAutoCreated()
    {
        return m_isAutoCreated;
    }

    public Object getUsage()
    {
        return m_usage;
    }

    public void setLOVInfo(ILOVInfo value)
    {
        m_lOVInfo = value;
    }

    private boolean m_allowCustomCurrentValues;
    private boolean m_allowMultiValue;
    private boolean m_browseField;
    private int m_defaultValueDisplayType;
    private int m_defaultValueSortMethod;
    private Object m_defaultValueSortOrder;
    private Values m_defaultValues;
    private List<String> m_directPrerequisiteParameterNames;
    private Object m_editMask;
    private Object m_initialValues;
    private ParameterInitialValuesFunction m_initialValuesFunction;
    private Object m_isAllowHierarchyValues;
    private Object m_isKeepLastValueSelected;
    private boolean m_isLinkedParameter;
    private Object m_isMemberField;
    private boolean m_isOptionalPrompt;
    private boolean m_isPrerequisiteInfoAvailable;
    private Object m_isPromptToUser;
    private boolean m_maximumValue;
    private boolean m_minimumValue;
    private ParameterFieldType m_parameterType;
    private Values m_presetValues;
    private IPromptInfo.IRangeInfo m_rangeInfo;
    private String m_reportName;
    private ParameterValueRangeKind m_valueRangeKind;
    private boolean m_allowHierarchyValues;
    private boolean m_keepLastValueSelected;
    private boolean m_promptToUser;

    public boolean getAllowCustomCurrentValues()
    {
        return m_allowCustomCurrentValues;
    }

    public boolean getAllowMultiValue()
    {
        return m_allowMultiValue;
    }

    public boolean getBrowseField()
    {
        return m_browseField;
    }

    public int getDefaultValueDisplayType()
    {
        return m_defaultValueDisplayType;
    }

    public int getDefaultValueSortMethod()
    {
        return m_defaultValueSortMethod;
    }

    public Object getDefaultValueSortOrder()
    {
        return m_defaultValueSortOrder;
    }

    public Values getDefaultValues()
    {
        return m_defaultValues;
    }

    public List<String> getDirectPrerequisiteParameterNames()
    {
        return m_directPrerequisiteParameterNames;
    }

    public Object getEditMask()
    {
        return m_editMask;
    }

    public Object getInitialValues()
    {
        return m_initialValues;
    }

    public ParameterInitialValuesFunction getInitialValuesFunction()
    {
        return m_initialValuesFunction;
    }

    public Object getIsAllowHierarchyValues()
    {
        return m_isAllowHierarchyValues;
    }

    public Object getIsKeepLastValueSelected()
    {
        return m_isKeepLastValueSelected;
    }

    public boolean getIsLinkedParameter()
    {
        return m_isLinkedParameter;
    }

    public Object getIsMemberField()
    {
        return m_isMemberField;
    }

    public boolean getIsOptionalPrompt()
    {
        return m_isOptionalPrompt;
    }

    public boolean getIsPrerequisiteInfoAvailable()
    {
        return m_isPrerequisiteInfoAvailable;
    }

    public Object getIsPromptToUser()
    {
        return m_isPromptToUser;
    }

    public ILOVInfo getLOVInfo()
    {
        return m_lOVInfo;
    }

    public boolean getMaximumValue()
    {
        return m_maximumValue;
    }

    public boolean getMinimumValue()
    {
        return m_minimumValue;
    }

    public ParameterFieldType getParameterType()
    {
        return m_parameterType;
    }

    public Values getPresetValues()
    {
        return m_presetValues;
    }

    public IPromptInfo.IRangeInfo getRangeInfo()
    {
        return m_rangeInfo;
    }

    public String getReportName()
    {
        return m_reportName;
    }

    public ParameterValueRangeKind getValueRangeKind()
    {
        return m_valueRangeKind;
    }

    public void setAllowCustomCurrentValues(boolean value)
    {
        m_allowCustomCurrentValues = value;
    }

    public void setAllowHierarchyValues(boolean value)
    {
        m_allowHierarchyValues = value;
    }

    public void setAllowMultiValue(boolean value)
    {
        m_allowMultiValue = value;
    }

    public void setAllowNullValue(boolean value)
    {
        m_allowNullValue = value;
    }

    public void setCurrentValues(Values value)
    {
        m_currentValues = value;
    }

    public void setDirectPrerequisiteParameterNames(List<String> value)
    {
        m_directPrerequisiteParameterNames = value;
    }

    public void setIsOptionalPrompt(boolean value)
    {
        m_isOptionalPrompt = value;
    }

    public void setIsPrerequisiteInfoAvailable(boolean value)
    {
        m_isPrerequisiteInfoAvailable = value;
    }

    public void setKeepLastValueSelected(boolean value)
    {
        m_keepLastValueSelected = value;
    }

    public void setParameterType(ParameterFieldType value)
    {
        m_parameterType = value;
    }

    public void setPresetValues(Values value)
    {
        m_presetValues = value;
    }

    public void setPromptToUser(boolean value)
    {
        m_promptToUser = value;
    }

    public void setRangeInfo(IPromptInfo.IRangeInfo value)
    {
        m_rangeInfo = value;
    }

    public void setValueRangeKind(ParameterValueRangeKind value)
    {
        m_valueRangeKind = value;
    }

    public String getFormulaForm()
    {
        return "{?" + getName() + "}";
    }
}
