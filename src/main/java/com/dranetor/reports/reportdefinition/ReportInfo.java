package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.FormulaFunctionLibraryCatalog;

public class ReportInfo
{
    private String[] knownExternalFunctionLibraries;

    void addKnownExternalFunctionLibraries(FormulaFunctionLibraryCatalog[] catalogs)
    {
        // TODO: behaviour
    }

    String[] getKnownExternalFunctionLibraries()
    {
        return this.knownExternalFunctionLibraries;
    }
}
