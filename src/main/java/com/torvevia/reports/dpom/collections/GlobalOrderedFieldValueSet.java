package com.torvevia.reports.dpom.collections;

public class GlobalOrderedFieldValueSet<T>
{
    public GlobalOrderedFieldValueSet(int value) {
        this.value = value;
    }
    private int value;
    public GlobalOrderedFieldValueSet() {
    }
}
