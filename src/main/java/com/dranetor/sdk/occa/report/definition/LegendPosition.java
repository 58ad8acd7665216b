/*
 * Defines six legend positions as shared constant instances, each with an int code and a name;
 * custom uses -1 while the others run from 0 for upperRight to 4 for left. from_int and
 * from_string return the matching shared instance or throw, and toString returns the name
 * from_string accepts, so writing a value as text and reading it back yields the same instance.
 * With a private constructor and only these six instances, == comparison is enough.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class LegendPosition
{
    private LegendPosition(int value)
    {
        // Replaces the _upperRight default from the field initializer, which runs before the
        // constructor body.
        _value = value;
    }

    static final public int _custom = -1;
    static final public int _upperRight = 0;
    static final public int _bottomCenter = 1;
    static final public int _topCenter = 2;
    static final public int _right = 3;
    static final public int _left = 4;
    static final public LegendPosition custom = new LegendPosition(_custom);
    static final public LegendPosition upperRight = new LegendPosition(_upperRight);
    static final public LegendPosition bottomCenter = new LegendPosition(_bottomCenter);
    static final public LegendPosition topCenter = new LegendPosition(_topCenter);
    static final public LegendPosition right = new LegendPosition(_right);
    static final public LegendPosition left = new LegendPosition(_left);

    public static final LegendPosition from_int(int i)
    {
        switch (i)
        {
        // -1 maps to custom; any code outside -1 to 4, such as 5, reaches the exception below.
        case _custom:
            return custom;
        case _upperRight:
            return upperRight;
        case _bottomCenter:
            return bottomCenter;
        case _topCenter:
            return topCenter;
        case _right:
            return right;
        case _left:
            return left;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002216");
    }

    public static final LegendPosition from_string(String sVal)
    {
        // Names must match exactly, including case, so "right" throws; a null sVal fails on this
        // first equals with a NullPointerException.
        if (sVal.equals("Custom")) return custom;
        if (sVal.equals("UpperRight")) return upperRight;
        if (sVal.equals("BottomCenter")) return bottomCenter;
        if (sVal.equals("TopCenter")) return topCenter;
        if (sVal.equals("Right")) return right;
        if (sVal.equals("Left")) return left;
        throw new ReportSDKIllegalArgumentException("CRSDK00002217");
    }

    public String toString()
    {
        switch (_value)
        {
        case _custom:
            return "Custom";
        case _upperRight:
            return "UpperRight";
        case _bottomCenter:
            return "BottomCenter";
        case _topCenter:
            return "TopCenter";
        case _right:
            return "Right";
        case _left:
            return "Left";
        }
        // Only an instance with an unlisted code could get here, and none of the six shared
        // instances has one.
        return null;
    }

    public int value()
    {
        return _value;
    }

    private int _value = _upperRight;
}
