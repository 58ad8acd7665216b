/*
 * Its only method, getFieldSet, returns null.
 */
package com.jalrolor.reports.commands;

public class FieldListener
{
    public FieldReferenceSet getFieldSet()
    {
        return null;
    }
}
