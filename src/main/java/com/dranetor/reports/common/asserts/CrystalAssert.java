package com.dranetor.reports.common.asserts;

import org.apache.log4j.Logger;

/**
 * Checks of the engine's assumptions. A failed check is logged and, when Java assertions are
 * enabled, also thrown as an AssertionError.
 */
public final class CrystalAssert
{
    private static final Logger logger = Logger.getLogger(CrystalAssert.class.getName());

    private CrystalAssert()
    {
    }

    public static void ASSERT(boolean condition)
    {
        ASSERT(condition, "Failed assert");
    }

    public static void ASSERT(boolean condition, String message)
    {
        if (!condition)
        {
            logger.error(message, new Throwable(message));
            assert false : message;
        }
    }
}
