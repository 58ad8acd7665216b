package com.dranetor.reports.formulas;

/**
 * A redim statement of an array variable: the variable and the new dimension, as its children.
 */
public class RedimNode extends ParentNode
{
    boolean preserved;

    public RedimNode(ParentNode expressionTree, ExpressionNode[] children)
    {
        super(expressionTree, children);
        if (expressionTree instanceof RedimNode)
        {
            this.preserved = ((RedimNode) expressionTree).preserved;
        }
    }

    RedimNode(ExpressionNode variable, ExpressionNode dimension, boolean preserved)
    {
        super(ExpressionNodeType.Redim, new ExpressionNode[] {variable, dimension});
        this.preserved = preserved;
    }

    public ExpressionNode getDimension()
    {
        return this.get(1);
    }

    public ExpressionNode getVariable()
    {
        return this.get(0);
    }

    public boolean isPreserved()
    {
        return this.preserved;
    }

    public void setDimension(ExpressionNode dimensionTree)
    {
        this.set(1, dimensionTree);
    }

    public void setVariable(ExpressionNode variableTree)
    {
        this.set(0, variableTree);
    }

    /**
     * The same statement with the same children, which a caller may then replace.
     */
    public ExpressionNode shallowCopy()
    {
        ParentNode copy = this.copyNoChildren();
        copy.add(this.getVariable());
        copy.add(this.getDimension());
        return copy;
    }
}
