/*
 * Exposes a name and a description, and both getters return null.
 */
package com.jalrolor.reports.commands;

public class FieldInfo
{
    public String getName()
    {
        return null;
    }

    public String getDescription()
    {
        return null;
    }
}
