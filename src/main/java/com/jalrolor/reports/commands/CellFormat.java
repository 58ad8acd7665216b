package com.jalrolor.reports.commands;

import java.util.List;

/**
 * The format a cross-tab grid gives its cells: whether they size themselves and the groups whose
 * formats they take.
 */
public interface CellFormat
{
    public boolean isAutoSize();

    public List getGroups();
}
