/*
 * Keeps the identifiers of the external formula function libraries that a report knows, merging
 * new catalogs into the list in order and without duplicates.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.FormulaFunctionLibraryCatalog;

public class ReportInfo
{
    /**
     * Null until the first merge, so the getter can return null.
     */
    String[] knownExternalFunctionLibraries;

    public void addKnownExternalFunctionLibraries(FormulaFunctionLibraryCatalog[] catalogs)
    {
        // The names of the libraries are added after those known already, each once.
        java.util.Set<String> names = new java.util.LinkedHashSet<String>();
        if (this.knownExternalFunctionLibraries != null)
        {
            names.addAll(java.util.Arrays.asList(this.knownExternalFunctionLibraries));
        }
        // The catalogs array itself must not be null; null entries and entries without an
        // identifier are skipped.
        for (FormulaFunctionLibraryCatalog catalog : catalogs)
        {
            if (catalog != null && catalog.getLibraryIdentifier() != null)
            {
                names.add(catalog.getLibraryIdentifier());
            }
        }
        // Known A and B merged with catalogs B and C gives A, B, C.
        this.knownExternalFunctionLibraries = names.toArray(new String[names.size()]);
    }

    public String[] getKnownExternalFunctionLibraries()
    {
        return this.knownExternalFunctionLibraries;
    }
}
