package com.dranetor.reports.formulas;

/**
 * A leaf that refers to a formula variable.
 */
public class VariableNode extends LeafNode
{
    FormulaVariable variable;
    boolean returnValue;
    boolean returnVariable;

    /**
     * A reference to a variable (the variable itself, as assigned to) or its value.
     */
    VariableNode(FormulaVariable variable, boolean reference)
    {
        super(reference ? ExpressionNodeType.VariableReference : ExpressionNodeType.VariableValue);
        this.variable = variable;
    }

    public FormulaVariable getVariable()
    {
        return this.variable;
    }

    public boolean isReturnValue()
    {
        return this.returnValue;
    }

    public boolean isReturnVariable()
    {
        return this.returnVariable;
    }
}
