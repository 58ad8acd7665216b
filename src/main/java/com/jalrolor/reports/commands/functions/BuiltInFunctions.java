package com.jalrolor.reports.commands.functions;

import com.jalrolor.reports.formulas.FunctionLibrary;

/**
 * The formula engine's own function library, which every report's formula service is set up with
 * before the external ones.
 */
public class BuiltInFunctions
{
    private static final FunctionLibrary LIBRARY = new FunctionLibrary("BuiltInFunctions");

    public static Object getLibrary()
    {
        return LIBRARY;
    }
}
