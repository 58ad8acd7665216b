package com.jalrolor.reports.commands;

/**
 * The class names of the function libraries the formula engine loads besides its own.
 */
public class FunctionLibraryRegistry
{
    private static final FunctionLibraryRegistry INSTANCE = new FunctionLibraryRegistry();

    private final java.util.List<String> classNames = new java.util.ArrayList<String>();

    public static FunctionLibraryRegistry getInstance()
    {
        return INSTANCE;
    }

    public java.util.List<String> getClassNames()
    {
        return this.classNames;
    }

    public void register(String className)
    {
        if (!this.classNames.contains(className))
        {
            this.classNames.add(className);
        }
    }
}
