package com.torvevia.priterio.viewer.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A parameter of the report that the user is asked for: its name, its prompting text, the type
 * of its values (a FieldValueType value), whether it takes a range and whether it may be left
 * out, the values offered, and the values given.
 */
public class EMPromptInfo extends EM_Object
{
    private final String parameterName;
    private final String promptText;
    private final int valueType;
    private final boolean rangeValues;
    private final boolean optional;
    private final List<EMParameterValue> defaultValues = new ArrayList<EMParameterValue>();
    private List<EMParameterValue> values = new ArrayList<EMParameterValue>();
    private boolean needsInfo = true;

    public EMPromptInfo(String parameterName, String promptText, int valueType, boolean rangeValues, boolean optional)
    {
        this.parameterName = parameterName;
        this.promptText = promptText;
        this.valueType = valueType;
        this.rangeValues = rangeValues;
        this.optional = optional;
    }

    public String getParameterName() { return parameterName; }

    public String getPromptText() { return promptText; }

    public int getValueType() { return valueType; }

    public boolean isRangeValues() { return rangeValues; }

    public boolean isOptional() { return optional; }

    public void addDefaultValue(EMParameterValue value) { defaultValues.add(value); }

    public List<EMParameterValue> getDefaultValues() { return defaultValues; }

    public List<EMParameterValue> getValues() { return values; }

    public void setValues(List<EMParameterValue> values) { this.values = values; }

    public boolean needsInfo() { return needsInfo; }

    public void needsInfo(boolean needsInfo) { this.needsInfo = needsInfo; }
}
