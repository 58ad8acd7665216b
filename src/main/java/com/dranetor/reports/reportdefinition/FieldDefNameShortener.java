package com.dranetor.reports.reportdefinition;

public class FieldDefNameShortener
{
    void addName(String fName)
    {
        // TODO: behaviour
    }
}
