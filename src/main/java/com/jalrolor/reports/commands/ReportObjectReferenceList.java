package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;

/**
 * References to report objects, kept in the order they were added.
 */
public class ReportObjectReferenceList
{
    private final List<ReportObjectReference2> references = new ArrayList<ReportObjectReference2>();

    public void add(ReportObjectReference2 reportObjectReference2)
    {
        this.references.add(reportObjectReference2);
    }

    public ReportObjectReference2 get(int value)
    {
        return this.references.get(value);
    }
}
