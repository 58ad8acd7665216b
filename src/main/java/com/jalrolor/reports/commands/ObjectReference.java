package com.jalrolor.reports.commands;

public class ObjectReference
{
    public int sectionNumber;
}
