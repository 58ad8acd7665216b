package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.io.StreamReader;

/**
 * Makes and finds the formula fields of a report: its field manager.
 */
public interface FormulaFieldFactory
{
    /**
     * The formula field of the report with that name and kind, made when there is none.
     */
    public FormatObject createFormulaField(String name, FormulaBase.Message2 kind);

    /**
     * Reads a reference to one of the report's fields, as FormulaField3.write wrote it.
     */
    public FormulaField3 read(StreamReader reader, AbstractSection section);
}
