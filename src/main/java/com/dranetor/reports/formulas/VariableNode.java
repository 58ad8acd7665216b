package com.dranetor.reports.formulas;

/**
 * A leaf that refers to a formula variable.
 */
public class VariableNode extends LeafNode
{
    private FormulaVariable variable;
    private boolean returnValue;
    private boolean returnVariable;

    FormulaVariable getVariable()
    {
        return this.variable;
    }

    boolean isReturnValue()
    {
        return this.returnValue;
    }

    boolean isReturnVariable()
    {
        return this.returnVariable;
    }
}
