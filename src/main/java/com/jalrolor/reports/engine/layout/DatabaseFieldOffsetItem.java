package com.jalrolor.reports.engine.layout;

public class DatabaseFieldOffsetItem extends FieldOffsetItem {
    public boolean isConstant() {
        return false;
    }
}
