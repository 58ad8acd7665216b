/*
 * Fixed set of two sort methods held as static instances of a final class with a private
 * constructor; value() gives each one's int code, fromInt maps a code back to its constant, and
 * deserialization goes through fromInt as well.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Indicates the method to use when sorting information.
 */
public final class SortInfoType implements Serializable {
    public static final int _ALPHANUMERIC = 0;
    public static final int _CUSTOM = 1;

    /**
     * The alphanumeric method of sorting information.
     */
    public static final SortInfoType ALPHANUMERIC = new SortInfoType(_ALPHANUMERIC);
    /**
     * The custom method of sorting information (defined by the user).
     */
    public static final SortInfoType CUSTOM = new SortInfoType(_CUSTOM);

    public int value() {
        return _value;
    }

    @Override
    public String toString() {
        switch (_value) {
            case _ALPHANUMERIC:
                return "ALPHANUMERIC";
            case _CUSTOM:
                return "CUSTOM";
        }
        return "";
    }

    /**
     * Only codes 0 and 1 map to a constant; any other code, e.g. fromInt(5), returns null, so
     * callers must check the result.
     */
    public static SortInfoType fromInt(int value) {
        switch (value) {
            case _ALPHANUMERIC:
                return ALPHANUMERIC;
            case _CUSTOM:
                return CUSTOM;
        }
        return null;
    }

    private SortInfoType(int value) {
        this._value = value;
    }

    private final int _value;

    /**
     * Replaces a deserialized copy with the shared constant for its code, so comparisons with ==
     * keep working.
     */
    private Object readResolve() throws ObjectStreamException {
        return fromInt(_value);
    }
}
