/*
 * Holds a formula name, is built only through of, and resolves it by asking a ReadContext to find
 * the formula with that name.
 */
package com.jalrolor.reports.commands;

/**
 * Identifies a formula field by its name.
 */
public class NamedFormulaFieldID extends FieldIdentifierBase
{
    private final String name;
        
    private NamedFormulaFieldID(final String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        StringBuilder buf = new StringBuilder( "NamedFormulaFieldID:");
        buf.append( "<name=" + name + ">");
        return buf.toString();
    }

    public static NamedFormulaFieldID of( final String name)
    {
        return new NamedFormulaFieldID( name);
    }
    
    /** Resolve against a read context. */
    @Override
    public FormulaField3 resolve( final ReadContext context)
    {
        // The result is whatever findFormula returns for the name at that moment; nothing is
        // cached.
        return context.findFormula( this.name);
    }

}
