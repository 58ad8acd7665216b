package com.jalrolor.reports.formula;

/**
 * A parameter, by the name that formulas give it.
 */
public class ParameterNode extends ExpressionNode {
    private String normalizedName;
    public ParameterNode(String normalizedName) {
        super(null);
        this.normalizedName = normalizedName;
    }

    public String getName() {
        return this.normalizedName;
    }
}
