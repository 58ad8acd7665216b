/*
 * Typesafe enumeration of five image display modes, each a single shared instance holding an int
 * code from 0 to 4. fromInt maps a code back to its instance and toString gives the constant's
 * name. readResolve runs fromInt during deserialization, so an object read from a stream is
 * replaced by the matching shared instance.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class ImageDisplayMode implements Serializable
{
    public static final int _NORMAL = 0;
    public static final int _STRETCH = 1;
    public static final int _TILE = 2;
    public static final int _HORIZONTAL_TILE = 3;
    public static final int _VERTICAL_TILE = 4;

    /**
     * The constructor is private, so these five objects are the only instances and callers may
     * compare them with == as well as by value().
     */
    public static final ImageDisplayMode NORMAL = new ImageDisplayMode(_NORMAL);
    public static final ImageDisplayMode STRETCH = new ImageDisplayMode(_STRETCH);
    public static final ImageDisplayMode TILE = new ImageDisplayMode(_TILE);
    public static final ImageDisplayMode HORIZONTAL_TILE = new ImageDisplayMode(_HORIZONTAL_TILE);
    public static final ImageDisplayMode VERTICAL_TILE = new ImageDisplayMode(_VERTICAL_TILE);



    public int value()
    {
        return _value;
    }

    public String toString()
    {
        switch (_value)
        {
            case _NORMAL:
                return "NORMAL";
            case _STRETCH:
                return "STRETCH";
            case _TILE:
                return "TILE";
            case _HORIZONTAL_TILE:
                return "HORIZONTAL_TILE";
            case _VERTICAL_TILE:
                return "VERTICAL_TILE";
            default:
                // Not reached by the five constants, since every instance is built from one of the
                // codes above.
                return "";
        }
    }

    public static ImageDisplayMode fromInt(int value)
    {
        switch (value)
        {
            case _NORMAL:
                return NORMAL;
            case _STRETCH:
                return STRETCH;
            case _TILE:
                return TILE;
            case _HORIZONTAL_TILE:
                return HORIZONTAL_TILE;
            case _VERTICAL_TILE:
                return VERTICAL_TILE;
            default:
                // A code outside 0 to 4 gives null rather than an exception, so callers passing
                // raw ints must check the result.
                return null;
        }
    }



    private ImageDisplayMode(int value)
    {
        _value = value;
    }

    /**
     * Without this, each deserialized object would be a new instance and == against NORMAL and the
     * others would fail. For example, a stream holding code 2 resolves to TILE itself.
     */
    private Object readResolve()
        throws ObjectStreamException
    {
        return fromInt(_value);
    }

    private final int _value;
}
