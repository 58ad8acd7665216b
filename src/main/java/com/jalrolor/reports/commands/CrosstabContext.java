package com.jalrolor.reports.commands;

/**
 * The cross-tab a cross-tab formula is defined in.
 */
public class CrosstabContext extends CrossTab
{
    CrosstabContext(AbstractSection section)
    {
        super(section);
    }
}
