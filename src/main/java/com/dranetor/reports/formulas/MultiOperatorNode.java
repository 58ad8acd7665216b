package com.dranetor.reports.formulas;

/**
 * An operator node with any number of operands, such as a statement list.
 */
public class MultiOperatorNode extends OperatorNode
{
    public ExpressionNode getOperand(int index)
    {
        // TODO: behaviour
        return null;
    }

    public MultiOperatorNode(ExpressionNodeType expressionNodeType)
    {
    }
}
