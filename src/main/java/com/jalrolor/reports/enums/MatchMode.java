/*
 * Wraps the two match mode codes, 0 and 1, in shared immutable instances, with fromValue and
 * getValue converting between code and instance and VALIDATOR delegating to isValidValue.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.common.util.Assertions;

public final class MatchMode
{
    public static final ValueValidator VALIDATOR;

    public static final int MULTIPLE = 0;
    public static final int EXACT = 1;

    public static final MatchMode MULTIPLE_OBJ = new MatchMode(MULTIPLE);
    public static final MatchMode EXACT_OBJ = new MatchMode(EXACT);

    private final int value;

    private MatchMode(int value)
    {
        this.value = value;
    }

    /**
     * Unknown codes call Assertions.check(false) and, if that returns, get an unshared instance
     * whose toString is "?".
     */
    public static MatchMode fromValue(int value)
    {
        switch(value)
        {
        case MULTIPLE:
            return MULTIPLE_OBJ;
        case EXACT:
            return EXACT_OBJ;
        default:
            Assertions.check(false);
            return new MatchMode(value);
        }
    }

    public static boolean isValidValue(int value)
    {
        // A range test over the contiguous codes; -1 and 2 give false.
        return value >= 0 && value <= 1;
    }

    public int getValue()
    {
        return value;
    }

    public String toString()
    {
        switch(value)
        {
        case MULTIPLE:
            return "multiple";
        case EXACT:
            return "exact";
        }
        return "?";
    }

    static {
        VALIDATOR = new ValueValidator()
        {
            public boolean isValidValue(int value)
            {
                return MatchMode.isValidValue(value);
            }
        };
    }
}
