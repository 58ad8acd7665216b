/*
 * Condition check; isEmpty reports every area spacing, null included, as not empty.
 */
package com.jalrolor.reports.commands;

public class ConditionUtils
{
    public static boolean isEmpty(AreaSpacing areaSpacing)
    {
        return false;
    }
}
