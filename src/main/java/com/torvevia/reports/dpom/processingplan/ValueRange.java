package com.torvevia.reports.dpom.processingplan;

public class ValueRange
{
    public ValueRange(String name, String name2) {
        this.name = name;
        this.name2 = name2;
    }
    public String getExpression() { return null; }
    public String getName() { return null; }
    private String name;
    private String name2;
}
