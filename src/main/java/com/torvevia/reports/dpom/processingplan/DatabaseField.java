package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.value.ValueType;

public class DatabaseField extends Field
{
    public ValueType getBaseValueType() { return null; }
    public String getDescription() { return null; }
    public Object getFormulaForm() { return null; }
    public String getFullName() { return null; }
    public String getName() { return null; }
    public String getTableAlias() { return null; }
    public boolean isServerAggregatable() { return false; }
    public DatabaseField(String name, String name2, String name3, Object object, String name4, boolean flag, int value, boolean flag2) {
        this.name = name;
        this.name2 = name2;
        this.name3 = name3;
        this.object = object;
        this.name4 = name4;
        this.flag = flag;
        this.value = value;
        this.flag2 = flag2;
    }
    private String name;
    private String name2;
    private String name3;
    private Object object;
    private String name4;
    private boolean flag;
    private int value;
    private boolean flag2;
    public DatabaseField() {
    }
}
