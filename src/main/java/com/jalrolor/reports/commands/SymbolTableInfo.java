/*
 * Holds a report's print options and declares reading, writing and adding formulas against a
 * compound-file directory entry. setPrintOptions keeps the array reference as passed, so later
 * changes to its elements show through.
 */
package com.jalrolor.reports.commands;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.formulas.PrintOptions;
import com.jalrolor.reports.formulas.Formula;

public class SymbolTableInfo
{
    public Object getPrintOptions()
    {
        return null;
    }

    private PrintOptions[] printOptions;

    public void read(DirectoryEntry directoryEntry)
    {
    }

    public void setPrintOptions(PrintOptions[] printOptions)
    {
        this.printOptions = printOptions;
    }

    public void write(DirectoryEntry directoryEntry)
    {
    }

    public void add(Formula formula)
    {
    }
}
