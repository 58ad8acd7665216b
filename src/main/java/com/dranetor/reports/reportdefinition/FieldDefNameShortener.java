package com.dranetor.reports.reportdefinition;

public class FieldDefNameShortener
{
    public void addName(String fName)
    {
        // TODO: behaviour
    }

    public void addName(String name, String shortestName)
    {
        // TODO: behaviour
    }
}
