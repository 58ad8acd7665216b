package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.TextAlignment;

public class TextParagraph2
{
    public TabStop2 getTabStop(int value)
    {
        return null;
    }

    public void setTabStop(int value, int value2, TextAlignment textAlignment)
    {
    }
}
