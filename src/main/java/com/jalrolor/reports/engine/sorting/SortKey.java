package com.jalrolor.reports.engine.sorting;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.FieldDefinition;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.SortKeyKind;

public class SortKey {
    private ValueType valueType;
    private Object sortKeyKind;
    private int value;
    private int value2;
    private int value3;
    private SortDirection2 sortDirection2;
    private int value4;
    private Object object;
    private int length;
    private int orderOffset;
    private int orderSecondary;
    private SortDirection2 orderDirection;
    private int orderConditionKind;
    private FieldDefinition orderField;
    private boolean othersGroup;
    private boolean othersKey;
    public SortKey(ValueType valueType, SortKeyKind sortKeyKind, int value, int value2, int value3, SortDirection2 sortDirection2, int value4, Object object) {
        this.valueType = valueType;
        this.sortKeyKind = sortKeyKind;
        this.value = value;
        this.value2 = value2;
        this.value3 = value3;
        this.sortDirection2 = sortDirection2;
        this.value4 = value4;
        this.object = object;
    }

    public SortKey(ValueType valueType, Object sortKeyKind, int length, int orderOffset, int orderSecondary, SortDirection2 orderDirection, int orderConditionKind, FieldDefinition orderField) {
        this.valueType = valueType;
        this.sortKeyKind = sortKeyKind;
        this.length = length;
        this.orderOffset = orderOffset;
        this.orderSecondary = orderSecondary;
        this.orderDirection = orderDirection;
        this.orderConditionKind = orderConditionKind;
        this.orderField = orderField;
    }

    public void setOthersGroup(boolean flag) {
        this.othersGroup = flag;
    }

    public void setOthersKey(boolean flag) {
        this.othersKey = flag;
    }

    public SortKey() {
    }


    public SortKeyKind getKind() {
        return null;
    }

    public Object getValueType() {
        return null;
    }
}
