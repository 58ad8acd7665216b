/*
 * Holds a library's identifier and the identifiers of its functions; addFunctionIdentifier adds to
 * the same set that getFunctionIdentifiers returns.
 */
package com.dranetor.reports.formulas;

import java.util.Set;

/**
 * A named library of additional formula functions that a report refers to.
 */
public class FormulaFunctionLibraryCatalog
{
    /**
     * Keeps identifiers in the order first added and ignores a repeated one.
     */
    Set<String> functionIdentifiers = new java.util.LinkedHashSet<String>();
    String libraryIdentifier;

    public FormulaFunctionLibraryCatalog(String libraryIdentifier)
    {
        this.libraryIdentifier = libraryIdentifier;
    }

    public Set<String> getFunctionIdentifiers()
    {
        return this.functionIdentifiers;
    }

    public String getLibraryIdentifier()
    {
        return this.libraryIdentifier;
    }

    public void addFunctionIdentifier(String text)
    {
        this.functionIdentifiers.add(text);
    }
}
