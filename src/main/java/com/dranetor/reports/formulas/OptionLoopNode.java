package com.dranetor.reports.formulas;

/**
 * The option loop statement, which sets the loop limit of a formula.
 */
public class OptionLoopNode extends ParentNode
{
    private int maxIterations;

    public OptionLoopNode(ParentNode expressionTree, ExpressionNode[] children)
    {
        super(expressionTree, children);
    }

    int getMaxIterations()
    {
        return this.maxIterations;
    }
}
