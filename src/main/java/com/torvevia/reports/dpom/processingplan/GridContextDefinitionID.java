package com.torvevia.reports.dpom.processingplan;

public class GridContextDefinitionID
{
    public static class Type
    {
        public static final Type ANALYSIS_BG = new Type();
        public static final Type ANALYSIS_OBJECT = new Type();
        public static final Type CROSSTAB = new Type();
        public static GridContextDefinitionID.Type valueOf(String name) { return null; }
    }
    public GridContextDefinitionID(int value, Type type) {
        this.value = value;
        this.type = type;
    }
    public Object type = null;
    private int value;
    protected Type type;
}
