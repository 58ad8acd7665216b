package com.dranetor.sdk.properties;

/**
 * One property of an IProperties: its ID, value and flags.
 */
public interface IProperty
{
    public Integer getID();

    public Object getValue();

    public void setValue(Object value);

    public int getFlags();

    public boolean isContainer();
}
