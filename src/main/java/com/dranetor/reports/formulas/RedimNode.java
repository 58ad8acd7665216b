package com.dranetor.reports.formulas;

/**
 * A redim statement of an array variable.
 */
public class RedimNode extends ParentNode
{
    ExpressionNode dimension;
    ExpressionNode variable;
    boolean preserved;

    public RedimNode(ParentNode expressionTree, ExpressionNode[] children)
    {
        super(expressionTree, children);
    }

    public ExpressionNode getDimension()
    {
        return this.dimension;
    }

    public ExpressionNode getVariable()
    {
        return this.variable;
    }

    public boolean isPreserved()
    {
        return this.preserved;
    }

    public void setDimension(ExpressionNode dimensionTree)
    {
        this.dimension = dimensionTree;
    }

    public void setVariable(ExpressionNode variableTree)
    {
        this.variable = variableTree;
    }

    public ExpressionNode shallowCopy()
    {
        // The same statement with the same children, which a caller may then replace.
        ExpressionNode[] children = new ExpressionNode[this.size()];
        for (int i = 0; i < children.length; i++)
        {
            children[i] = this.get(i);
        }
        RedimNode copy = new RedimNode(this, children);
        copy.dimension = this.dimension;
        copy.variable = this.variable;
        copy.preserved = this.preserved;
        return copy;
    }
}
