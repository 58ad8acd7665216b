package com.dranetor.reports.formulas;

/**
 * An operator node with a single operand.
 */
public class UnaryOperatorNode extends OperatorNode
{
    public UnaryOperatorNode(ExpressionNodeType nodeType, ExpressionNode operand)
    {
        super(nodeType);
        this.add(operand);
    }
}
