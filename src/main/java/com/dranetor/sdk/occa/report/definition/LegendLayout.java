/*
 * Defines a closed set of five legend layouts as shared constant instances, each tied to an int
 * code from 0 to 4 and a name. from_int and from_string return the shared instance for a code or
 * name and throw on anything else, and toString gives back the name from_string accepts. Since the
 * constructor is private, these five are the only instances and == comparison works.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class LegendLayout
{
    private LegendLayout(int value)
    {
        // Overrides the _none default from the field initializer, which runs first.
        _value = value;
    }

    static final public int _none = 0;
    static final public int _percentage = 1;
    static final public int _amount = 2;
    static final public int _both = 3;
    static final public int _custom = 4;
    static final public LegendLayout none = new LegendLayout(_none);
    static final public LegendLayout percentage = new LegendLayout(_percentage);
    static final public LegendLayout amount = new LegendLayout(_amount);
    static final public LegendLayout both = new LegendLayout(_both);
    static final public LegendLayout custom = new LegendLayout(_custom);

    public static final LegendLayout from_int(int i)
    {
        switch (i)
        {
        case _none:
            return none;
        case _percentage:
            return percentage;
        case _amount:
            return amount;
        case _both:
            return both;
        case _custom:
            return custom;
        }
        // Codes outside 0 to 4, such as 5 or -1, end up here.
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002214");
    }

    public static final LegendLayout from_string(String sVal)
    {
        // Matching is exact and case-sensitive, so "none" throws; a null sVal fails on this first
        // equals.
        if (sVal.equals("None")) return none;
        if (sVal.equals("Percentage")) return percentage;
        if (sVal.equals("Amount")) return amount;
        if (sVal.equals("Both")) return both;
        if (sVal.equals("Custom")) return custom;
        throw new ReportSDKIllegalArgumentException("CRSDK00002215");
    }

    public String toString()
    {
        switch (_value)
        {
        case _none:
            return "None";
        case _percentage:
            return "Percentage";
        case _amount:
            return "Amount";
        case _both:
            return "Both";
        case _custom:
            return "Custom";
        }
        // Unreachable for the five shared instances, since each holds a listed code.
        return null;
    }

    public int value()
    {
        return _value;
    }

    private int _value = _none;
}
