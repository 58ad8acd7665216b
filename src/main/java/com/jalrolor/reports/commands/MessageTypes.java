package com.jalrolor.reports.commands;

/**
 * The formula kinds, as a crosstab formula names them; FormulaBase.Message2 is the one kind.
 */
public class MessageTypes
{
    public static interface Message2
    {
    }
}
