package com.jalrolor.reports.commands;

/**
 * The parts of a report: its components, and the holders that keep the parts of a sub-tree. The
 * report's field manager keeps them, so a part set can be filtered by the fields it accepts.
 */
public interface PartCollection extends ReadContext
{
    public void addHolder(ComponentHolder holder);

    public void removeHolder(ComponentHolder holder);

    /**
     * The number of components; the flags are those get takes.
     */
    public int getCount(boolean includeHidden, boolean includeSubparts);

    public ReportComponent get(int index, boolean includeHidden, boolean includeSubparts);
}
