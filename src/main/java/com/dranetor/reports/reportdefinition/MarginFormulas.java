package com.dranetor.reports.reportdefinition;

public class MarginFormulas
{
    private FormulaFieldDefinition bottom;
    private FormulaFieldDefinition left;
    private FormulaFieldDefinition right;
    private FormulaFieldDefinition top;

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

    private FormulaFieldDefinition bottom;
    private FormulaFieldDefinition left;
    private FormulaFieldDefinition right;
    private FormulaFieldDefinition top;

    void setBottom(FormulaFieldDefinition bottomFormula)
    {
        this.bottom = bottomFormula;
    }

    void setLeft(FormulaFieldDefinition leftFormula)
    {
        this.left = leftFormula;
    }

    void setRight(FormulaFieldDefinition rightFormula)
    {
        this.right = rightFormula;
    }

    void setTop(FormulaFieldDefinition topFormula)
    {
        this.top = topFormula;
    }
}
