/*
 * Keeps a parameter field's settings in plain fields behind the IParameterField getters and
 * setters; every setter just assigns, with no checks or side effects. The default, initial and
 * preset value lists and the prerequisite name list start as new empty collections. The current
 * values start as null, so callers must set them before reading into them. Two answers are
 * computed, not stored: getIsMemberField reads the value type, and getLongName builds on getName.
 */
package com.dranetor.sdk.occa.report.data;

import com.torvevia.prompting.objectmodel.common.IPromptInfo;


import java.util.Locale;

import java.util.ArrayList;
import java.util.List;

import com.torvevia.lov.ILOVInfo;

/**
 * Relies on Field for getName, getType, setType, getDescription, setName and setDescription, which
 * this class does not define.
 */
public class ParameterField extends Field implements IParameterField
{

    public ParameterField()
    {
        // Passes FieldKind.parameterField to the superclass constructor for each new instance.
        super(FieldKind.parameterField);
    }

    private boolean m_allowNullValue;
    /**
     * Null until setCurrentValues is called, unlike the other Values lists, which start empty.
     */
    private Values m_currentValues;
    private boolean m_isAutoCreated;
    private int m_usage;
    /**
     * Set through setLOVInfo, which IParameterField does not declare; null on a new field.
     */
    private ILOVInfo m_lOVInfo;

    public boolean getAllowNullValue()
    {
        return m_allowNullValue;
    }


    /**
     * Returns the stored reference itself, so changes to the returned list act on this field; it
     * is null before any set.
     */
    public Values getCurrentValues()
    {
        return m_currentValues;
    }

    public boolean getIsAutoCreated()
    {
        return m_isAutoCreated;
    }

    public int getUsage()
    {
        return m_usage;
    }

    public void setLOVInfo(ILOVInfo value)
    {
        m_lOVInfo = value;
    }

    private boolean m_allowCustomCurrentValues;
    private boolean m_allowMultiValue;
    private IField m_browseField;
    // A new field offers no values and leaves them unsorted, as the parameter handler reads them
    // for every field that a client adds or changes.
    private ParameterDefaultValueDisplayType m_defaultValueDisplayType = ParameterDefaultValueDisplayType.displayDescriptionAndValue;
    private ParameterSortMethod m_defaultValueSortMethod = ParameterSortMethod.basedOnValue;
    private ParameterSortOrder m_defaultValueSortOrder = ParameterSortOrder.noSort;
    /**
     * Starts empty, not null, so a new field's defaults can be iterated at once. With no setter
     * here, callers change them through the returned list.
     */
    private Values m_defaultValues = new Values();
    /**
     * Starts as an empty ArrayList, but setDirectPrerequisiteParameterNames replaces it outright,
     * null included.
     */
    private List<String> m_directPrerequisiteParameterNames = new ArrayList<String>();
    private String m_editMask;
    /**
     * Starts empty; setInitialValues replaces it with whatever it is given, null included.
     */
    private Values m_initialValues = new Values();
    private ParameterInitialValuesFunction m_initialValuesFunction;
    private boolean m_isLinkedParameter;
    private boolean m_isOptionalPrompt;
    private boolean m_isPrerequisiteInfoAvailable;
    private IValue m_maximumValue;
    private IValue m_minimumValue;
    /**
     * Null until set, so a new field's getParameterType gives null, not reportParameter.
     */
    private ParameterFieldType m_parameterType;
    /**
     * Starts empty; setPresetValues replaces the list outright.
     */
    private Values m_presetValues = new Values();
    private IPromptInfo.IRangeInfo m_rangeInfo;
    private String m_reportName;
    /**
     * Null until setValueRangeKind is called.
     */
    private ParameterValueRangeKind m_valueRangeKind;
    /**
     * Like every boolean here, false on a new field.
     */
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

    public IField getBrowseField()
    {
        return m_browseField;
    }

    public ParameterDefaultValueDisplayType getDefaultValueDisplayType()
    {
        return m_defaultValueDisplayType;
    }

    public ParameterSortMethod getDefaultValueSortMethod()
    {
        return m_defaultValueSortMethod;
    }

    public ParameterSortOrder getDefaultValueSortOrder()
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

    public String getEditMask()
    {
        return m_editMask;
    }

    public Values getInitialValues()
    {
        return m_initialValues;
    }

    public ParameterInitialValuesFunction getInitialValuesFunction()
    {
        return m_initialValuesFunction;
    }

    public boolean getIsAllowHierarchyValues()
    {
        return m_allowHierarchyValues;
    }

    public boolean getIsKeepLastValueSelected()
    {
        return m_keepLastValueSelected;
    }

    public boolean getIsLinkedParameter()
    {
        return m_isLinkedParameter;
    }

    /**
     * Whether the parameter takes members of a hierarchy: its values are then of the member type.
     */
    public boolean getIsMemberField()
    {
        // True only when the value type is memberField. Nothing is stored for it, so calling
        // setType changes the answer.
        return getType() == FieldValueType.memberField;
    }

    public boolean getIsOptionalPrompt()
    {
        return m_isOptionalPrompt;
    }

    public boolean getIsPrerequisiteInfoAvailable()
    {
        return m_isPrerequisiteInfoAvailable;
    }

    public boolean getIsPromptToUser()
    {
        return m_promptToUser;
    }

    public ILOVInfo getLOVInfo()
    {
        return m_lOVInfo;
    }

    public IValue getMaximumValue()
    {
        return m_maximumValue;
    }

    public IValue getMinimumValue()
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

    /**
     * Null until setReportName is called.
     */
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
        // Stores the reference as given; passing null clears the current values.
        m_currentValues = value;
    }

    public void setDirectPrerequisiteParameterNames(List<String> value)
    {
        // Keeps the caller's list rather than a copy, so later changes to it show through the
        // getter.
        m_directPrerequisiteParameterNames = value;
    }

    public void setInitialValues(Values value)
    {
        m_initialValues = value;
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

    public void setDefaultValueDisplayType(ParameterDefaultValueDisplayType value)
    {
        // Replaces the displayDescriptionAndValue default; IParameterField does not declare this
        // setter.
        m_defaultValueDisplayType = value;
    }

    public void setEditMask(String value)
    {
        // Not declared on IParameterField; the mask stays null until this is called.
        m_editMask = value;
    }

    public void setReportName(String value)
    {
        // Not declared on IParameterField, which only reads the report name.
        m_reportName = value;
    }

    /**
     * The parameter's name after the parameter mark, "?Name", as the report's fields are named.
     */
    public String getLongName(java.util.Locale locale)
    {
        // The locale is ignored. For example, the name Region gives ?Region, and a null name gives
        // ?null through string concatenation.
        return "?" + getName();
    }
}
