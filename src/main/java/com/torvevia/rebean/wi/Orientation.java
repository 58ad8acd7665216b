/*
 * Page orientation as two shared instances, PORTRAIT (0) and LANDSCAPE (1). fromInt maps a code to
 * its instance or to null, and toString gives the name. readResolve swaps deserialized objects for
 * the constants.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class Orientation implements Serializable
{
    public static final int _PORTRAIT = 0;
    public static final int _LANDSCAPE = 1;

    public static final Orientation PORTRAIT = new Orientation(_PORTRAIT);
    public static final Orientation LANDSCAPE = new Orientation(_LANDSCAPE);



    public int value()
    {
        return _value;
    }

    public String toString()
    {
        switch (_value)
        {
            case _PORTRAIT:
                return "PORTRAIT";
            case _LANDSCAPE:
                return "LANDSCAPE";
            default:
                return "";
        }
    }

    public static Orientation fromInt(int value)
    {
        switch (value)
        {
            case _PORTRAIT:
                return PORTRAIT;
            case _LANDSCAPE:
                return LANDSCAPE;
            default:
                // E.g. fromInt(2) gives null.
                return null;
        }
    }



    private Orientation(int value)
    {
        _value = value;
    }

    private Object readResolve()
        throws ObjectStreamException
    {
        return fromInt(_value);
    }

    private final int _value;
}
