/*
 * Enumeration of three block zones, LEFT, BODY and RIGHT, coded 0, 1 and 2, each held in one
 * shared instance made by the private constructor. value() and fromInt convert between code and
 * constant. readResolve maps deserialized objects back through fromInt so that they resolve to
 * these constants.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Specifies the zone within a block.
 *
 * 
 * @see CellBase
 * @see CellMatrix
 * @see BlockElement
 * @see ReportElement
 * @see LineBase
 */
public final class HZoneType implements Serializable
{
    private final int _value;
    public static final int _LEFT = 0;
    public static final int _BODY = 1;
    public static final int _RIGHT = 2;
    public static final HZoneType LEFT = new HZoneType(_LEFT);
    public static final HZoneType BODY = new HZoneType(_BODY);
    public static final HZoneType RIGHT = new HZoneType(_RIGHT);

    private HZoneType(int value)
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
            case _LEFT: return "LEFT";
            case _BODY: return "BODY";
            case _RIGHT: return "RIGHT";
            default:return "";
        }
    }

    /**
     * Maps 1 to BODY; any value outside 0 to 2 returns null.
     */
    public static HZoneType fromInt(int value)
    {
        switch (value)
        {
            case _LEFT: return LEFT;
            case _BODY: return BODY;
            case _RIGHT: return RIGHT;
            default:
                return null;
        }
    }

    /**
     * A stream holding a code outside 0 to 2 deserializes to null, since fromInt finds no match
     * for it.
     */
    private Object readResolve() throws ObjectStreamException
    {
        return fromInt(_value);
    }
}
