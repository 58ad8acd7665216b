/*
 * Maps the ints 0 and 1 onto two shared instances, so callers can compare flags from of() by
 * identity.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.debug.Assertions;

/**
 * A flag with the values 0 and 1.
 */
public final class BoolFlag
{
    public static final int FALSE_VALUE = 0;
    public static final int TRUE_VALUE = 1;
    public static final BoolFlag FALSE = new BoolFlag(FALSE_VALUE);
    public static final BoolFlag TRUE = new BoolFlag(TRUE_VALUE);
    private int value = FALSE_VALUE;

    private BoolFlag(int value)
    {
        this.value = value;
    }

    public static final BoolFlag of(int value)
    {
        // Only FALSE_VALUE (0) and TRUE_VALUE (1) are expected
        switch (value)
        {
            case FALSE_VALUE:
               return FALSE;
            case TRUE_VALUE:
               return TRUE;
            default:
               Assertions.check(false);
        }
        // Reached only for values other than 0 and 1, after the assertion call returns; the result
        // is distinct from both TRUE and FALSE.
        return new BoolFlag(value);
    }

    public int getValue()
    {
        return value;
    }

}
