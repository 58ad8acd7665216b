package com.jalrolor.reports.commands;

/**
 * Where an object sits in the report: the index of its section and its index in the section.
 * A command keeps it instead of the object, so that it finds the object again after the report
 * was changed and changed back.
 */
public class ObjectReference
{
    public int sectionNumber;
    public int objectIndex;
    public int section;
    public int index;

    public ObjectReference(int sectionNumber, int objectIndex)
    {
        this.sectionNumber = sectionNumber;
        this.objectIndex = objectIndex;
        this.section = sectionNumber;
        this.index = objectIndex;
    }
}
