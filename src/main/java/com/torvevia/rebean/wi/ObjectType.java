/*
 * Three data types, DATE (0), NUMERIC (1) and TEXT (2), as shared instances that implement
 * EnumItem. fromInt converts a code to its instance and returns null for any other code.
 * readResolve applies fromInt on deserialization, so read objects are identical to the constants.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class ObjectType implements Serializable, EnumItem
{
    public static final int _DATE = 0;
    public static final int _NUMERIC = 1;
    public static final int _TEXT = 2;

    public static final ObjectType DATE = new ObjectType(_DATE);
    public static final ObjectType NUMERIC = new ObjectType(_NUMERIC);
    public static final ObjectType TEXT = new ObjectType(_TEXT);



    public int value()
    {
        return _value;
    }

    public String toString()
    {
        switch (_value)
        {
            case _DATE:
                return "DATE";
            case _NUMERIC:
                return "NUMERIC";
            case _TEXT:
                return "TEXT";
            default:
                return "";
        }
    }

    public static ObjectType fromInt(int value)
    {
        switch (value)
        {
            case _DATE:
                return DATE;
            case _NUMERIC:
                return NUMERIC;
            case _TEXT:
                return TEXT;
            default:
                // E.g. fromInt(3) gives null.
                return null;
        }
    }



    private ObjectType(int value)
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
