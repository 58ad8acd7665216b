/*
 * Enumeration of seven object qualifications, codes 0 to 6, that is also an EnumItem: class,
 * pre-condition, dimension, detail, measure, hierarchy and linked dimension. Each constant is the
 * single instance for its code. fromInt finds an instance from a raw int and toString gives its
 * name. readResolve routes deserialization through fromInt, so objects read from a stream are the
 * shared constants.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class ObjectQualification implements Serializable, EnumItem
{
    public static final int _CLASS = 0;
    public static final int _PRE_CONDITION = 1;
    public static final int _DIMENSION = 2;
    public static final int _DETAIL = 3;
    public static final int _MEASURE = 4;
    public static final int _HIERARCHY = 5;
    public static final int _LINKED_DIMENSION = 6;

    /**
     * Codes run without gaps from 0, so a new qualification needs a new code, a constant, and a
     * case in both switches below.
     */
    public static final ObjectQualification CLASS = new ObjectQualification(_CLASS);
    public static final ObjectQualification PRE_CONDITION = new ObjectQualification(_PRE_CONDITION);
    public static final ObjectQualification DIMENSION = new ObjectQualification(_DIMENSION);
    public static final ObjectQualification DETAIL = new ObjectQualification(_DETAIL);
    public static final ObjectQualification MEASURE = new ObjectQualification(_MEASURE);
    public static final ObjectQualification HIERARCHY = new ObjectQualification(_HIERARCHY);
    public static final ObjectQualification LINKED_DIMENSION = new ObjectQualification(_LINKED_DIMENSION);



    public int value()
    {
        return _value;
    }

    public String toString()
    {
        switch (_value)
        {
            case _CLASS:
                return "CLASS";
            case _PRE_CONDITION:
                return "PRE_CONDITION";
            case _DIMENSION:
                return "DIMENSION";
            case _DETAIL:
                return "DETAIL";
            case _MEASURE:
                return "MEASURE";
            case _HIERARCHY:
                return "HIERARCHY";
            case _LINKED_DIMENSION:
                return "LINKED_DIMENSION";
            default:
                // Not reached by the constants, since the private constructor only receives the
                // codes above.
                return "";
        }
    }

    public static ObjectQualification fromInt(int value)
    {
        switch (value)
        {
            case _CLASS:
                return CLASS;
            case _PRE_CONDITION:
                return PRE_CONDITION;
            case _DIMENSION:
                return DIMENSION;
            case _DETAIL:
                return DETAIL;
            case _MEASURE:
                return MEASURE;
            case _HIERARCHY:
                return HIERARCHY;
            case _LINKED_DIMENSION:
                return LINKED_DIMENSION;
            default:
                // Unknown codes such as 7 or -1 give null, so callers converting stored ints must
                // check for it.
                return null;
        }
    }



    private ObjectQualification(int value)
    {
        _value = value;
    }

    private Object readResolve()
        throws ObjectStreamException
    {
        // Keeps == valid after deserialization, e.g. a stream holding code 4 yields MEASURE
        // itself.
        return fromInt(_value);
    }

    private final int _value;
}
