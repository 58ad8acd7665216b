package com.dranetor.reports.formulas;

/**
 * A parent node that applies an operator to its children.
 */
public abstract class OperatorNode extends ParentNode
{
    OperatorNode(ExpressionNodeType nodeType)
    {
        super(nodeType);
    }

    OperatorNode(ParentNode template, ExpressionNode[] operands)
    {
        super(template, operands);
    }
}
