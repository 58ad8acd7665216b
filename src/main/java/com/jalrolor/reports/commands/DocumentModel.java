package com.jalrolor.reports.commands;

public class DocumentModel
{
    public int getSectionIndex(AbstractSection abstractSection)
    {
        return 0;
    }
}
