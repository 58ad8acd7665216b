package com.jalrolor.reports.commands;

public class FieldReference
{
    public FormulaField3 reference;
    public Object type;
    public Object index;

    private String name;

    /**
     * A running total field named by its name.
     */
    public static FieldReference fromName(String text)
    {
        FieldReference fieldReference = new FieldReference();
        fieldReference.name = text;
        return fieldReference;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * The running total field of the name in the field manager ({#name}), or null.
     */
    public FormulaField3 resolve(FieldManager fieldManager)
    {
        return fieldManager.lookupField("{#" + this.name + "}");
    }
}
