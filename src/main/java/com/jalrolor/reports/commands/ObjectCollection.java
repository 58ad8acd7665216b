package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;

/**
 * Report objects gathered for one change (objects to delete, the objects of a section), in the
 * order they were added.
 */
public class ObjectCollection
{
    private final List<ReportObject2> objects = new ArrayList<ReportObject2>();

    public void add(ReportObject2 reportObject2)
    {
        this.objects.add(reportObject2);
    }

    public int size()
    {
        return this.objects.size();
    }

    public boolean contains(ReportObject2 reportObject2)
    {
        return this.objects.contains(reportObject2);
    }

    public void remove(ReportObject2 reportObject2)
    {
        this.objects.remove(reportObject2);
    }

    public void addAll(ObjectCollection objectCollection)
    {
        this.objects.addAll(objectCollection.objects);
    }

    List<ReportObject2> toList()
    {
        return new ArrayList<ReportObject2>(this.objects);
    }
}
