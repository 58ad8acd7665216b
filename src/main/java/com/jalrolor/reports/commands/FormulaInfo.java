/*
 * Holds the Message2 enum, whose two constants carry no data.
 */
package com.jalrolor.reports.commands;

public class FormulaInfo
{
    public enum Message2
    {
        CUSTOM_MEMBER,
        REPORT_FORMULA;
    }
}
