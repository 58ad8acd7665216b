/*
 * isSucceeded answers false, apply changes nothing, and resolve and the factory create both give
 * null.
 */
package com.jalrolor.reports.commands;

public class ObjectModifier
{
    public boolean isSucceeded()
    {
        return false;
    }

    public void apply(ReportObject2 reportObject2)
    {
    }

    public ReportObject2 resolve(ReportSection reportSection)
    {
        return null;
    }

    public static ObjectModifier create(String text)
    {
        return null;
    }
}
