/*
 * Maps field names to their shortest names in insertion order; adding a name again replaces its
 * value, and the one-argument form maps a name to itself.
 */
package com.dranetor.reports.reportdefinition;

public class FieldDefNameShortener
{
    final java.util.Map<String, String> shortestNames = new java.util.LinkedHashMap<String, String>();

    public void addName(String fName)
    {
        this.addName(fName, fName);
    }

    public void addName(String name, String shortestName)
    {
        this.shortestNames.put(name, shortestName);
    }
}
