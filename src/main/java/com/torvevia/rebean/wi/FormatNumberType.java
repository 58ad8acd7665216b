/*
 * Type-safe enumeration of five number-format kinds for a cell, each an int code bound to one
 * shared instance. Instances exist only for the static constants, and fromInt converts a stored
 * code back to its constant. readResolve routes deserialization through fromInt, so identity
 * comparison with == still works after objects are read back.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Type of number formatting for a cell
 * 
 *
 * @see FormatNumber 
 */
public final class FormatNumberType implements Serializable, EnumItem
{
    private final int _value;
    public static final int _CUSTOM = 0;
    public static final int _NUMBER = 1;
    public static final int _CURRENCY = 2;
    public static final int _DATE_TIME = 3;
    public static final int _BOOLEAN = 4;
    public static final FormatNumberType CUSTOM = new FormatNumberType(_CUSTOM);
    public static final FormatNumberType NUMBER = new FormatNumberType(_NUMBER);
    public static final FormatNumberType CURRENCY = new FormatNumberType(_CURRENCY);
    public static final FormatNumberType DATE_TIME = new FormatNumberType(_DATE_TIME);
    public static final FormatNumberType BOOLEAN = new FormatNumberType(_BOOLEAN);

    private FormatNumberType(int value)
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
            case _CUSTOM: return "CUSTOM";
            case _NUMBER: return "NUMBER";
            case _CURRENCY: return "CURRENCY";
            case _DATE_TIME: return "DATE_TIME";
            case _BOOLEAN: return "BOOLEAN";
            default:return "";
        }
    }

    /**
     * Returns the constant for codes 0 to 4; for example, 3 gives DATE_TIME. Any other value gives
     * null.
     */
    public static FormatNumberType fromInt(int value)
    {
        switch (value)
        {
            case _CUSTOM: return CUSTOM;
            case _NUMBER: return NUMBER;
            case _CURRENCY: return CURRENCY;
            case _DATE_TIME: return DATE_TIME;
            case _BOOLEAN: return BOOLEAN;
            default:
                return null;
        }
    }

    /**
     * Replaces the freshly deserialized copy with the canonical constant of the same code. Without
     * it, a read-back CURRENCY would be a distinct object and would fail == CURRENCY.
     */
    private Object readResolve() throws ObjectStreamException
    {
        return fromInt(_value);
    }
}
