package com.dranetor.reports.formulas;

/**
 * An operator node with a left and a right operand.
 */
public class BinaryOperatorNode extends OperatorNode
{
    public BinaryOperatorNode(ExpressionNodeType nodeType, ExpressionNode leftOperand, ExpressionNode rightOperand)
    {
        super(nodeType);
        this.add(leftOperand);
        this.add(rightOperand);
    }

    public ExpressionNode getLeftOperand()
    {
        return this.get(0);
    }

    public ExpressionNode getRightOperand()
    {
        return this.get(1);
    }
}
