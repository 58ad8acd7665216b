/*
 * Carries the loop limit of an option loop statement; the parser builds it with the limit, and
 * copies keep it.
 */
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
        // A template of another node class passes on no limit, so the limit then stays 0.
        if (expressionTree instanceof OptionLoopNode)
        {
            this.maxIterations = ((OptionLoopNode) expressionTree).maxIterations;
        }
    }

    OptionLoopNode(int maxIterations)
    {
        super(ExpressionNodeType.OptionLoop);
        this.maxIterations = maxIterations;
    }

    public int getMaxIterations()
    {
        return this.maxIterations;
    }
}
