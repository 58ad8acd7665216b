/*
 * Wraps the five number bracketing codes 0 to 4 in shared, immutable instances so that code can
 * pass and compare them by identity instead of raw integers. fromValue converts a code to its
 * instance and getValue converts back, toString gives a camel-case name, and isValidValue, also
 * reached through VALIDATOR, checks a raw code. A new code needs a constant, an instance and a
 * case in each of the three switches.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.common.util.Assertions;

public final class NumberBracketing
{
    public static final ValueValidator VALIDATOR;

    public static final int NONE = 0;
    public static final int IN_PARENTHESES = 1;
    public static final int IN_FW_PARENTHESES = 2;
    public static final int IN_SQUARE_BRACKETS = 3;
    public static final int IN_FW_SQUARE_BRACKETS = 4;

    public static final NumberBracketing NONE_OBJ = new NumberBracketing(NONE);
    public static final NumberBracketing IN_PARENTHESES_OBJ = new NumberBracketing(IN_PARENTHESES);
    public static final NumberBracketing IN_FW_PARENTHESES_OBJ = new NumberBracketing(IN_FW_PARENTHESES);
    public static final NumberBracketing IN_SQUARE_BRACKETS_OBJ = new NumberBracketing(IN_SQUARE_BRACKETS);
    public static final NumberBracketing IN_FW_SQUARE_BRACKETS_OBJ = new NumberBracketing(IN_FW_SQUARE_BRACKETS);

    private final int value;

    private NumberBracketing(int value)
    {
        this.value = value;
    }

    /**
     * For example fromValue(3) returns IN_SQUARE_BRACKETS_OBJ; codes outside 0 to 4 call
     * Assertions.check(false) and, if that returns, get a new instance not == to any constant.
     */
    public static NumberBracketing fromValue(int value)
    {
        switch(value)
        {
        case NONE:
            return NONE_OBJ;
        case IN_PARENTHESES:
            return IN_PARENTHESES_OBJ;
        case IN_FW_PARENTHESES:
            return IN_FW_PARENTHESES_OBJ;
        case IN_SQUARE_BRACKETS:
            return IN_SQUARE_BRACKETS_OBJ;
        case IN_FW_SQUARE_BRACKETS:
            return IN_FW_SQUARE_BRACKETS_OBJ;
        default:
            Assertions.check(false);
            return new NumberBracketing(value);
        }
    }

    /**
     * Lists each code instead of using a range test, so it stays in step only while its cases
     * match fromValue's.
     */
    public static boolean isValidValue(int value)
    {

            switch(value)
            {
            case NONE:
            case IN_PARENTHESES:
            case IN_FW_PARENTHESES:
            case IN_SQUARE_BRACKETS:
            case IN_FW_SQUARE_BRACKETS:
                    return true;
            }
            return false;
    }

    public int getValue()
    {
        return value;
    }

    public String toString()
    {
        switch(value)
        {
        case NONE:
            return "none";
        case IN_PARENTHESES:
            return "inParentheses";
        case IN_FW_PARENTHESES:
            return "inFWParentheses";
        case IN_SQUARE_BRACKETS:
            return "inSquareBrackets";
        case IN_FW_SQUARE_BRACKETS:
            return "inFWSquareBrackets";
        }
        // Only reachable for a fallback instance from fromValue; the result is an empty string.
        Assertions.check(false);
        return "";
    }

    static {
        VALIDATOR = new ValueValidator()
        {
            public boolean isValidValue(int value)
            {

                return NumberBracketing.isValidValue(value);
            }
        };
    }
}
