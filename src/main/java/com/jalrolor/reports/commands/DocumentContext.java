package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.SectionKind;

public class DocumentContext
{
    public Object getFieldManager()
    {
        return null;
    }

    public AreaPair2 getAreaPair(SectionKind sectionKind, int value)
    {
        return null;
    }
}
