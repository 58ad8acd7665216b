package com.jalrolor.reports.commands;

/**
 * A snapshot of a formula's name, text and settings, kept apart from the formula so that it can be
 * compared or used to rebuild the formula later.
 */
public class FormulaInfo2
{
    public String text;
    public Object syntax;
    public Object mode;
    public String name;
    public Object kind;
    public Object extra;

    /**
     * A copy of another snapshot; anything else gives an empty one.
     */
    public FormulaInfo2(Object source)
    {
        if (source instanceof FormulaInfo2)
        {
            FormulaInfo2 other = (FormulaInfo2) source;
            this.text = other.text;
            this.syntax = other.syntax;
            this.mode = other.mode;
            this.name = other.name;
            this.kind = other.kind;
            this.extra = other.extra;
        }
    }

    public FormulaInfo2(String text, Object syntax, Object mode)
    {
        this.text = text;
        this.syntax = syntax;
        this.mode = mode;
    }

    /**
     * Name and text, with the formula's kind (or syntax) and extra setting (or type).
     */
    public FormulaInfo2(String name, String text, Object kind, Object extra)
    {
        this.name = name;
        this.text = text;
        this.kind = kind;
        this.syntax = kind;
        this.extra = extra;
        this.mode = extra;
    }
}
