package com.jalrolor.reports.commands;

/**
 * What holds the sections of a report, by index: the report definition.
 */
public interface SectionContainer
{
    int getSectionCount();

    AbstractSection getSectionAt(int index);
}
