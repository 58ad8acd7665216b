package com.dranetor.reports.formulas;

/**
 * A leaf that refers to a formula variable. The node where the formula declares the variable
 * says so, and the nodes of a Basic syntax formula's return variable are marked, the last
 * read of it being the formula's value.
 */
public class VariableNode extends LeafNode
{
    FormulaVariable variable;
    boolean declaration;
    boolean returnValue;
    boolean returnVariable;

    /**
     * A reference to a variable (the variable itself, as assigned to) or its value.
     */
    VariableNode(FormulaVariable variable, boolean reference)
    {
        super(reference ? ExpressionNodeType.VariableReference : ExpressionNodeType.VariableValue);
        this.variable = variable;
        this.formulaValueType = variable.getFormulaValueType();
    }

    public FormulaVariable getVariable()
    {
        return this.variable;
    }

    public boolean isDeclaration()
    {
        return this.declaration;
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
