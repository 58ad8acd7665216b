package com.jalrolor.reports.formula;

public class ParameterNode extends ExpressionNode {
    private String normalizedName;
    public ParameterNode(String normalizedName) {
        this.normalizedName = normalizedName;
    }
}
