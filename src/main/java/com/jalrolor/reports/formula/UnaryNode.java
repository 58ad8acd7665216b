/*
 * Holds a single child expression node, fixed at construction, and passes null to the
 * ExpressionNode constructor.
 */
package com.jalrolor.reports.formula;

/**
 * An operator of one operand.
 */
public class UnaryNode extends ExpressionNode {
    private final ExpressionNode operand;

    UnaryNode(ExpressionNode operand) {
        super(null);
        this.operand = operand;
    }

    public ExpressionNode getOperand() {
        return this.operand;
    }
}
