package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.value.ValueType;

public class SQLExpressionField extends Field
{
    public ValueType getBaseValueType() { return null; }
    public String getDescription() { return null; }
    public Object getFormulaForm() { return null; }
    public String getName() { return null; }
    public String getText() { return null; }
    public SQLExpressionField(String name, Object object, String name2, String name3, boolean flag, int value) {
        this.name = name;
        this.object = object;
        this.name2 = name2;
        this.name3 = name3;
        this.flag = flag;
        this.value = value;
    }
    private String name;
    private Object object;
    private String name2;
    private String name3;
    private boolean flag;
    private int value;
}
