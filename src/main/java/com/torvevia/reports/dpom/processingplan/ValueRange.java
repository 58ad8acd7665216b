package com.torvevia.reports.dpom.processingplan;

/**
 * A named group of a grouping by specified values: its name and the expression that selects its
 * values.
 */
public class ValueRange
{
    private final String name;
    private final String expression;

    public ValueRange(String name, String expression) {
        this.name = name;
        this.expression = expression;
    }

    public String getExpression() { return expression; }

    public String getName() { return name; }
}
