/*
 * A formula field subtype that exposes the key identifying its field through getKey.
 */
package com.jalrolor.reports.commands;

public class DataField extends FormulaField3
{


    public FieldKey getKey()
    {
        return null;
    }
}
