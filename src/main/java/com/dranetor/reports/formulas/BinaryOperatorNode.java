package com.dranetor.reports.formulas;

/**
 * An operator node with a left and a right operand.
 */
public class BinaryOperatorNode extends OperatorNode
{
    private ExpressionNode leftOperand;
    private ExpressionNode rightOperand;

    ExpressionNode getLeftOperand()
    {
        return this.leftOperand;
    }

    ExpressionNode getRightOperand()
    {
        return this.rightOperand;
    }

    public BinaryOperatorNode(ExpressionNodeType expressionNodeType, ExpressionNode c1, ExpressionNode c2)
    {
    }


}
