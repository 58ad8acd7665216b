package com.torvevia.priterio.viewer.core;

/**
 * A parameter value that the viewer sends: a range with its two bounds (each may be missing,
 * and each is included or not), or the omitted value of an optional parameter.
 */
public class EMParameterValue
{
    private final EMParameterValue lowerBound;
    private final boolean includeLowerBound;
    private final EMParameterValue upperBound;
    private final boolean includeUpperBound;
    private final boolean omitted;
    private final int valueType;

    public EMParameterValue(EMParameterValue lowerBound, boolean includeLowerBound, EMParameterValue upperBound, boolean includeUpperBound)
    {
        this.lowerBound = lowerBound;
        this.includeLowerBound = includeLowerBound;
        this.upperBound = upperBound;
        this.includeUpperBound = includeUpperBound;
        this.omitted = false;
        this.valueType = 0;
    }

    private EMParameterValue(int valueType)
    {
        this.lowerBound = null;
        this.includeLowerBound = false;
        this.upperBound = null;
        this.includeUpperBound = false;
        this.omitted = true;
        this.valueType = valueType;
    }

    /**
     * The value that an optional parameter of the given value type gets when no value is given.
     */
    public static EMParameterValue makeOmittedValue(CoreStrings coreStrings, int valueType)
    {
        return new EMParameterValue(valueType);
    }

    public EMParameterValue getLowerBound()
    {
        return lowerBound;
    }

    public EMParameterValue getUpperBound()
    {
        return upperBound;
    }

    public boolean rangeHasLowerBound()
    {
        return lowerBound != null;
    }

    public boolean rangeHasUpperBound()
    {
        return upperBound != null;
    }

    public boolean rangeIncludesLowerBound()
    {
        return includeLowerBound;
    }

    public boolean rangeIncludesUpperBound()
    {
        return includeUpperBound;
    }

    public boolean isOmittedValue()
    {
        return omitted;
    }

    /**
     * The text of a value as it was entered; a range and the omitted value have none, which is
     * the empty text.
     */
    public String getInputForm1()
    {
        return "";
    }

    public int getValueType()
    {
        return valueType;
    }
}
