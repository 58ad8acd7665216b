package com.torvevia.reports.datamodel;

public interface IDFMSQLCommandTable
{
    String getText();
    void setText(String text);
}
