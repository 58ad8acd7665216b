package com.torvevia.reports.datamodel;

public interface IDFSQLExpressionField
{
    int getFieldSize();
    String getFullName();
    Object getFullValueType();
    String getName();
    Object getTables();
    String getText();
}
