package com.jalrolor.reports.commands;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What saving and loading a report document's saved data needs to know: the fields whose values
 * its saved records hold.
 */
public class SavingLoadingSupportInfo
{
    private final Set<FormulaField3> fieldsInUse = new LinkedHashSet<FormulaField3>();

    public void addFieldInUse(FormulaField3 field)
    {
        this.fieldsInUse.add(field);
    }

    public void clearFieldsInUse()
    {
        this.fieldsInUse.clear();
    }
}
