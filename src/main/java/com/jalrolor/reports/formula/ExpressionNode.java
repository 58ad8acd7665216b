package com.jalrolor.reports.formula;

public class ExpressionNode {
    public NodeKind getKind() {
        return null;
    }
}
