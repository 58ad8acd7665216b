/*
 * Pairs a Section2 with an int value, both set by the constructor and kept privately.
 */
package com.jalrolor.reports.commands.events;

import com.jalrolor.reports.commands.Section2;

public class SectionHeightChange
{
    private Section2 section2;
    private int value;

    public SectionHeightChange(Section2 section2, int value)
    {
        this.section2 = section2;
        this.value = value;
    }
}
