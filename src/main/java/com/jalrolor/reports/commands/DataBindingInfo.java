/*
 * Holds a data binding's name, description, row, column and data as untyped public fields.
 */
package com.jalrolor.reports.commands;

public class DataBindingInfo
{
    public Object name;
    public Object description;
    public Object dataRow;
    public Object dataCol;
    public Object data;

    public static DataBindingInfo create()
    {
        return null;
    }
}
