/*
 * Declares three static factories: empty, ofNumbers and of, the latter two taking a pair of
 * objects.
 */
package com.jalrolor.reports.commands;

public class ValueRange
{
    public static ValueRange empty()
    {
        return null;
    }

    public static ValueRange ofNumbers(Object object, Object object2)
    {
        return null;
    }

    public static ValueRange of(Object object, Object object2)
    {
        return null;
    }
}
