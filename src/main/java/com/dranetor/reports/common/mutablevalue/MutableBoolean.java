package com.dranetor.reports.common.mutablevalue;

/**
 * A boolean that can be changed, for inner classes and out parameters.
 */
public class MutableBoolean
{
    private boolean value;

    public MutableBoolean(boolean value)
    {
        this.value = value;
    }

    public boolean getValue()
    {
        return this.value;
    }

    public void setValue(boolean value)
    {
        this.value = value;
    }
}
