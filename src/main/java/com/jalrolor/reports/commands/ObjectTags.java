/*
 * isValid answers false for every value passed to it.
 */
package com.jalrolor.reports.commands;

public class ObjectTags
{
    public static boolean isValid(int value)
    {
        return false;
    }
}
