package com.jalrolor.reports.commands;

import org.apache.log4j.Level;

public abstract class NamedCommand implements com.jalrolor.reports.core.Command, com.jalrolor.reports.core.ReportCommand, com.jalrolor.reports.core.UndoableCommand, com.jalrolor.reports.core.CommandResult, com.jalrolor.reports.core.DataBrowserCommand, com.jalrolor.reports.common.ReportCommand, com.jalrolor.reports.common.UndoableCommand, com.jalrolor.reports.common.CommandResult
{
    public static final Level debugLevel = null;
    public static final Level LOG_LEVEL = null;

    private String text;
    private ReportDocument2 reportDocument2;
    private String text2;
    private String text3;

    public NamedCommand(String text, ReportDocument2 reportDocument2, String text2, String text3)
    {
        this.text = text;
        this.reportDocument2 = reportDocument2;
        this.text2 = text2;
        this.text3 = text3;
    }

    FormulaField3 findFormula(String s)
    {
        return null;
    }

    void renameFormula(FormulaField3 formulafield3, String s) throws ReportModificationException2
    {
    }

    FormulaField3 findField(String name)
    {
        return null;
    }

    void renameField(FormulaField3 field, String newName)
    {
    }

    public void validate()
    {
    }

    public void verifyRename()
    {
    }
}
