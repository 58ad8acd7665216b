package com.torvevia.reports.dpom.dummyfields;

import com.dranetor.reports.common.value.ValueType;

public class DummyField
{
    public DummyField(String name, ValueType valueType, int value) {
        this.name = name;
        this.valueType = valueType;
        this.value = value;
    }
    private String name;
    private ValueType valueType;
    private int value;
}
