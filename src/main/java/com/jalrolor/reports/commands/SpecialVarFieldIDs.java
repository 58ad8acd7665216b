/*
 * Looks up the special var field ID for a special field kind through the static of method.
 */
package com.jalrolor.reports.commands;

public class SpecialVarFieldIDs
{
    public static SpecialVarFieldID of(SpecialFieldKind specialFieldKind)
    {
        return null;
    }
}
