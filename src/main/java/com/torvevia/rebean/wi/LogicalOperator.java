/*
 * Two-valued enumeration of OR (0) and AND (1) that is also an EnumItem. fromInt maps a code to
 * its shared instance and returns null for anything else. readResolve uses fromInt, so
 * deserialized values are the same objects as OR and AND.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class LogicalOperator implements Serializable, EnumItem
{
    public static final int _OR = 0;
    public static final int _AND = 1;

    public static final LogicalOperator OR = new LogicalOperator(_OR);
    public static final LogicalOperator AND = new LogicalOperator(_AND);



    public int value()
    {
        return _value;
    }

    public String toString()
    {
        switch (_value)
        {
            case _OR:
                return "OR";
            case _AND:
                return "AND";
            default:
                // Not reached by the two constants, since the constructor is private.
                return "";
        }
    }

    public static LogicalOperator fromInt(int value)
    {
        switch (value)
        {
            case _OR:
                return OR;
            case _AND:
                return AND;
            default:
                // E.g. fromInt(2) gives null.
                return null;
        }
    }



    private LogicalOperator(int value)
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
