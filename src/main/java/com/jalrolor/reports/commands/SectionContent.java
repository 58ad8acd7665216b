package com.jalrolor.reports.commands;

public class SectionContent
{
    public static class ObjectList
    {
    }
}
