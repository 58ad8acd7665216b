/*
 * Closed set of seven orientation constants, each pairing an int code with one shared instance.
 * The private constructor limits instances to the static fields, so callers can compare with ==.
 * fromInt maps a code back to its constant, and toString gives the constant's name, so code and
 * instance convert both ways.
 */
package com.torvevia.rebean.wi;

public final class FontOrientation
{
    /**
     * Set once at construction to one of the codes 0 through 6 declared below.
     */
    private final int _value;
    public static final int _NONE = 0;
    public static final int _D45 = 1;
    public static final int _D90 = 2;
    public static final int _D180 = 3;
    public static final int _D270 = 4;
    public static final int _D315 = 5;
    public static final int _HOTEL = 6;
    public static final FontOrientation NONE = new FontOrientation(_NONE);
    public static final FontOrientation D45 = new FontOrientation(_D45);
    public static final FontOrientation D90 = new FontOrientation(_D90);
    public static final FontOrientation D180 = new FontOrientation(_D180);
    public static final FontOrientation D270 = new FontOrientation(_D270);
    public static final FontOrientation D315 = new FontOrientation(_D315);
    public static final FontOrientation HOTEL = new FontOrientation(_HOTEL);

    private FontOrientation(int value)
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
            case _D45: return "D45";
            case _D90: return "D90";
            case _D180: return "D180";
            case _D270: return "D270";
            case _D315: return "D315";
            case _HOTEL: return "HOTEL";
            default:return "";
        }
    }

    /**
     * Returns the shared instance for a code, so fromInt(2) gives D90 and fromInt(D90.value()) ==
     * D90. Any code outside 0 to 6, such as -1 or 7, yields null, which callers must check.
     */
    public static FontOrientation fromInt(int value)
    {
        switch (value)
        {
            case _NONE: return NONE;
            case _D45: return D45;
            case _D90: return D90;
            case _D180: return D180;
            case _D270: return D270;
            case _D315: return D315;
            case _HOTEL: return HOTEL;
            default:
                return null;
        }
    }
}
