/*
 * Anchor enumeration with three shared constants, NONE, LEFT and RIGHT, coded 0 to 2. fromInt
 * turns a code into its constant, and readResolve uses it so that a deserialized value resolves to
 * the same instance, keeping == comparisons valid.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class HAnchorType implements Serializable
{
    private final int _value;
    public static final int _NONE = 0;
    public static final int _LEFT = 1;
    public static final int _RIGHT = 2;
    public static final HAnchorType NONE = new HAnchorType(_NONE);
    public static final HAnchorType LEFT = new HAnchorType(_LEFT);
    public static final HAnchorType RIGHT = new HAnchorType(_RIGHT);

    private HAnchorType(int value)
    {
        _value = value;
    }

    public int value()
    {
        return _value;
    }

    public String toString()
    {
        switch (_value)
        {
            case _NONE: return "NONE";
            case _LEFT: return "LEFT";
            case _RIGHT: return "RIGHT";
            default:return "";
        }
    }

    /**
     * Unknown codes such as 3 return null rather than NONE, so the result needs a null check
     * before use.
     */
    public static HAnchorType fromInt(int value)
    {
        switch (value)
        {
            case _NONE: return NONE;
            case _LEFT: return LEFT;
            case _RIGHT: return RIGHT;
            default:
                return null;
        }
    }

    private Object readResolve() throws ObjectStreamException
    {
        return fromInt(_value);
    }
}
