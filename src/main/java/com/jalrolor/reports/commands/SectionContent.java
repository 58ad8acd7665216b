package com.jalrolor.reports.commands;

/**
 * The content of a section: its object list, which is the list of ChildLists.
 */
public class SectionContent extends ChildLists
{
}
