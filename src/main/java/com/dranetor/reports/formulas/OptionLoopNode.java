package com.dranetor.reports.formulas;

/**
 * The option loop statement, which sets the loop limit of a formula.
 */
public class OptionLoopNode extends ParentNode
{
    int maxIterations;

    public OptionLoopNode(ParentNode expressionTree, ExpressionNode[] children)
    {
        super(expressionTree, children);
    }

    public int getMaxIterations()
    {
        return this.maxIterations;
    }
}
