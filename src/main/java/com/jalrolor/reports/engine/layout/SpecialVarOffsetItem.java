package com.jalrolor.reports.engine.layout;

public class SpecialVarOffsetItem extends FieldOffsetItem {
}
