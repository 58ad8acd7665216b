/*
 * Factory for component properties; create ignores its three arguments and returns null.
 */
package com.jalrolor.reports.commands;

public class ComponentProperty
{
    public static ComponentProperty create(String text, int value, int value2)
    {
        return null;
    }
}
