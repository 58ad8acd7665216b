/*
 * Stores the int given at construction in a private field.
 */
package com.jalrolor.reports.commands.util;

public class IntHolder
{
    private int value;

    public IntHolder(int value)
    {
        this.value = value;
    }
}
