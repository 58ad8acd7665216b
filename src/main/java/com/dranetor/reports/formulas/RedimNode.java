package com.dranetor.reports.formulas;

/**
 * A redim statement of an array variable.
 */
public class RedimNode extends ParentNode
{
    private ExpressionNode dimension;
    private ExpressionNode variable;
    private boolean preserved;

    public RedimNode(ParentNode expressionTree, ExpressionNode[] children)
    {
        super(expressionTree, children);
    }

    ExpressionNode getDimension()
    {
        return this.dimension;
    }

    ExpressionNode getVariable()
    {
        return this.variable;
    }

    boolean isPreserved()
    {
        return this.preserved;
    }

    void setDimension(ExpressionNode dimensionTree)
    {
        this.dimension = dimensionTree;
    }

    void setVariable(ExpressionNode variableTree)
    {
        this.variable = variableTree;
    }

    ExpressionNode shallowCopy()
    {
        // TODO: behaviour
        return null;
    }
}
