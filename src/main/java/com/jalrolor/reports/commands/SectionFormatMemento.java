package com.jalrolor.reports.commands;

/**
 * The format of a section as it was before a command changed it: a copy of its properties, given
 * back when the command is undone.
 */
public class SectionFormatMemento
{
    private SectionProperties2 saved;

    public void capture(SectionProperties2 properties, Object context)
    {
        this.saved = properties == null ? null : new SectionProperties2(properties);
    }

    /**
     * A copy of the captured properties, so the memento can be restored again.
     */
    public SectionProperties2 restore(ReportDocument4 report, Object context)
    {
        return this.saved == null ? null : new SectionProperties2(this.saved);
    }
}
