package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;

/**
 * A node of a parsed formula's expression tree.
 */
public abstract class ExpressionNode implements FormulaValueReference
{
    ExpressionNodeType nodeType;
    private int endLocation;
    private int startLocation;
    private FormulaValue formulaValue;
    private FormulaValueType formulaValueType;

    public int getEndLocation()
    {
        return this.endLocation;
    }

    public ExpressionNodeType getNodeType()
    {
        return this.nodeType;
    }

    public int getStartLocation()
    {
        return this.startLocation;
    }

    public int size()
    {
        // TODO: behaviour
        return 0;
    }

    String toFormulaText(Syntax syntax, int index)
    {
        // TODO: behaviour
        return null;
    }

    public FormulaValue getFormulaValue()
    {
        return this.formulaValue;
    }

    public FormulaValueType getFormulaValueType()
    {
        return this.formulaValueType;
    }
}
