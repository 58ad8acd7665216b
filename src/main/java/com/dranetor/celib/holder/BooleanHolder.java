package com.dranetor.celib.holder;

/**
 * A boolean that a called method can set for its caller.
 */
public class BooleanHolder
{
    public boolean value;

    public BooleanHolder()
    {
    }

    public BooleanHolder(boolean value)
    {
        this.value = value;
    }
}
