/*
 * Sixteen comparison and set operators, codes 0 to 15, each a single shared instance that is also
 * an EnumItem. Codes come in pairs, with EQUAL and NOT_EQUAL, GREATER and GREATER_OR_EQUAL, LESS
 * and LESS_OR_EQUAL, BETWEEN and NOT_BETWEEN, IN_LIST and NOT_IN_LIST, IS_NULL and NOT_IS_NULL,
 * LIKE and NOT_LIKE, and BOTH and EXCEPT. fromInt, toString and readResolve all switch on the same
 * codes, so the three must be kept in step.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class Operator implements Serializable, EnumItem
{
    public static final int _EQUAL = 0;
    public static final int _NOT_EQUAL = 1;
    public static final int _GREATER = 2;
    public static final int _GREATER_OR_EQUAL = 3;
    public static final int _LESS = 4;
    public static final int _LESS_OR_EQUAL = 5;
    public static final int _BETWEEN = 6;
    public static final int _NOT_BETWEEN = 7;
    public static final int _IN_LIST = 8;
    public static final int _NOT_IN_LIST = 9;
    public static final int _IS_NULL = 10;
    public static final int _NOT_IS_NULL = 11;
    public static final int _LIKE = 12;
    public static final int _NOT_LIKE = 13;
    public static final int _BOTH = 14;
    public static final int _EXCEPT = 15;

    /**
     * The constructor is private, so these sixteen are the only instances, and == comparisons
     * hold, including after deserialization through readResolve.
     */
    public static final Operator EQUAL = new Operator(_EQUAL);
    public static final Operator NOT_EQUAL = new Operator(_NOT_EQUAL);
    public static final Operator GREATER = new Operator(_GREATER);
    public static final Operator GREATER_OR_EQUAL = new Operator(_GREATER_OR_EQUAL);
    public static final Operator LESS = new Operator(_LESS);
    public static final Operator LESS_OR_EQUAL = new Operator(_LESS_OR_EQUAL);
    public static final Operator BETWEEN = new Operator(_BETWEEN);
    public static final Operator NOT_BETWEEN = new Operator(_NOT_BETWEEN);
    public static final Operator IN_LIST = new Operator(_IN_LIST);
    public static final Operator NOT_IN_LIST = new Operator(_NOT_IN_LIST);
    public static final Operator IS_NULL = new Operator(_IS_NULL);
    public static final Operator NOT_IS_NULL = new Operator(_NOT_IS_NULL);
    public static final Operator LIKE = new Operator(_LIKE);
    public static final Operator NOT_LIKE = new Operator(_NOT_LIKE);
    public static final Operator BOTH = new Operator(_BOTH);
    public static final Operator EXCEPT = new Operator(_EXCEPT);



    public int value()
    {
        return _value;
    }

    /**
     * Gives the constant's name, e.g. code 11 gives "NOT_IS_NULL". Only fromInt converts back, and
     * it takes the int code, not this text.
     */
    public String toString()
    {
        switch (_value)
        {
            case _EQUAL:
                return "EQUAL";
            case _NOT_EQUAL:
                return "NOT_EQUAL";
            case _GREATER:
                return "GREATER";
            case _GREATER_OR_EQUAL:
                return "GREATER_OR_EQUAL";
            case _LESS:
                return "LESS";
            case _LESS_OR_EQUAL:
                return "LESS_OR_EQUAL";
            case _BETWEEN:
                return "BETWEEN";
            case _NOT_BETWEEN:
                return "NOT_BETWEEN";
            case _IN_LIST:
                return "IN_LIST";
            case _NOT_IN_LIST:
                return "NOT_IN_LIST";
            case _IS_NULL:
                return "IS_NULL";
            case _NOT_IS_NULL:
                return "NOT_IS_NULL";
            case _LIKE:
                return "LIKE";
            case _NOT_LIKE:
                return "NOT_LIKE";
            case _BOTH:
                return "BOTH";
            case _EXCEPT:
                return "EXCEPT";
            default:
                // Not reached by the constants, since each one is built from one of the sixteen
                // codes.
                return "";
        }
    }

    /**
     * Returns the shared instance for a code, e.g. fromInt(6) is BETWEEN, the same object as the
     * constant.
     */
    public static Operator fromInt(int value)
    {
        switch (value)
        {
            case _EQUAL:
                return EQUAL;
            case _NOT_EQUAL:
                return NOT_EQUAL;
            case _GREATER:
                return GREATER;
            case _GREATER_OR_EQUAL:
                return GREATER_OR_EQUAL;
            case _LESS:
                return LESS;
            case _LESS_OR_EQUAL:
                return LESS_OR_EQUAL;
            case _BETWEEN:
                return BETWEEN;
            case _NOT_BETWEEN:
                return NOT_BETWEEN;
            case _IN_LIST:
                return IN_LIST;
            case _NOT_IN_LIST:
                return NOT_IN_LIST;
            case _IS_NULL:
                return IS_NULL;
            case _NOT_IS_NULL:
                return NOT_IS_NULL;
            case _LIKE:
                return LIKE;
            case _NOT_LIKE:
                return NOT_LIKE;
            case _BOTH:
                return BOTH;
            case _EXCEPT:
                return EXCEPT;
            default:
                // Codes outside 0 to 15 give null instead of an exception, so a code read from
                // storage must be null-checked before use.
                return null;
        }
    }



    private Operator(int value)
    {
        _value = value;
    }

    /**
     * Replaces each deserialized object with the constant of the same code, so a stream holding 12
     * yields LIKE itself and identity checks keep working.
     */
    private Object readResolve()
        throws ObjectStreamException
    {
        return fromInt(_value);
    }

    /**
     * The code this instance stands for; it is final and set only by the private constructor.
     */
    private final int _value;
}
