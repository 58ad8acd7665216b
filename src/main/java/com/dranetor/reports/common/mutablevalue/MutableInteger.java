package com.dranetor.reports.common.mutablevalue;

/**
 * An integer that can be changed, for inner classes and out parameters.
 */
public class MutableInteger
{
    private int value;

    public MutableInteger(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
