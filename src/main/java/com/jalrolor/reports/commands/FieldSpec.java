package com.jalrolor.reports.commands;

/**
 * A parameter field named by its name, found again in a field manager when needed.
 */
public class FieldSpec
{
    private final String name;

    private FieldSpec(String name)
    {
        this.name = name;
    }

    public static FieldSpec fromName(String text)
    {
        return new FieldSpec(text);
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * The parameter field of the name in the field manager ({?name}), or null.
     */
    public FormulaField3 resolve(FieldManager fieldManager)
    {
        return fieldManager.lookupField("{?" + this.name + "}");
    }
}
