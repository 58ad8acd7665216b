package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.FormulaFunctionLibraryCatalog;

public class ReportInfo
{
    String[] knownExternalFunctionLibraries;

    public void addKnownExternalFunctionLibraries(FormulaFunctionLibraryCatalog[] catalogs)
    {
        // TODO: behaviour
    }

    public String[] getKnownExternalFunctionLibraries()
    {
        return this.knownExternalFunctionLibraries;
    }
}
