package com.dranetor.reports.formulas;

/**
 * An operator node with any number of operands, such as a statement list.
 */
public class MultiOperatorNode extends OperatorNode
{
    public MultiOperatorNode(ExpressionNodeType nodeType)
    {
        super(nodeType);
    }

    public ExpressionNode getOperand(int index)
    {
        return this.get(index);
    }
}
