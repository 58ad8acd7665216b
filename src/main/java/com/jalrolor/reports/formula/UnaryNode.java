package com.jalrolor.reports.formula;

public class UnaryNode extends ExpressionNode {
    public ExpressionNode getOperand() {
        return null;
    }
}
