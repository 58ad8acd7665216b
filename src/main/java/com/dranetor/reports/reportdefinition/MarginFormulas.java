/*
 * Holds four formula definitions, one per page side, each read and replaced through its own getter
 * and setter; nothing here sets a default, so each stays null until its setter is called.
 */
package com.dranetor.reports.reportdefinition;

public class MarginFormulas
{
    FormulaFieldDefinition bottom;
    FormulaFieldDefinition left;
    FormulaFieldDefinition right;
    FormulaFieldDefinition top;

    public FormulaFieldDefinition getBottom()
    {
        return this.bottom;
    }

    public FormulaFieldDefinition getLeft()
    {
        return this.left;
    }

    public FormulaFieldDefinition getRight()
    {
        return this.right;
    }

    public FormulaFieldDefinition getTop()
    {
        return this.top;
    }


    /**
     * Setters store the given definition as is, null included, with no check on which report it
     * belongs to.
     */
    public void setBottom(FormulaFieldDefinition bottomFormula)
    {
        this.bottom = bottomFormula;
    }

    public void setLeft(FormulaFieldDefinition leftFormula)
    {
        this.left = leftFormula;
    }

    public void setRight(FormulaFieldDefinition rightFormula)
    {
        this.right = rightFormula;
    }

    public void setTop(FormulaFieldDefinition topFormula)
    {
        this.top = topFormula;
    }
}
